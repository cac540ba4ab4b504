/*
 * Keeps weak references to page objects keyed by adapter position and finds the child view that
 * the adapter says belongs to the object at a given position. Callers register objects with
 * setObjectForPosition and drop them with removeObjectForPosition. findViewFromObject returns null
 * in four cases: nothing is registered at that position, the object has been collected, the
 * adapter is not a FragmentStatePagerAdapter, or no current child matches the object.
 */
package uk.co.dalsanor.mathete.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A <b>viewpager</b> that allow retrieve stored objects
 * using position in viewpager.
 * Meant to used with objects for update purpose.
 */
public class ManipulatingViewPager extends ViewPager
{
    /**
     * Weak references let page objects be garbage-collected while still mapped, and the
     * LinkedHashMap keeps the order in which positions were added.
     */
    public final HashMap<Integer, WeakReference<Object>> mObjs = new LinkedHashMap<>();

    public ManipulatingViewPager(Context context) {
        super(context);
    }

    public ManipulatingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Object object, int position) {
        mObjs.put(position, new WeakReference<Object>(object));
    }

    public void removeObjectForPosition(int position) {
        mObjs.remove(position);
    }

    public View findViewFromObject(int position) {
        WeakReference<Object> ob = mObjs.get(position);

        if (ob == null) return null;

        Object o = ob.get();

        if (o == null) return null;

        FragmentStatePagerAdapter adapter;
        try {
            adapter = (FragmentStatePagerAdapter) getAdapter();
        } catch (Exception e) {
            return null;
        }

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (adapter.isViewFromObject(child, o)) {
                return child;
            }
        }

        return null;
    }
}
