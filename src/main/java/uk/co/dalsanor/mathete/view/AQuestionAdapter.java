package uk.co.dalsanor.mathete.view;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import uk.co.dalsanor.mathete.model.AQuestionSelector;

/**
 * Template for a PagerAdapter to display questions
 * @param <M> Question Selector object
 */
public abstract class AQuestionAdapter<M extends AQuestionSelector> extends PagerAdapter {

    /**
     * @return the number of different pages (or different question selectors) to display
     */
    public abstract int getQuestionPageCount();

    /**
     * Cause the contents of this pager page to refresh.
     * @param position index number of the page to refresh
     */
    public abstract void updateItem (int position);

    /**
     * Refreshes a page given its instantiated object instead of only its index.
     */
    public abstract void updateItem(Object object, int position);

    /**
     * Every PagerAdapter lifecycle method is redeclared abstract, so subclasses must implement all
     * of them, including saving and restoring state.
     */
    @Override
    public abstract int getCount();

    @Override
    public abstract int getItemPosition(Object object);

    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    @Override
    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    @Override
    public abstract void finishUpdate(ViewGroup container);

    @Override
    public abstract void restoreState(Parcelable state, ClassLoader loader);

    @Override
    public abstract Parcelable saveState();
}
