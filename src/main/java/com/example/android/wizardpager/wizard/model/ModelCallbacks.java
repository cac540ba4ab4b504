package com.example.android.wizardpager.wizard.model;

/**
 * Callback interface connecting {@link Page}, {@link AbstractWizardModel}, and anything that
 * listens to the model (adapters, fragments, views).
 */
public interface ModelCallbacks<P> {
    /**
     * Called when the data of a page changes.
     *
     * @param page the page whose data changed
     */
    void onPageDataChanged(P page);

    /**
     * Called when the page tree changes, so the sequence of pages may differ.
     */
    void onPageTreeChanged();
}
