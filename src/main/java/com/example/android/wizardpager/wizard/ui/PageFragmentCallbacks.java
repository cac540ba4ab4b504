package com.example.android.wizardpager.wizard.ui;

/**
 * Implemented by the activity hosting the wizard, so a page's fragment can look up its page.
 */
public interface PageFragmentCallbacks<P> {
    /**
     * @param key the key of the page
     * @return the page with that key
     */
    P onGetPage(String key);
}
