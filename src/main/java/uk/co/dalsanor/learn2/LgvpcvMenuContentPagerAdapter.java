/*
 * Supplies the four main menu pages for the lorry and bus dataset. It passes the fragment classes
 * in page order to the base adapter and builds a fresh fragment on each request.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class LgvpcvMenuContentPagerAdapter extends AMenuContentPagerAdapter {


    public static final Class<?>[] MENU_CONTENT_ITEM_CLASSES = new Class<?>[]{
            MenuInfoFragment.class,
            MenuPracticeFragment.class,
            MenuProgressFragment.class,
            MenuReferenceFragment.class,
    };

    public LgvpcvMenuContentPagerAdapter(FragmentManager fm) {
        super(fm, MENU_CONTENT_ITEM_CLASSES);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The unique id, not the position, picks the fragment: 0 info, 1 practice, 2 progress, and
        // any other value reference; the saved arguments stored at that id are attached to it.
        int uniqueId = getUniqueIdAtPosition(position);
        Fragment fragment;
        if (uniqueId == 0) {
            fragment = new MenuInfoFragment();
        } else if (uniqueId == 1) {
            fragment = new MenuPracticeFragment();
        } else if (uniqueId == 2) {
            fragment = new MenuProgressFragment();
        } else {
            fragment = new MenuReferenceFragment();
        }
        fragment.setArguments(mMenuListStates[uniqueId]);
        return fragment;
    }
}
