/*
 * Binds the dialog_cpc_preamble layout, whose ScrollView root contains an acknowledgement button
 * and a do-not-show-again checkbox. inflate builds the tree and attaches it to a parent only when
 * asked. bind then looks up both views, failing with the missing id's resource name if either is
 * absent.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class DialogCpcPreambleBinding implements ViewBinding {
  /**
   * Because the root is a ScrollView, bind requires the given view to be one, and the cast is its
   * last step.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button buttonIUnderstand;

  @NonNull
  public final CheckBox checkboxDoNotShowAgain;

  public DialogCpcPreambleBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonIUnderstand, @NonNull CheckBox checkboxDoNotShowAgain) {
    this.rootView = rootView;
    this.buttonIUnderstand = buttonIUnderstand;
    this.checkboxDoNotShowAgain = checkboxDoNotShowAgain;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCpcPreambleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCpcPreambleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the ScrollView itself is returned and passed to bind.
    View root = inflater.inflate(R.layout.dialog_cpc_preamble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCpcPreambleBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups; if button_i_understand is absent, id stays at that value and the checkbox
    // is not searched.
    missingId: {
      id = R.id.button_i_understand;
      Button buttonIUnderstand = ViewBindings.findChildViewById(rootView, id);
      if (buttonIUnderstand == null) {
        break missingId;
      }

      id = R.id.checkbox_do_not_show_again;
      CheckBox checkboxDoNotShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDoNotShowAgain == null) {
        break missingId;
      }

      return new DialogCpcPreambleBinding((ScrollView) rootView, buttonIUnderstand,
          checkboxDoNotShowAgain);
    }
    // Reached only via a break, so id is always that of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
