/*
 * Holds pages in insertion order and answers tree queries by asking each page in turn: key lookup
 * returns the first match found, and flattening appends every page's sequence into one shared
 * list.
 */
package com.example.android.wizardpager.wizard.model;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class PageList<P extends Page<P>>
        extends ArrayList<P> implements PageTreeNode<P>
{

    public PageList() {
    }

    public PageList(P... pages) {
        for (P page : pages) {
            add(page);
        }
    }


    @Override
    public P findByKey(String key) {
        for (P page : this) {
            Page found = page.findByKey(key);
            if (found != null) {
                return (P) found;
            }
        }
        // An empty list, or one where no page matches, yields null.
        return null;
    }

    @Override
    public void flattenCurrentPageSequence(ArrayList<P> dest) {
        for (P page : this) {
            page.flattenCurrentPageSequence(dest);
        }
    }

}
