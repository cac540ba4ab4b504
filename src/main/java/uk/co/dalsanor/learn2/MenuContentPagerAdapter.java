/*
 * Blocks construction: the constructor finishes the superclass setup and then always throws
 * UnsupportedOperationException, so no instance ever reaches a caller.
 */
package uk.co.dalsanor.learn2;

import androidx.fragment.app.FragmentManager;

/**
 * Not to be instantiated; use CamMenuPagerAdapter or AdiMenuPagerAdapter instead
 */
public class MenuContentPagerAdapter extends LgvpcvMenuContentPagerAdapter {
    public MenuContentPagerAdapter(FragmentManager fm) throws UnsupportedOperationException {
        super(fm);
        throw new UnsupportedOperationException("No instances for this class. Instead either use " +
                "CamMenuPagerAdapter or AdiMenuPagerAdapter");
    }
}
