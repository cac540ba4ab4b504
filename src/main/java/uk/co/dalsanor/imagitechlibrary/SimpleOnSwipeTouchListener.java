/*
 * Detects horizontal swipes on a view. onTouch forwards every event to a GestureDetector, whose
 * SwipeGestureListener tests drags in onScroll and flings in onFling. When a test passes, it calls
 * onSwipeLeft or onSwipeRight, which do nothing here and are meant to be overridden. After a
 * swipe, the view's parent is asked not to intercept the rest of the gesture, so a scrolling
 * parent cannot take it over. Nothing in this class calls onSwipeTop or onSwipeBottom.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import timber.log.Timber;

/**
 * Generic controller for detecting horizontal swipes. Override the onSwipe methods to react to them.
 */
public class SimpleOnSwipeTouchListener implements View.OnTouchListener, OnSwipeTouchListener
{
    public final GestureDetector gestureDetector;
    public final View mView;
    /** Minimum scroll distances for a swipe */
    public float mSwipeMinDistanceX;
    public float mSwipeMinDistanceY;
    /** Vertical fling velocity threshold used when Y is restricted */
    public final int mSwipeMinVelocity;
    /**
     * When true, a gesture counts only while its vertical movement stays under mSwipeMinDistanceY,
     * or its vertical fling speed under mSwipeMinVelocity. The one-argument constructor sets this
     * to true.
     */
    public boolean mRestrictY;

    public SimpleOnSwipeTouchListener(View v)
    {
        this(v, true);
    }

    public SimpleOnSwipeTouchListener(@NonNull View v, boolean restrictY)
    {
        Context context = v.getContext();
        mView = v;
        mRestrictY = restrictY;
        // Both distance thresholds start at twice the scaled paging touch slop, in pixels; for
        // example, a slop of 8 gives 16. The setters can change them later.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // slop = touch distance
        // TODO: Better default and make this more static.
        mSwipeMinDistanceX = mSwipeMinDistanceY = 2 * configuration.getScaledPagingTouchSlop();
        mSwipeMinVelocity = configuration.getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    public boolean isRestrictY()
    {
        return mRestrictY;
    }

    public void setRestrictY(boolean b)
    {
        mRestrictY = b;
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private SwipeGestureListener()
        {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // Deltas are measured from the down event e1, so once a drag passes the test this can
            // fire on each later move of the same drag. With 16px thresholds and Y restricted,
            // deltaX -30 with deltaY 5 calls onSwipeLeft, while deltaY 20 falls through to the
            // default.
            if (e1 != null && e2 != null)
            {
                try
                {
                    float deltaX = e2.getX() - e1.getX();
                    float deltaY = e2.getY() - e1.getY();
                    // Far enough horizontally and, when Y is restricted, not too far vertically
                    if (Math.abs(deltaX) > mSwipeMinDistanceX && !(mRestrictY && Math.abs(deltaY) >= mSwipeMinDistanceY))
                    {
                        if (deltaX > 0)
                        {
                            onSwipeRight();
                        }
                        else
                        {
                            onSwipeLeft();
                        }
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                catch (Exception e)
                {
                    Timber.w(e, "Problem detecting swipe");
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            if (e1 != null && e2 != null)
            {
                try
                {
                    // Flings have no distance test, and the sign of velocityX picks the direction,
                    // with 0 counting as left. With Y restricted and a minimum of 50, vx -800 and
                    // vy 30 give onSwipeLeft, while vy 60 is ignored. A drag already reported by
                    // onScroll can be reported again here.
                    if (!mRestrictY || Math.abs(velocityY) < mSwipeMinVelocity)
                    {
                        if (velocityX > 0)
                        {
                            onSwipeRight();
                        }
                        else
                        {
                            onSwipeLeft();
                        }
                        mView.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                catch (Exception e)
                {
                    Timber.e(e, "Problem detecting scroll");
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    // Generic interface to swipes.
    @Override
    public void onSwipeTop() {}

    @Override
    public void onSwipeBottom() {}

    @Override
    public void onSwipeLeft() {}

    @Override
    public void onSwipeRight() {}

    public void setMinSwipeDistanceY(float minSwipeDistanceY)
    {
        mSwipeMinDistanceY = minSwipeDistanceY;
    }

    public final void setMinSwipeDistanceX(float minSwipeDistanceX)
    {
        mSwipeMinDistanceX = minSwipeDistanceX;
    }
}
