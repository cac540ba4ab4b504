package uk.co.dalsanor.imagitechlibrary.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class OverlayFrameLayout extends FrameLayout {

    // The touch listener to use to decide whether to intercept touches
    public View.OnTouchListener mShouldInterceptTouchListener;

    // The touch listener to use to record touches
    public View.OnTouchListener onTouchListener;

    public OverlayFrameLayout(Context context) {
        super(context);
    }

    public OverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Intercepts touches only when the intercept listener consumes them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no intercept listener set, touches go to the children. Otherwise the listener
        // decides per event, and true takes the gesture from the children.
        return mShouldInterceptTouchListener != null && mShouldInterceptTouchListener.onTouch(this, ev);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // The view is clickable only while a touch listener is set
        onTouchListener = listener;
        // Kept in a field because View offers no getter for its touch listener.
        super.setOnTouchListener(listener);
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setShouldInterceptListener(View.OnTouchListener touchListener) {
        this.mShouldInterceptTouchListener = touchListener;
    }
}
