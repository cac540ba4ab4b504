package uk.co.dalsanor.learn2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

/**
 * Runs a Runnable once, on the next pre-draw pass of a view, then removes itself. Unlike
 * androidx.core.view.OneShotPreDrawListener, that frame is cancelled, so the view is drawn again
 * with whatever the Runnable changed (sizes, visibility, animators) instead of showing one frame
 * of the old state.
 * <p>
 * The listener is also removed if the view is detached before it draws; the Runnable then never
 * runs.
 */
public final class OneShotWithRedrawPreDrawListener implements ViewTreeObserver.OnPreDrawListener,
        View.OnAttachStateChangeListener {

    public final View mView;
    public ViewTreeObserver mViewTreeObserver;
    public final Runnable mRunnable;

    private OneShotWithRedrawPreDrawListener(View view, Runnable runnable) {
        mView = view;
        mViewTreeObserver = view.getViewTreeObserver();
        mRunnable = runnable;
    }

    /**
     * Creates the listener and adds it to the view's ViewTreeObserver.
     *
     * @param view     the view whose next pre-draw pass runs the Runnable
     * @param runnable run once, after layout, so measured sizes are known
     * @return the added listener
     */
    @NonNull
    public static OneShotWithRedrawPreDrawListener add(@NonNull View view, @NonNull Runnable runnable) {
        OneShotWithRedrawPreDrawListener listener = new OneShotWithRedrawPreDrawListener(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so a Runnable that triggers another layout does not run again.
        removeListener();
        mRunnable.run();
        // false cancels this draw; the next frame shows the changes made above.
        return false;
    }

    private void removeListener() {
        // The stored observer dies when the view is re-attached, so the view's current one is
        // used then.
        if (mViewTreeObserver.isAlive()) {
            mViewTreeObserver.removeOnPreDrawListener(this);
        } else {
            mView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        mView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View v) {
        mViewTreeObserver = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View v) {
        removeListener();
    }
}
