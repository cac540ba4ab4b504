/*
 * Slides the fragment's test type form up into place. It shifts the form down by its own measured
 * height, then animates it back to zero offset over 1000 ms.
 */
package uk.co.dalsanor.learn2.selecttype;

import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SelectTypeBaseActivity$SelectTypeFragment$3 implements Runnable {
    public final SelectTypeBaseActivity.SelectTypeFragment outer;

    public SelectTypeBaseActivity$SelectTypeFragment$3(SelectTypeBaseActivity.SelectTypeFragment fragment) {
        this.outer = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The measured height is zero until the form has been measured, so this only gives a
        // visible slide when run after layout.
        int measuredHeight = this.outer.testTypeForm.getMeasuredHeight();
        this.outer.testTypeForm.setTranslationY((float) measuredHeight);
        ViewPropertyAnimator animate = this.outer.testTypeForm.animate();
        // Cancelling first stops any slide still running before the new one starts.
        animate.cancel();
        animate.translationY(0.0f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(1000);
    }
}
