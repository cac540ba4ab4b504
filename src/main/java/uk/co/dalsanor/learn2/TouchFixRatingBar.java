package uk.co.dalsanor.learn2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * A rating bar (fragment_rating_star) that keeps the touch gestures that start on it: a scrolling
 * parent may not take over a drag across the stars, and a finished tap counts as a click.
 */
public class TouchFixRatingBar extends AppCompatRatingBar {

    public TouchFixRatingBar(Context context) {
        super(context);
    }

    public TouchFixRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFixRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || isIndicator()) {
            return super.onTouchEvent(event);
        }
        final ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through: the gesture is over
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
