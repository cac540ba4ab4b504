/*
 * Pager adapter for the four main menu pages. It gives the superclass the page classes, then
 * builds a fresh fragment for each position and attaches that page's saved state as its arguments.
 */
package uk.co.dalsanor.learn2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class AdiMenuContentPagerAdapter extends AMenuContentPagerAdapter {

    public static final Class[] MENU_CONTENT_ITEM_CLASSES = {
            AdiMenuInfoFragment.class,
            AdiMenuPracticeFragment.class,
            MenuProgressFragment.class,
            AdiMenuReferenceFragment.class};

    public AdiMenuContentPagerAdapter(FragmentManager fm) {
        super(fm, MENU_CONTENT_ITEM_CLASSES);
    }

    @Override
    public Fragment getItem(int position) {

        // The superclass first turns the position into a page id. Ids 0 to 3 follow the order of
        // MENU_CONTENT_ITEM_CLASSES, and any other id falls to the reference page.
        int uniqueId = getUniqueIdAtPosition(position);

        Fragment fragment;
        switch (uniqueId) {
            case 0:
                fragment = new AdiMenuInfoFragment();
                break;

            case 1:
                fragment = new AdiMenuPracticeFragment();
                break;

            case 2:
                fragment = new MenuProgressFragment();
                break;

            default:                            // 3
                fragment = new AdiMenuReferenceFragment();
                break;
        }

        // Set the arguments
        fragment.setArguments(mMenuListStates[uniqueId]);

        return fragment;
    }
}
