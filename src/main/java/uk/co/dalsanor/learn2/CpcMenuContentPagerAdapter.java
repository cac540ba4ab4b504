/*
 * Builds the five tab fragments of a menu pager: Info, Learn, Practice, Progress and Reference.
 * The class array goes to the superclass. getItem turns a pager position into a unique id through
 * getUniqueIdAtPosition, creates the fragment for that id and attaches the argument bundle stored
 * for the same id in mMenuListStates.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import uk.co.dalsanor.learn2.menu.IVideoMenuItem;

public class CpcMenuContentPagerAdapter extends ACpcMenuContentPagerAdapter {

	@SuppressWarnings("unchecked")
    public static final Class[] MENU_CONTENT_ITEM_CLASSES = {
            CpcMenuInfoFragment.class, CpcMenuLearnFragment.class, CpcMenuPracticeFragment.class, MenuProgressFragment.class, CpcMenuReferenceFragment.class
    };

    public CpcMenuContentPagerAdapter(FragmentManager fm, @Nullable Enum<? extends IVideoMenuItem<?>> nowPlayingVideoItem, boolean isVideo) {
        super(fm, nowPlayingVideoItem, isVideo, MENU_CONTENT_ITEM_CLASSES);
        // Passes the same now-playing item, video flag and class array that the superclass
        // constructor just received.
        setUpStates(nowPlayingVideoItem, isVideo, MENU_CONTENT_ITEM_CLASSES);
    }

    public CpcMenuContentPagerAdapter(FragmentManager fm) {
        super(fm, MENU_CONTENT_ITEM_CLASSES);
    }
    
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The unique id, not the raw position, picks both the fragment and its bundle, so the
        // branches below follow the order of MENU_CONTENT_ITEM_CLASSES: 0 Info through 4
        // Reference.
        int itemUniquePos = getUniqueIdAtPosition(position);
        if (itemUniquePos == 0) {
            fragment = new CpcMenuInfoFragment();
        } else if (itemUniquePos == 1) {
            fragment = new CpcMenuLearnFragment();
        } else if (itemUniquePos == 2) {
            fragment = new CpcMenuPracticeFragment();
        } else if (itemUniquePos == 3) {
            fragment = new MenuProgressFragment();
        } else {
            // Any id other than 0 to 3 falls through to the Reference fragment.
            fragment = new CpcMenuReferenceFragment();
        }
        // The bundle index matches the unique id, so fragment and stored state stay paired.
        fragment.setArguments(mMenuListStates[itemUniquePos]);
        return fragment;
    }
}
