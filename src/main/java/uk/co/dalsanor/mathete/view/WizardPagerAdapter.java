/*
 * Fragment state pager adapter driven by a wizard model whose callbacks it receives. When the page
 * tree changes it rebuilds its page list from getAttachedPageSequence, and it shows pages only up
 * to the model's cut-off page. getItemPosition keeps just the current primary fragment in place
 * and reports every other fragment as gone, so each notifyDataSetChanged recreates all the
 * non-current pages. A flag set around notifyDataSetChanged stops the callbacks from starting a
 * nested refresh while one is already running.
 */
package uk.co.dalsanor.mathete.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;

import java.util.List;

/**
 * Wizard pager adapter which calls
 * {@link #getAttachedPageSequence()} to manage which pages are currently attached,
 * and this can be overriden by subclasses.
 */
public class WizardPagerAdapter<P extends Page<P>, L extends PageList<P>, M extends AbstractWizardModel<P, L>>
        extends FragmentStatePagerAdapter implements ModelCallbacks<P> {

    public final M wizardModel;
    public List<P> attachedPageSequence;
    public Fragment primaryItem;
    public boolean notifyDataSetChangedInProgress;

    public WizardPagerAdapter(FragmentManager fragmentManager, M wizardModel) {
        this(fragmentManager, wizardModel, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public WizardPagerAdapter(FragmentManager fragmentManager, M wizardModel, int behavior) {
        super(fragmentManager, behavior);
        this.wizardModel = wizardModel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof WizardPagerAdapter))
            return false;
        WizardPagerAdapter adapter = (WizardPagerAdapter) obj;
        // Equality compares the model, the current primary fragment and the attached page
        // sequence; the last two change while paging, so two adapters that are equal now may
        // differ later.
        if (!wizardModel.equals(adapter.wizardModel))
            return false;
        if (primaryItem != null ? !primaryItem.equals(adapter.primaryItem)
                : adapter.primaryItem != null)
            return false;
        return !(attachedPageSequence != null ? !attachedPageSequence
                .equals(adapter.attachedPageSequence)
                : adapter.attachedPageSequence != null);
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with a multiplier of 31, counting a null field
        // as 0.
        int hashCode = wizardModel.hashCode() * 31;
        hashCode = (hashCode + (primaryItem != null ? primaryItem.hashCode() : 0)) * 31;
        hashCode = hashCode + (attachedPageSequence != null ? attachedPageSequence.hashCode() : 0);
        return hashCode;
    }

    @Override
    public void onPageDataChanged(P page) {
        // Refreshes only when a required page changes while the model reports that its cut-off
        // page is changing; other edits leave the displayed pages alone.
        if (page.isRequired()) {
            if (wizardModel.isCutOffPageChanging()) {
                if (!notifyDataSetChangedInProgress) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onPageTreeChanged() {
        // The sequence must be reassigned before the refresh, because getCount and getItem read it
        // during notifyDataSetChanged.
        attachedPageSequence = getAttachedPageSequence();
        if (!notifyDataSetChangedInProgress) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Before onPageTreeChanged has set the sequence, getCount returns 0, so the pager has no
        // position to request here.
        return attachedPageSequence.get(position).createFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == primaryItem) {
            // Re-use the current fragment (its position never changes)
            return POSITION_UNCHANGED;
        }

        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembered so that getItemPosition can recognise the current fragment by identity.
        primaryItem = (Fragment) object;
    }

    @Override
    public int getCount() {
        if (attachedPageSequence == null) {
            return 0;
        }
        // Caps the count at the cut-off page: a cut-off of 2 with 5 attached pages gives 3 pages,
        // while a cut-off of 7 with 5 pages gives 5.
        return Math.min(wizardModel.getCutOffPage() + 1, attachedPageSequence.size());
    }

    @Override
    public void notifyDataSetChanged() {
        notifyDataSetChangedInProgress = true;
        super.notifyDataSetChanged();
        notifyDataSetChangedInProgress = false;
    }

    /**
     * An overridable function to calculate the final displayed page sequence.
     * @return the page sequence which contains all the data the user needs to see
     */
    public List<P> getAttachedPageSequence() {
        return wizardModel.getFullPageSequence();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();

        // When a subclass opts out, the fragment states stored under the "states" key are cleared
        // and the rest of the bundle is kept.
        if (bundle != null && !shouldSaveViewState()) {
            // don't save any view states
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    public boolean shouldSaveViewState() {
        // By default the fragment states are saved; a subclass can return false so that saveState
        // drops them.
        return true;
    }

}
