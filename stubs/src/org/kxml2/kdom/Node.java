// Stand-in for kxml2's org.kxml2.kdom.Node (shipped with ksoap2-android, which no registry here serves):
// only the members this app and the ksoap2 stand-in use.
package org.kxml2.kdom;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with an ordered list of typed children: text (String) or elements (Element).
 */
public class Node {
    public static final int DOCUMENT = 0;
    public static final int ELEMENT = 2;
    public static final int TEXT = 4;

    protected final List<Object> children = new ArrayList<>();
    protected final List<Integer> types = new ArrayList<>();

    /** Appends a child: type TEXT takes a String, type ELEMENT an Element. */
    public void addChild(int type, Object child) {
        addChild(getChildCount(), type, child);
    }

    public void addChild(int index, int type, Object child) {
        if (child == null) {
            throw new NullPointerException();
        }
        if (type == ELEMENT && !(child instanceof Element)) {
            throw new IllegalArgumentException("ELEMENT child must be an Element");
        }
        if (type == TEXT && !(child instanceof String)) {
            throw new IllegalArgumentException("TEXT child must be a String");
        }
        children.add(index, child);
        types.add(index, type);
    }

    /** A new element with the given namespace ("" for none) and name; it is not added here. */
    public Element createElement(String namespace, String name) {
        Element e = new Element();
        e.namespace = namespace == null ? "" : namespace;
        e.name = name;
        return e;
    }

    public int getChildCount() {
        return children.size();
    }

    public Object getChild(int index) {
        return children.get(index);
    }

    public int getType(int index) {
        return types.get(index);
    }

    /** The text of a TEXT child, or null for any other child. */
    public String getText(int index) {
        return getType(index) == TEXT ? (String) getChild(index) : null;
    }
}
