/*
 * A ViewPager that limits swiping by direction, with no wrapping and no outside touch listener.
 * onInterceptTouchEvent and onTouchEvent share startX and lastX, which hold the down point and the
 * previous x. With both directions blocked it ignores touches, and with both allowed it behaves as
 * ViewPager. With only one allowed, moves towards the blocked side are not intercepted and are
 * consumed in onTouchEvent. Direction flags survive save and restore in a Bundle, and
 * requestJumpToNext turns the end of the next gesture into a one-page advance.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

/**
 * Allows forward or backward movement to be controlled.
 */
public class ControllableViewPager2 extends ViewPager {

    /**
     * Allows a hosting Fragment to control the scrolling of the child pages.
     */
    public interface MovementController {
        void setCanSwipeLeft(boolean canSwipe);

        void setCanSwipeRight(boolean canSwipe);
    }

    public static final String KEY_SUPER = "super";
    public static final String KEY_CAN_GO_LEFT = "canGoLeft";
    public static final String KEY_CAN_GO_RIGHT = "canGoRight";
    /**
     * Applied only by the Context-only constructor; the XML constructor keeps ViewPager's default
     * limit.
     */
    public static final int OFFSCREEN_PAGE_LIMIT = 1;

    /**
     * Notify the observers that scrolling has been limited.
     */
    public interface OnPreventMovement {
        /**
         * @return false to indicate that further action should not be taken. This prevents the
         * movement
         */
        boolean onPreventMovement();
    }

    /**
     * X of the down event seen by onInterceptTouchEvent when only one direction is allowed; both
     * move tests in onTouchEvent measure from it.
     */
    public float startX;
    /**
     * X of the previous event, compared with a move's x to find the finger's direction.
     */
    public float lastX = 0;
    /**
     * Notified when onInterceptTouchEvent claims an event with preventMovement set.
     */
    public OnPreventMovement mOnPreventCallback;
    public boolean mRequestJumpToNext = false;

    /**
     * Both start false, so touches are ignored until a direction is allowed.
     */
    public boolean canGoLeft = false;
    public boolean canGoRight = false;

    public boolean mIsBeingDragged;


    public ControllableViewPager2(Context context) {

        super(context);
        // The offscreen limit and this listener are set only in this constructor; the listener
        // returns false, so it never consumes a key.
        setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public ControllableViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the left and right D-pad keys.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return false;
        }

        return super.executeKeyEvent(event);
    }

    /**
     * Only lets the pager intercept movement in an allowed direction.
     *
     * @see android.view.ViewGroup#onInterceptTouchEvent(MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both blocked: the pager never intercepts, so children keep every touch.
        if (!canGoLeft && !canGoRight) {

            mIsBeingDragged = false;
            return false;
        } else if (canGoLeft && canGoRight) {
            // Both allowed: normal ViewPager interception, with a throwing super treated as not
            // intercepting.
            if (ev.getPointerCount() >= 1 && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                mIsBeingDragged = true;
            }
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
                return false;
            }
        }

        boolean preventMovement = false;

        if (ev.getPointerCount() >= 1) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The down point is recorded, and the down still reaches super so ViewPager
                    // sees the start of the gesture.
                    lastX = ev.getX();
                    startX = ev.getX();
                    try {
                        return super.onInterceptTouchEvent(ev);
                    } catch (Exception e) {
                        Timber.e(e, e.getMessage());
                        return false;
                    }
                case MotionEvent.ACTION_MOVE:
                    // Movement in a blocked direction is not intercepted
                    if (canGoLeft) {
                        // Only left allowed: a finger moving right is a drag and super decides,
                        // while other moves are not intercepted.
                        if (lastX < ev.getX()) {
                            mIsBeingDragged = true;
                        } else if (!canGoRight) {
                            return false;
                        } else {
                            preventMovement = true;
                        }
                    } else if (canGoRight) {
                        // Only right allowed: the finger must move left and stay at or left of the
                        // down point. For startX 400 and lastX 380, x 370 is a drag, while x 390
                        // is not intercepted.
                        if (lastX > ev.getX() && startX >= ev.getX()) {
                            mIsBeingDragged = true;
                        } else {
                            return false;
                        }
                    } else {
                        preventMovement = true;
                    }
                    // The early returns above skip this, so lastX keeps the x of the last accepted
                    // move.
                    lastX = ev.getX();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsBeingDragged = false;
                    try {
                        return super.onInterceptTouchEvent(ev);
                    } catch (Exception e) {
                        Timber.e(e, e.getMessage());
                        return false; // may be processed by other objects
                    }
                default:
                    lastX = ev.getX();
                    break;
            }
        }

        // The callback is told, and the event is intercepted whatever the callback returns.
        if (preventMovement) {
            if (mOnPreventCallback != null) {
                mOnPreventCallback.onPreventMovement();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canGoLeft && !canGoRight) {
            //Widget is visible but interactions disabled.
            return true;
        } else if (canGoLeft && canGoRight) {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
                return false;
            }
        }

        // Only reached with exactly one direction allowed. Moves past the down point towards the
        // blocked page are consumed without being passed to super.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                try {
                    return super.onTouchEvent(ev);
                } catch (Exception e) {
                    Timber.e(e, e.getMessage());
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // With only left allowed and startX 500, x 480 is consumed and x 520 goes to
                // super; with only right allowed the test is flipped.
                if (canGoLeft ? ev.getX() < startX : ev.getX() > startX) {
                    lastX = ev.getX();
                    return true;
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pending requestJumpToNext turns the end of the gesture into a one-page
                // advance, and it is cleared so it fires once.
                if (mRequestJumpToNext) {
                    mRequestJumpToNext = false;
                    setCurrentItem(getCurrentItem() + 1);
                    return true;
                }
                break;
        }


        lastX = ev.getX();
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key callback here returns false, reporting the key as unhandled by this view.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

/**
 * Sets whether the ViewPager may be swiped left.
 */
    public void setCanGoLeft(boolean canLeft) {

        this.canGoLeft = canLeft;
    }

    /**
     * Sets whether the ViewPager may be swiped right.
     *
     */
    public void setCanGoRight(boolean canRight) {

        this.canGoRight = canRight;
    }

    public OnPreventMovement getOnPreventCallback() {
        return mOnPreventCallback;
    }

    public void setOnPreventCallback(OnPreventMovement onPreventCallback) {
        mOnPreventCallback = onPreventCallback;
    }


    /**
     * Makes the next release or cancel of a touch move to the following page.
     */
    public void requestJumpToNext() {
        mRequestJumpToNext = true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; a missing flag key reads as false.
        Bundle bundle = (Bundle) state;
        canGoLeft = bundle.getBoolean(KEY_CAN_GO_LEFT);
        canGoRight = bundle.getBoolean(KEY_CAN_GO_RIGHT);

        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle savedState = new Bundle();
        savedState.putBoolean(KEY_CAN_GO_LEFT, canGoLeft);
        savedState.putBoolean(KEY_CAN_GO_RIGHT, canGoRight);

        // ViewPager's own state is nested under KEY_SUPER so that restore can hand it back
        // unchanged.
        savedState.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        return savedState;
    }
}
