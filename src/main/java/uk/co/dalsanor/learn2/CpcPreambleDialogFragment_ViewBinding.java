/*
 * Wires CpcPreambleDialogFragment to its views. It finds the checkbox and button in the inflated
 * view and stores the checkbox in the fragment's field. It forwards checked changes to
 * onDoNotShowAgain and debounced clicks to onIUnderstand. unbind undoes this exactly once,
 * clearing the fragment field and both listeners.
 */
package uk.co.dalsanor.learn2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CpcPreambleDialogFragment_ViewBinding implements Unbinder {
  public CpcPreambleDialogFragment target;

  public View checkBoxView;

  public View iUnderstandView;

  @UiThread
  public CpcPreambleDialogFragment_ViewBinding(final CpcPreambleDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, quoting the description text
    // in the error.
    view = Utils.findRequiredView(source, R.id.checkbox_do_not_show_again, "field 'checkBox' and method 'onDoNotShowAgain'");
    target.checkBox = Utils.castView(view, R.id.checkbox_do_not_show_again, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onDoNotShowAgain(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_i_understand, "method 'onIUnderstand'");
    iUnderstandView = view;
    // The debouncing listener ignores a further click until the previous one has been handled, so
    // a double tap doesn't run onIUnderstand twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIUnderstand();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CpcPreambleDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the next line during the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;

    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    checkBoxView = null;
    iUnderstandView.setOnClickListener(null);
    iUnderstandView = null;
  }
}
