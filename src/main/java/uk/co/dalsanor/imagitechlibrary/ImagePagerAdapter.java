/*
 * Feeds a ViewPager one ImageFragment per source string, handing each source over through the
 * fragment's arguments bundle.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ImagePagerAdapter extends FragmentPagerAdapter
{
    public String[] mImageSrcs;

    public ImagePagerAdapter(FragmentManager fm, String[] srcs)
    {
        super(fm);
        mImageSrcs = srcs;
    }

    @Override
    public int getCount()
    {
        // This equals the array length, and an empty array gives no pages.
        return mImageSrcs.length > 0 ? mImageSrcs.length : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position)
    {
        // A new fragment is created on each call. Only the source is put in its arguments, so the
        // fragment keeps its default sample size of 1.
        Fragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ImageFragment.EXTRAS_IMAGE_SRC, mImageSrcs[position]);
        fragment.setArguments(args);
        return fragment;
    }
}
