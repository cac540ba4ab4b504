/*
 * Base adapter for an endless selector pager that shows several pages side by side, each page
 * taking 1/mItemsDisplayedCount of the width. Every page that is instantiated or destroyed is also
 * registered with, or removed from, the SelectorViewPager under its position. The inner click
 * listeners pass a page number to an OnPageClickedListener, and SelectorOnPageClickedListener
 * turns that number into a current-item change.
 */
package uk.co.dalsanor.mathete.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import uk.co.dalsanor.mathete.app.OnPageClickedListener;
import uk.co.dalsanor.mathete.widget.SelectorViewPager;

public abstract class SelectorPagerAdapterBase extends EndlessPagerAdapter {

    public SelectorViewPager mViewPager;

    /**
     * Number of pages visible at once; it must not be zero, since getPageWidth divides by it, and
     * a float division by zero yields Infinity rather than an exception.
     */
    public final int mItemsDisplayedCount;

    public OnPageClickedListener mOnPageClickListener;

    public SelectorPagerAdapterBase(FragmentManager fm, SelectorViewPager mViewPager,
                                    int pageGroupCount) {
        super(fm);

        this.mViewPager = mViewPager;
        mItemsDisplayedCount = pageGroupCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);

        // Records the object under its pager position; destroyItem removes the same position, so
        // the two overrides must stay paired.
        mViewPager.setObjectForPosition(object, position);

        return object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        mViewPager.removeObjectForPosition(position);
    }

    public int getItemsDisplayedCount() {
        return mItemsDisplayedCount;
    }

    public SelectorViewPager getViewPager() {
        return mViewPager;
    }

    public void setViewPager(SelectorViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    public OnPageClickedListener getOnPageClickListener() {
        return mOnPageClickListener;
    }

    public void setOnPageClickListener(OnPageClickedListener mOnPageClickListener) {
        this.mOnPageClickListener = mOnPageClickListener;
    }

    public class PageOnClickListener implements View.OnClickListener {
        public int mPage;

        public final OnPageClickedListener mOnPageClickedListener;

        public PageOnClickListener(int page, OnPageClickedListener listener) {
            mPage = page;
            mOnPageClickedListener = listener;
        }

        @Override
        public void onClick(View v) {
            // Forwards the stored page number, so the listener given to the constructor must not
            // be null.
            mOnPageClickedListener.onPageClicked(mPage);
        }
    }

    @Override
    public float getPageWidth(int position) {
        // For example, with 5 items displayed each page is 0.2 of the pager width, so five pages
        // fit side by side.
        return 1f / mItemsDisplayedCount;
    }


    /**
     * Implementation of {@link OnPageClickedListener} that sets the current item of the
     * {@link SelectorViewPager} when a page is clicked.
     */
    public class SelectorOnPageClickedListener implements OnPageClickedListener {
        @Override
        public void onPageClicked(int clickedPage) {
            // Makes the page before the clicked one current; for example, clicking page 10 selects
            // item 9.
            mViewPager.setCurrentItem(clickedPage - 1);
        }
    }
}
