/*
 * Inflates the fragment_dialog_help_text layout and holds its LinearLayout root with an
 * ImageButton and a TextView found by id. Both inflate overloads funnel into bind. bind returns a
 * binding only when both views exist; otherwise it throws, naming the missing one.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentDialogHelpTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonDismiss;

  @NonNull
  public final TextView text;

  /**
   * Assigns the views without checking them; a binding with non-null views is guaranteed only when
   * it comes from bind.
   */
  public FragmentDialogHelpTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonDismiss, @NonNull TextView text) {
    this.rootView = rootView;
    this.buttonDismiss = buttonDismiss;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogHelpTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes from the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogHelpTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so bind always receives the inflated
    // root. A true flag requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_dialog_help_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogHelpTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_dismiss;
      ImageButton buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        // id is left as R.id.button_dismiss. If both views are missing, the message names
        // button_dismiss and text is never searched for.
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a LinearLayout.
      return new FragmentDialogHelpTextBinding((LinearLayout) rootView, buttonDismiss, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
