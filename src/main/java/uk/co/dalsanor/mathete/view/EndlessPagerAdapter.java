package uk.co.dalsanor.mathete.view;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class EndlessPagerAdapter extends FragmentStatePagerAdapter {

    @SuppressLint("WrongConstant")
    public EndlessPagerAdapter(FragmentManager fm) {
        // Only the visible fragment is resumed, and the others stay started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        // the unique items are repeated 100 times, so the pager can scroll
        // a long way in either direction from the middle
        return getUniqueItemCount() * 100;
    }

    public int getMiddle() {
        // The middle is always a multiple of the unique count (n * 50), so starting here shows the
        // first unique item with equal room both ways. Example: 5 items give 250, and 250 % 5 = 0.
        return getCount() / 2;
    }

    /**
     * If this adapter displays only 5 pages, but getCount() can see beyond that, this method
     * can be used to get an ordinal between 0 and one less than getUniqueItemCount()
     * @param position number of the item passed to {@link #instantiateItem(ViewGroup, int)}
     * @return an integer between 0 and getUniqueItemCount() - 1 to reference the actual item to display
     */
    public int getUniqueIdAtPosition(int position) {
        // Example: position 253 with 5 unique items gives 3. getUniqueItemCount must be positive.
        return position % getUniqueItemCount();
    }

    /**
     * Get the number of fragments REALLY available to display.
     * This number should be constant, and  it should be less than getCount(), in order for an
     * endless scroll to work.
     * @return number of items which actually exist
     */
    public abstract int getUniqueItemCount();
}
