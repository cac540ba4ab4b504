/*
 * Slides one indicator view in from the right edge of its parent and back out again by animating
 * its horizontal translation. The offscreen distance is measured on the first call that finds it
 * unset. Both animators are built on the first animateIn, so animateOut does nothing until
 * animateIn has run. animateOut reverses from wherever the entry animation currently is and
 * cancels it.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Used to control closing non-complete question indicator animations
 */
public class SingleIndicatorAnimatorHelper {

    public final static FastOutSlowInInterpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    final public View indicator;
    /**
     * Translation that places the indicator past the parent's right edge; zero or less means it
     * has not been measured yet.
     */
    public float indicatorOffscreenTranslationX = 0.0f;
    public ObjectAnimator enterAnimator;
    public ObjectAnimator exitAnimator;
    public final View parentView;

    public SingleIndicatorAnimatorHelper(View indicator, View parentView) {
        this.indicator = indicator;
        // subviews "being animated" cannot be garbage collected
        indicator.setHasTransientState(true);
        // The indicator starts hidden, and the entry animator makes it visible only when that
        // animation begins.
        indicator.setVisibility(View.INVISIBLE);
        this.parentView = parentView;
    }

    public void animateIn() {
        calculateOffscreenDistance();

        // Both animators are created once and reused; their start and end values are reset before
        // each run.
        if (enterAnimator == null) {
            enterAnimator = ObjectAnimator.ofFloat(indicator, View.TRANSLATION_X, indicatorOffscreenTranslationX, 0F);
            enterAnimator.setInterpolator(INTERPOLATOR);
            enterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    indicator.setVisibility(View.VISIBLE);
                }
            });
        }

        if (exitAnimator == null) {
            exitAnimator = ObjectAnimator.ofFloat(indicator, View.TRANSLATION_X, 0F, indicatorOffscreenTranslationX);
            exitAnimator.setInterpolator(INTERPOLATOR);
            exitAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // reset translationX to hide indicator from view
                    indicator.setTranslationX(indicatorOffscreenTranslationX);
                }
            });
        }

        // A call made while the indicator is already sliding in is ignored, so the animation does
        // not restart from offscreen.
        if ((enterAnimator.isRunning()) && (indicator.getVisibility() == View.VISIBLE)) {
            return;
        }

        enterAnimator.setFloatValues(indicatorOffscreenTranslationX, 0F);
        enterAnimator.start();
    }

    public final void calculateOffscreenDistance() {
        // Example: a parent measured at 1080 px with the indicator at x 1000 gives 80. An
        // unmeasured parent gives zero or less, so the value is computed again on the next call.
        if (indicatorOffscreenTranslationX <= 0.0f) {
            this.indicatorOffscreenTranslationX = parentView.getMeasuredWidth() - indicator.getX();
        }
    }

    public void animateOut() {
        calculateOffscreenDistance();

        float currentTranslationX = indicator.getTranslationX();

        // no need to close indicator which has not been fully opened
        if (indicator.getVisibility() != View.VISIBLE || currentTranslationX >= indicatorOffscreenTranslationX || enterAnimator == null || exitAnimator == null || exitAnimator.isRunning()) {
            return;
        }

        // The exit starts from the entry animator's current value, so closing midway slides back
        // from the present position; once entry has finished, that value is 0.
        exitAnimator.setFloatValues((float) enterAnimator.getAnimatedValue(), indicatorOffscreenTranslationX);
        enterAnimator.cancel();

        exitAnimator.start();
    }
}
