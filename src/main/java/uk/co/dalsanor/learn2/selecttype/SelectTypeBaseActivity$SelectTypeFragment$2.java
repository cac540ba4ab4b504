/*
 * Gesture listener that starts the consent change flow on a single tap, using the fragment's
 * injected consentApi and host activity.
 */
package uk.co.dalsanor.learn2.selecttype;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SelectTypeBaseActivity$SelectTypeFragment$2 extends GestureDetector.SimpleOnGestureListener {
    public final SelectTypeBaseActivity.SelectTypeFragment outer;

    public SelectTypeBaseActivity$SelectTypeFragment$2(SelectTypeBaseActivity.SelectTypeFragment fragment) {
        this.outer = fragment;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onSingleTapUp(MotionEvent e) {
        // requireActivity throws if the fragment is not attached at the time of the tap.
        this.outer.consentApi.changeConsent(this.outer.requireActivity());
        // Returning true marks the tap as consumed.
        return true;
    }
}
