/*
 * Fragment pager adapter that remembers, by page position, each help video fragment it
 * instantiates and starts that fragment's video when its page is selected. It is also the page
 * change listener, so it must be added to the ViewPager, as PagingVideoHelper.prepareAdapter does.
 */
package uk.co.dalsanor.onboardingvideos.ui;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class AHelpVideoVideoPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Weak references leave fragment lifetimes to the FragmentManager; an entry is null until its
     * page is instantiated or after the fragment has been collected.
     */
    public ArrayList<WeakReference<IHelpVideoFragment>> frags;

    public AHelpVideoVideoPagerAdapter(FragmentManager fm) {
        super(fm);
        final int count = getCount();
        frags = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            frags.add(null);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned object may be a restored fragment rather than a new one, so the slot is
        // refreshed on every call.
        Object ret = super.instantiateItem(container, position);
        if (ret instanceof IHelpVideoFragment) {
            if (position >= frags.size()) {
                frags.add(position, new WeakReference<>((IHelpVideoFragment) ret));
            } else {
                frags.set(position, new WeakReference<>((IHelpVideoFragment) ret));
            }
        }
        return ret;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // left blank for subclass to extend
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // left blank for subclass to extend
    }

    @Override
    public void onPageSelected(int position) {
        // Pages that are not yet instantiated or whose fragment has been collected are skipped
        // without starting anything.
        WeakReference<IHelpVideoFragment> fragRef = frags.get(position);
        if (fragRef != null) {
            IHelpVideoFragment frag = fragRef.get();
            if (frag != null) {
                frag.startVideo();
            }
        }
    }
}
