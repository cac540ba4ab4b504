package com.example.android.wizardpager.wizard.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Represents a single page in the wizard. The page's state lives in its data bundle, which the
 * model saves and restores by key.
 *
 * @param <P> the base page type of the model; {@link #getThis()} returns the page as that type
 */
public abstract class Page<P extends Page<P>> implements PageTreeNode<P> {

    public final ModelCallbacks<P> mCallbacks;

    /**
     * Current wizard values/selections.
     */
    public Bundle mData = new Bundle();
    public final String mTitle;
    public boolean mRequired = false;

    public Page(ModelCallbacks<P> callbacks, String title) {
        mCallbacks = callbacks;
        mTitle = title;
    }

    public Bundle getData() {
        return mData;
    }

    public boolean isRequired() {
        return mRequired;
    }

    /**
     * A required page that is not completed stops the wizard from going past it.
     */
    public void setRequired(boolean required) {
        mRequired = required;
    }

    /**
     * @return this page as the model's page type
     */
    public abstract P getThis();

    /**
     * Returns this page if its key matches, else null.
     */
    @Override
    public P findByKey(String key) {
        return getKey().equals(key) ? getThis() : null;
    }

    @Override
    public void flattenCurrentPageSequence(ArrayList<P> dest) {
        dest.add(getThis());
    }

    public abstract Fragment createFragment();

    /**
     * The key identifies the page in the model and in the saved bundle. By default it is the
     * title.
     */
    public String getKey() {
        return mTitle;
    }

    /**
     * Whether the page counts as done. Required pages block the wizard until this is true.
     */
    public boolean isCompleted() {
        return true;
    }

    /**
     * Replaces the page data, as when the model is restored, and notifies the callbacks.
     */
    public void resetData(Bundle data) {
        mData = data;
        notifyDataChanged();
    }

    /**
     * Tells the callbacks given at construction that this page's data changed.
     */
    public void notifyDataChanged() {
        mCallbacks.onPageDataChanged(getThis());
    }
}
