/*
 * Turns horizontal drags on an image into a clamped integer progress and cycles the image's
 * drawable through levels 0 to 3 as a turning-wheel effect. Touches flow from onTouchEvent into a
 * GestureDetector whose listener records the starting progress on down, then on each scroll
 * derives a tick count from the total drag and sets progress relative to that start. setProgress
 * clamps the value, nudges the tick count and drawable level, and notifies the listener on a
 * change. Progress, maximum and tick count survive state saving through the nested SavedState
 * parcel.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import timber.log.Timber;

/**
 * Image view acting as a horizontal wheel slider: dragging changes the progress and
 * cycles the drawable level.
 */
public class WheelSliderView extends AppCompatImageView {

    /**
     * Drag offset in pixels past the touch slop; setProgress also shifts it by 2 per step, and it
     * is reduced modulo 4 on finger up.
     */
    public int mTicksDelta = 0;
    /**
     * Pixel distance a drag must exceed before it counts, also used as the number of pixels per
     * progress step.
     */
    public int mScaledTouchSlop;
    /**
     * Progress when the finger went down; each scroll adds to this, not to the latest progress, so
     * steps never accumulate twice.
     */
    public int mProgressBase;
    public GestureDetector mDetector;

    public interface OnProgressChangedListener {
        void onProgressChanged(WheelSliderView seekbar, int progress);
    }

    public WheelSliderView(Context context) {
        super(context);
        init(null, 0);
    }

    public WheelSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public WheelSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public final void init(AttributeSet attrs, int defStyle) {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mScaledTouchSlop = vc.getScaledTouchSlop();

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

            /* Must be activated to receive continuous instead of discrete events: */
            @Override
            public boolean onDown(MotionEvent e) {
                mProgressBase = getProgress();
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Measured from the first down event, so this is the whole drag so far, not the
                // step since the last scroll event.
                float deltaX = e2.getX() - e1.getX();
                if (Math.abs(deltaX) < mScaledTouchSlop) {
                    return false;
                } else if (deltaX > 0) {
                    // Subtracting the slop makes ticks start at zero at the slop boundary; with
                    // slop 8, a drag of 30 px gives 22 ticks.
                    mTicksDelta = ((int) deltaX) - mScaledTouchSlop;
                } else if (deltaX < 0) {
                    mTicksDelta = ((int) deltaX) + mScaledTouchSlop;
                } else {
                    mTicksDelta = 0;
                }
                int currentTicks = mTicksDelta;
                Timber.d("deltaX: " + deltaX + ", ticksDelta: " + mTicksDelta + ", currentTicks: " + currentTicks + ", progress: " + mProgress);
                // Integer division truncates toward zero before floor sees it: 22 / 8 adds 2
                // steps, and a drag of -30 px gives -22 / 8, so 2 steps down.
                setProgress((int) (mProgressBase + Math.floor(currentTicks / mScaledTouchSlop)));
                Drawable drawable = getDrawable();
                // Java's remainder keeps the sign, so negatives are shifted up to stay in 0..3;
                // -22 % 4 is -2, giving level 2.
                int intermediaryLevel = currentTicks % 4;
                int level;
                if (intermediaryLevel < 0) {
                    level = 4 - Math.abs(intermediaryLevel);
                } else {
                    level = Math.abs(intermediaryLevel);
                }
                Timber.d("intermediaryLevel: " + intermediaryLevel + ", level: " + level);

                // Runs after setProgress, so this level replaces any level setProgress set.
                drawable.setLevel(level);
                return true;
            }
        };
        mDetector = new GestureDetector(getContext(), gestureListener) {

            /* Register for the ACTION_UP calls: */
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                int actionMasked = ev.getActionMasked();
                boolean result;
                // The up event is not passed on to the GestureDetector; only the tick count is
                // folded into -3..3.
                if (actionMasked == MotionEvent.ACTION_UP) {
                    mTicksDelta = mTicksDelta % 4;
                    result = true;
                } else {
                    result = super.onTouchEvent(ev);
                }
                return result;
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the image view run its own touch handling first; the return value comes from the
        // detector alone.
        super.onTouchEvent(event);
        return mDetector.onTouchEvent(event);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        int oldProgress = mProgress;
        // Clamps into 0..mMax; with the default max of 10000, a request of 12000 stores 10000.
        if (progress < 0) {
            mProgress = 0;
        } else if (progress > mMax) {
            mProgress = mMax;
        } else {
            mProgress = progress;
        }
        // Without a listener the value is still stored, but the tick count, drawable level and
        // redraw are left unchanged.
        if (mProgress != oldProgress && mOnProgressChangedListener != null) {
            if (mProgress > oldProgress) {
                mTicksDelta += 2;
                Drawable drawable = getDrawable();
                int currentLevel = drawable.getLevel();
                // Turns the wheel two levels forward: from level 3, (3 + 2) % 4 gives 1.
                int intermediaryLevel = (currentLevel + 2) % 4;
                int level;
                if (intermediaryLevel < 0) {
                    level = 4 - Math.abs(intermediaryLevel);
                } else {
                    level = Math.abs(intermediaryLevel);
                }
                drawable.setLevel(level);
            } else if (mProgress < oldProgress) {
                mTicksDelta -= 2;

                Drawable drawable = getDrawable();
                int currentLevel = drawable.getLevel();
                // From level 1, (1 - 2) % 4 is -1, which maps to level 3.
                int intermediaryLevel = (currentLevel - 2) % 4;
                int level;
                if (intermediaryLevel < 0) {
                    level = 4 - Math.abs(intermediaryLevel);
                } else {
                    level = Math.abs(intermediaryLevel);
                }
                drawable.setLevel(level);
            }
            invalidate();
            mOnProgressChangedListener.onProgressChanged(this, mProgress);
        }
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        // Stores the new max without re-clamping the current progress.
        mMax = max;
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return mOnProgressChangedListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        mOnProgressChangedListener = onProgressChangedListener;
    }

    /**
     * Progress starts at 0 in a default range of 0..10000.
     */
    public int mProgress = 0;
    public int mMax = 10000;

    public OnProgressChangedListener mOnProgressChangedListener;

    /**
     * Persistence of the progress.
      */
    public static class SavedState extends View.BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        public int progress;
        public int max;
        public int ticksDelta;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public SavedState(Parcel in) {
            super(in);
            // Read order must match writeToParcel: progress, max, then tick count.
            progress = in.readInt();
            max = in.readInt();
            ticksDelta = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(max);
            dest.writeInt(ticksDelta);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);

        ss.progress = mProgress;
        ss.max = mMax;
        ss.ticksDelta = mTicksDelta;

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        // Casts without a check, so only state produced by onSaveInstanceState can be restored
        // here.
        SavedState ss = (SavedState) parcelable;
        super.onRestoreInstanceState(ss.getSuperState());

        // Restore the custom values
        setProgress(ss.progress);
        setMax(ss.max);
        // Set after setProgress, which would otherwise shift it by 2 when a listener is
        // registered.
        mTicksDelta = ss.ticksDelta;
    }
}
