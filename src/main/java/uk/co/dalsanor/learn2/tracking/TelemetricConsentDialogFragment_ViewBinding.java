/*
 * Wires the fragment's accept and decline buttons to its onResult method and removes that wiring
 * in unbind, which the fragment calls from onDestroyView.
 */
package uk.co.dalsanor.learn2.tracking;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.dalsanor.learn2.R;

public class TelemetricConsentDialogFragment_ViewBinding implements Unbinder {
  public TelemetricConsentDialogFragment target;

  public View view7f090091;

  public View view7f0900aa;

  @UiThread
  public TelemetricConsentDialogFragment_ViewBinding(final TelemetricConsentDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Both buttons are looked up in the inflated dialog view and routed to the same onResult,
    // which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.button_accept, "method 'onResult'");
    view7f090091 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reports only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResult(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_decline, "method 'onResult'");
    view7f0900aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResult(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The first clears both listeners and every reference held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
