package com.example.android.wizardpager.wizard.model;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A convenience base class for WizardModels. In dynamic mode this class regenerates the sequence of pages from
 * the page tree. It will notify the registered listeners when page data or the page tree changes.
 *
 * <p>To implement your own WizardModel, you'll need to override the {@link #onNewRootPageList()} method to return the
 * root of your wizard's page hierarchy.</p>
 */
@SuppressWarnings("unused")
public abstract class AbstractWizardModel<P extends Page<P>, L extends PageList<P>>
        implements ModelCallbacks<P> {

    /**
     * Notification loops index this list instead of iterating it, so a listener registered during
     * a callback is reached in the same pass.
     */
    public final List<ModelCallbacks<P>> mListeners = new ArrayList<>();
    @Nullable
    public Context mContext;
    public L mRootPageList;
    public List<P> mFullPageSequence;
    public ArrayList<P> mCurrentPageSequence;
    /**
     * Index of the first required, incomplete page in the current sequence, or the sequence size
     * when there is none; 0 until first recalculated.
     */
    public int mCutOffPage;
    public boolean mCutOffPageChanging;

    public final boolean dynamicMode;

    public AbstractWizardModel(boolean dynamicMode) {
        this(null, dynamicMode);
    }

    public AbstractWizardModel(@Nullable Context context) {
        this(context, false);
    }

    public AbstractWizardModel() {
        this(null, false);
    }


    public AbstractWizardModel(@Nullable Context context, boolean dynamicMode) {
        mContext = context;
        this.dynamicMode = dynamicMode;
    }


    /**
     * Called lazily through checkOrInit(), so onNewRootPageList() runs after subclass constructors
     * have finished.
     */
    private void init() {
        mRootPageList = onNewRootPageList();
        // A snapshot: later changes to the root list do not show here.
        mFullPageSequence = Collections.unmodifiableList(new ArrayList<>(mRootPageList));
        mCurrentPageSequence = new ArrayList<P>(mFullPageSequence);
    }


    /**
     * Called when a page's data changes
     */
    @Override
    public void onPageDataChanged(P page) {
        // A change notice arriving while the cut-off page is already being
        // recalculated is rejected, which avoids infinite recursion
        if (mCutOffPageChanging) {
            Log.w(getClass().getSimpleName() + "#onPageDataChanged",
                    "Cut-off page is changing already!"
            );
            throw new IllegalStateException("Cut-off page is changing already in " + this);
        }
        // True only when the cut-off actually moved, so a nested call from a listener is rejected
        // only in that case.
        mCutOffPageChanging = recalculateCutOffPage();
        try {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onPageDataChanged(page);
            }
        }
        finally {
            mCutOffPageChanging = false;
        }
    }


    /**
     * Called when the page model tree hierarchy changes
     */
    @Override
    public void onPageTreeChanged() {
        // Unlike onPageDataChanged, a nested call only logs, and listeners are still notified.
        if (mCutOffPageChanging) {
            Log.w(getClass().getSimpleName() + "#onPageTreeChanged",
                    "Cut-off page is changing already!"
            );
        }
        else {
            mCutOffPageChanging = recalculateCutOffPage();
        }
        try {
            for (int i = 0; i < mListeners.size(); i++) {
                mListeners.get(i).onPageTreeChanged();
            }
        }
        finally {
            mCutOffPageChanging = false;
        }
    }


    /**
     * Returns the model's page hierarchy root.
     *
     * @return The root of this model's page hierarchy.
     */
    public abstract L onNewRootPageList();

    /**
     * Finds the page with the given key.
     *
     * @param key The key of the page to look for.
     * @return The Page object, if it exists. <code>null</code> is returned if the specified
     * key is missing.
     */
    public P findByKey(String key) {
        checkOrInit();
        return mRootPageList.findByKey(key);
    }

    /**
     * Loads the model's data from a bundle.
     *
     * @param savedValues A bundle created by {@link AbstractWizardModel#save()}.
     */
    public void load(Bundle savedValues) {
        checkOrInit();
        // Keys should come from save(); a key with no matching page raises the
        // NullPointerException, which is logged and rethrown.
        for (String key : savedValues.keySet()) {
            try {
                mRootPageList.findByKey(key).resetData(savedValues.getBundle(key));
            }
            catch (NullPointerException e) {
                Log.e("AbstractWizardModel", "Failed to find page with key: " + key, e);
                throw e;
            }
        }
    }

    /**
     * Adds a listener to the model
     *
     * @param listener The listener to add
     */
    public void registerListener(ModelCallbacks<P> listener) {
        // Duplicates, by equals(), are ignored, so a listener is notified once per event.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Dumps the entirety of the model's data into a new bundle, suitable for a call to
     * {@link AbstractWizardModel#load(Bundle)}.
     *
     * @return A bundle with all page data in the model.
     */
    public Bundle save() {
        Bundle bundle = new Bundle();
        // Covers every page, visible or not; pages sharing a key overwrite each other, and the
        // last one wins.
        for (P page : getFullPageSequence()) {
            bundle.putBundle(page.getKey(), page.getData());
        }
        return bundle;
    }


    /**
     * @return The unmodifiable, ordered list of the pages in the root page list, as
     * captured when the model was initialized.
     */
    public List<P> getFullPageSequence() {
        checkOrInit();
        return mFullPageSequence;
    }

    /**
     * @return The ordered list of currently-visible pages. In dynamic mode it is rebuilt
     * from the root page list's flattenCurrentPageSequence() on every call; otherwise it is
     * the sequence captured when the model was initialized.
     */
    public ArrayList<P> getCurrentPageSequence() {
        checkOrInit();
        if (dynamicMode) {
            // The same list instance is refilled on each call, so an earlier result changes with
            // it.
            mCurrentPageSequence.clear();
            mRootPageList.flattenCurrentPageSequence(mCurrentPageSequence);
        }
        return mCurrentPageSequence;
    }


    public void checkOrInit() {
        if (mRootPageList == null) {
            init();
        }
    }

    /**
     * Removes the given listener from the model callbacks
     *
     * @param listener The listener to remove
     */
    public void unregisterListener(ModelCallbacks<P> listener) {
        mListeners.remove(listener);
    }


    /**
     * Uses the current sequence, rebuilt first in dynamic mode. For [required+done, required+not
     * done, optional], the cut-off is 1; if every required page is done, it is 3. Returns true only
     * when the value changed.
     */
    public boolean recalculateCutOffPage() {
        ArrayList<P> currentPageSequence = getCurrentPageSequence();

        // Cut off at the first required page that isn't completed
        int cutOffPage = currentPageSequence.size();
        for (int i = 0; i < currentPageSequence.size(); i++) {
            P page = currentPageSequence.get(i);
            if (page.isRequired() && !page.isCompleted()) {
                cutOffPage = i;
                break;
            }
        }

        if (getCutOffPage() != cutOffPage) {
            setCutOffPage(cutOffPage);
            return true;
        }
        return false;
    }

    public boolean isCutOffPageChanging() {
        return mCutOffPageChanging;
    }

    public void setCutOffPage(int cutOffPage) {
        // A negative value means no cut-off and becomes Integer.MAX_VALUE.
        mCutOffPage = cutOffPage < 0 ? Integer.MAX_VALUE : cutOffPage;
    }

    public int getCutOffPage() {
        return mCutOffPage;
    }
}
