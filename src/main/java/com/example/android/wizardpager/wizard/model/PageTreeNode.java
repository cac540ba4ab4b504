package com.example.android.wizardpager.wizard.model;

import java.util.ArrayList;

/**
 * Represents a node in the page tree. Can either be a single page, or a page container.
 */
public interface PageTreeNode<P> {
    /**
     * @param key the key of the page to look for
     * @return the page in this node with the given key, or null if there is none
     */
    P findByKey(String key);

    /**
     * Adds the pages of this node that are currently part of the wizard to dest, in order.
     *
     * @param dest the list to add to
     */
    void flattenCurrentPageSequence(ArrayList<P> dest);
}
