/*
 * A ScrollView that offers each touch event to an optional listener before normal dispatch, so
 * outside code can observe or swallow gestures.
 */
package uk.co.dalsanor.imagitechlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

/**
 * Defines a {@link ScrollView} that can intercept touch events
 */
@SuppressWarnings("unused")
public class GestureScrollView extends ScrollView {

    @Nullable
    public View.OnTouchListener touchListener;

    public GestureScrollView(Context context) {
        super(context);
    }

    public GestureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptingTouchListener(@Nullable View.OnTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // The || short-circuits, so super.dispatchTouchEvent runs only when no listener is set or
        // onTouch returns false; a true return blocks scrolling and child views for that event.
        return (this.touchListener != null && this.touchListener.onTouch(this, ev)) || super.dispatchTouchEvent(ev);
    }
}
