/*
 * Wraps ViewPager so that swiping can be limited by direction, can optionally wrap from the first
 * page to the last and back, and can let an outside touch listener have its say before the pager
 * does. onInterceptTouchEvent and onTouchEvent share lastX, startX and the drag and jump flags.
 * With both directions blocked the pager consumes touches without paging. With both allowed it
 * behaves as a plain ViewPager. With only one allowed, each move is filtered by comparing the
 * finger's x with lastX and startX. The wrap detector receives the down event from
 * onInterceptTouchEvent and later events from onTouchEvent. The direction flags are saved and
 * restored in a Bundle, and D-pad paging is suppressed.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import timber.log.Timber;

public class ControllableViewPager extends ViewPager {

    /**
     * Allows a hosting Fragment to control the scrolling of the child pages.
     */
    public interface MovementController {
        void setCanSwipeLeft(boolean canSwipe);

        void setCanSwipeRight(boolean canSwipe);
    }

    /**
     * Bundle keys under which onSaveInstanceState stores the direction flags and ViewPager's own
     * state, read back by onRestoreInstanceState.
     */
    public static final String KEY_SUPER = "super";
    public static final String KEY_CAN_GO_LEFT = "canGoLeft";
    public static final String KEY_CAN_GO_RIGHT = "canGoRight";

    /**
     * Exists only while wrap scrolling is on, and is null otherwise.
     */
    public GestureDetector mWrapAroundDetector;
    /**
     * When true, setCanGoLeft and setCanGoRight return without touching the flags.
     */
    public boolean mFreeScrolling = false;
    public boolean disallowIntercept = false;
    /**
     * X of the down event seen by onInterceptTouchEvent when only one direction is allowed; the
     * wrap listener and the right-only move test measure from it.
     */
    public float startX;

    /**
     * X of the previous event; comparing a move's x with it gives the finger's direction, e.g.
     * lastX 100 and x 120 means moving right.
     */
    public float lastX = 0;
    /**
     * Consulted before super in onInterceptTouchEvent; when its onTouch returns true, the pager
     * intercepts the gesture.
     */
    public View.OnTouchListener touchInterceptor;
    /**
     * Set by requestJumpToNext and cleared by the next up or cancel that reaches the one-direction
     * branch of onTouchEvent.
     */
    public boolean mRequestJumpToNext = false;

    /**
     * Both start false, so a new pager swallows touches without paging until a flag is set. Left
     * means the finger moving right, towards the previous page.
     */
    public boolean canGoLeft = false;
    public boolean canGoRight = false;

    public boolean mIsBeingDragged;
    /**
     * Set by the wrap listener when it jumps; while set, onTouchEvent consumes events, and the
     * next up or cancel clears it.
     */
    public boolean mJumpEvent;


    /**
     * {@inheritDoc}
     */
    public ControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Intercepts the onTouch event to allow derivatives to interact with it before the parent view
     * handles the event
     * @param listener the interceptor
     */
    public void setTouchInterceptor(View.OnTouchListener listener) {
        touchInterceptor = listener;
    }

    /**
     * Ignores the left and right D-pad keys.
     */
    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();

        // Returning false for D-pad left and right keeps ViewPager's key handling from changing
        // page; other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return false;
        }

        return super.executeKeyEvent(event);
    }

    /**
     * Gives the touch interceptor the first chance at the event and only lets the pager
     * intercept movement in an allowed direction.
     *
     * @see android.view.ViewGroup#onInterceptTouchEvent(MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both directions blocked: the pager itself never intercepts, so only the touch
        // interceptor decides.
        if (!canGoLeft && !canGoRight) {
            mIsBeingDragged = false;
            return dispatchInterceptTouchEvent(ev);
        } else if (canGoLeft && canGoRight) {
            // Both allowed: normal ViewPager interception, which the interceptor can force. If
            // super throws, the interceptor's answer alone is used.
            if (ev.getPointerCount() >= 1 && MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_MOVE) {
                mIsBeingDragged = true;
            }
            try {
                return dispatchInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                return dispatchInterceptTouchEvent(ev);
            }
        }

        boolean handledEvent = false;

        // From here exactly one direction is allowed.
        if (ev.getPointerCount() >= 1) {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    startX = ev.getX();
                    try {
                        // The detector must see the down event to track the scroll that follows,
                        // and onTouchEvent's down case returns before it would reach the detector.
                        if (this.mWrapAroundDetector != null) {
                            mWrapAroundDetector.onTouchEvent(ev);
                        }
                        return dispatchInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);

                    } catch (Exception e) {
                        Timber.e(e, e.getMessage());
                        return dispatchInterceptTouchEvent(ev);
                    }
                case MotionEvent.ACTION_MOVE:
                    // Movement in a blocked direction is left to the touch interceptor only
                    if (canGoLeft) {
                        // Only left allowed: a finger moving right is a drag and falls through to
                        // super, while any other move is left to the interceptor.
                        if (lastX < ev.getX()) {
                            mIsBeingDragged = true;
                        } else if (!canGoRight) {
                            return dispatchInterceptTouchEvent(ev);
                        } else {
                            handledEvent = true;
                        }
                    } else if (!canGoRight) {
                        handledEvent = true;
                    } else if (lastX > ev.getX() && startX >= ev.getX()) {
                        mIsBeingDragged = true;
                    } else {
                        return dispatchInterceptTouchEvent(ev);
                    }
                    // The early returns above skip this, so lastX keeps the x of the last allowed
                    // move.
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsBeingDragged = false;
                    try {
                        return dispatchInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
                    } catch (Exception e) {
                        return dispatchInterceptTouchEvent(ev);
                    }
                default:
                    lastX = ev.getX();
                    break;
            }
        }

        // A set handledEvent claims the event for the pager without asking the interceptor or
        // super.
        if (handledEvent) {
            return true;
        }
        try {
            return dispatchInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
            return dispatchInterceptTouchEvent(ev);
        }
    }

    /**
     * Returns the interceptor's verdict, or false when no interceptor is set.
     */
    public boolean dispatchInterceptTouchEvent(MotionEvent event) {
        if (touchInterceptor != null)
            return touchInterceptor.onTouch(this, event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With both directions blocked, the pager claims the gesture and never scrolls.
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

        boolean handledEvent = false;

        if (ev.getPointerCount() >= 1) {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ev.getX();
                    try {
                        return super.onTouchEvent(ev);
                    } catch (Exception e) {
                        return false;
                    }
                case MotionEvent.ACTION_MOVE:
                    // Consume movement in a direction that isn't allowed
                    handledEvent = !(canGoLeft && lastX < ev.getX()
                            || canGoRight && lastX > ev.getX() && startX >= ev.getX());
                    lastX = ev.getX();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A finished wrap jump swallows the closing up or cancel. Otherwise a pending
                    // jump request advances one page, is cleared so it fires once, and swallows
                    // the event.
                    if (mJumpEvent) {
                        mJumpEvent = false;
                        return true;
                    } else if (mRequestJumpToNext) {
                        mRequestJumpToNext = false;
                        setCurrentItem(getCurrentItem() + 1);
                        return true;
                    }
                    break;
            }
            lastX = ev.getX();
        }

        if (handledEvent) {
            return true;
        } else if (mJumpEvent) {   // Don't propagate events to inner views if we're jumping.
            return true;
        } else if (mWrapAroundDetector != null) {
            try {
                if (mWrapAroundDetector.onTouchEvent(ev)) {
                    return true;
                }
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            }
        }

        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
            return false;
        }
    }

    /**
     * Sets whether the ViewPager may be swiped left. Ignored while free scrolling.
     */
    public void setCanGoLeft(boolean canLeft) {
        if (mFreeScrolling) {
            return;
        }
        this.canGoLeft = canLeft;
    }

    /**
     * Sets whether the ViewPager may be swiped right. Ignored while free scrolling.
     */
    public void setCanGoRight(boolean canRight) {
        if (mFreeScrolling) {
            return;
        }
        this.canGoRight = canRight;
    }

    /**
     * @param wrapAround true to wrap around
     */
    public void setWrapScrolling(boolean wrapAround) {

        // Enabling again keeps the existing detector. Long press is off so that holding still
        // before dragging does not stop onScroll from firing.
        if (wrapAround && mWrapAroundDetector == null) {
            mWrapAroundDetector = new GestureDetector(getContext(), new WrapAroundOnGestureListener());
            mWrapAroundDetector.setIsLongpressEnabled(false);
        } else if (!wrapAround) {
            mWrapAroundDetector = null;
        }
    }

    public class WrapAroundOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        private WrapAroundOnGestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mJumpEvent)
                return true;

            // Measured from startX rather than from e1. With a width of 1080 the threshold is 270,
            // so a drag from x 100 to 380 on page 0 jumps straight to the last page.
            final float deltaX = e2.getX() - startX;
            if (deltaX >= getWidth() / 4f && getCurrentItem() == 0) {
                mJumpEvent = true;
                // The current event becomes a cancel and the page changes without smooth
                // scrolling, while mJumpEvent keeps the rest of the gesture away from the pager.
                e2.setAction(MotionEvent.ACTION_CANCEL);
                setCurrentItem(getAdapter().getCount() - 1, false);
                return true;
            } else if (deltaX <= -getWidth() / 4f && getCurrentItem() == getAdapter().getCount() - 1) {
                mJumpEvent = true;
                e2.setAction(MotionEvent.ACTION_CANCEL);
                setCurrentItem(0, false);
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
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

    /**
     * Each key callback here returns false, reporting the key as unhandled by this view.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }
}
