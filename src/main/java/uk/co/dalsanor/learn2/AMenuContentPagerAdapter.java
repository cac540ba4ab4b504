package uk.co.dalsanor.learn2;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import uk.co.dalsanor.mathete.view.EndlessPagerAdapter;

/**
 * Pager that displays one of the menu items based on the position it's being called to load.
 * Uses the item type to instantiate the right item type for the menu position
 */
public abstract class AMenuContentPagerAdapter extends EndlessPagerAdapter {

    public final Class<?>[] menuContentItemClasses;

    /**
     * Save the state of the currently selected added items for preserving their positions
     */
    public Bundle[] mMenuListStates;

    /**
     * Constructor for adapter that must create a looped pager adapter for the menu
     * selection options where only the menu content item classes are supplied
     *
     * @param fm                    fragment manager instance to use
     * @param menuContentItemClasses the fragment classes that we'll need to create
     *                               a fragment from
     */
    public AMenuContentPagerAdapter(FragmentManager fm, Class<?>[] menuContentItemClasses) {
        super(fm);
        this.menuContentItemClasses = menuContentItemClasses;

        // One bundle per content class, indexed by the unique id. Each bundle is non-null from the
        // start.
        this.mMenuListStates = new Bundle[menuContentItemClasses.length];
        for (int i = 0; i < mMenuListStates.length; i++) {
            this.mMenuListStates[i] = new Bundle();
        }
    }

    /**
     * Restore the states of all the old state bundles to our current one for list
     * scroll positioning, so a copy should be made
     * @param states copy of the saved list of states
     */
    public void restoreState(@Nullable Bundle[] states){
        // A state array of a different length is ignored entirely. putAll merges, so keys already
        // in a bundle but absent from the copy are kept.
        if(states != null && states.length == this.mMenuListStates.length){
            for(int index=0; index < this.mMenuListStates.length; index++){
                this.mMenuListStates[index].putAll(states[index]);
            }
        }
    }


    // Cache fragment positions in Bundle and destroy the fragment
    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Get item class at position, cache initial state in bundle then destroy using super
        int id = getUniqueIdAtPosition(position);
        Fragment fragment = (Fragment) object;
        // The fragment's state is saved into the bundle for its unique id before it is destroyed,
        // so a later fragment for the same id can restore its scroll position.
        fragment.onSaveInstanceState(mMenuListStates[id]);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getUniqueItemCount() {
        // Each content class counts once, whatever position the endless pager shows.
        return this.menuContentItemClasses.length;
    }

}
