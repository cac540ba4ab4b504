/*
 * Endless pager adapter that shows one DialFragment per title and repeats the titles as the user
 * keeps swiping. The progress for each dial is computed once into mProgressArray when the adapter
 * is built. Each fragment the pager creates or destroys is also registered with or removed from
 * the ManipulatingViewPager, so the pager can find the object at a position.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

import uk.co.dalsanor.mathete.view.EndlessPagerAdapter;
import uk.co.dalsanor.mathete.widget.ManipulatingViewPager;

public class DialPagerAdapter extends EndlessPagerAdapter {

    /**
     * Held weakly, so the adapter does not keep the Context alive. cacheProgress does nothing once
     * the Context is gone.
     */
    public final WeakReference<Context> wr_context;
    public final ManipulatingViewPager viewPager;

    public final String[] titles;
    /**
     * Indexed the same way as titles. The entry at index i is the progress shown by the dial for
     * titles[i].
     */
    public float[] mProgressArray;

    public DialPagerAdapter(FragmentManager frgManager, ManipulatingViewPager viewPager, Context context, String[] titles) {
        super(frgManager);
        this.viewPager = viewPager;
        this.wr_context = new WeakReference<>(context);
        this.titles = titles;
        // Fills mProgressArray before the pager can ask for any item.
        this.cacheProgress();
    }

    public final void cacheProgress() {
        Context context = wr_context.get();
        // If the context is gone, the previous array is kept (null on the first call).
        if(context==null) return;
        // The array is sized from titles, but the four fixed slots below need at least four
        // titles. Any title past the fourth gets progress 0.
        mProgressArray = new float[getUniqueItemCount()];
        mProgressArray[0] = MenuItemsProgress.computeProgress_info(context);
        mProgressArray[1] = MenuItemsProgress.computeProgress_practice(context);
        mProgressArray[2] = MenuItemsProgress.computeProgress_progress(context);
        mProgressArray[3] = MenuModel.getProgress_reference(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object obj = super.instantiateItem(container, position);
        // Records the created fragment under its pager position, so the pager can find it later.
        viewPager.setObjectForPosition(obj, position);
        return obj;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Drops the entry recorded in instantiateItem, so the pager does not keep a destroyed
        // object.
        viewPager.removeObjectForPosition(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Wraps endless positions onto the real titles. For example, with 4 titles, position 6
        // becomes 6 % 4 = 2, which is the third dial.
        i = i % getUniqueItemCount();
        return DialFragment.newInstance(titles[i], mProgressArray[i]);
    }

    @Override
    public int getUniqueItemCount() {
        // The number of distinct dials: positions wrap at this count, and cacheProgress sizes
        // mProgressArray from it.
        return titles.length;
    }
}
