// Stand-in for kxml2's org.kxml2.kdom.Element (shipped with ksoap2-android, which no registry here serves):
// only the members this app and the ksoap2 stand-in use.
package org.kxml2.kdom;

/**
 * An XML element: namespace, name and children. Created through {@link Node#createElement}.
 */
public class Element extends Node {
    protected String namespace;
    protected String name;

    public Element() {
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace == null ? "" : namespace;
    }

    public void setName(String name) {
        this.name = name;
    }
}
