/*
 * Inflates the fragment_dialog_privacy_policy layout and holds its LinearLayout root with a Button
 * and a TextView found by id. The inflate overloads create the tree and hand it to bind. bind
 * returns a binding with both views present, or it throws, naming the first missing view.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentDialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final TextView dialogPrivacyPolicyBody;

  /**
   * Assigns without checks; only instances made by bind are known to have both views found.
   */
  public FragmentDialogPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClose, @NonNull TextView dialogPrivacyPolicyBody) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.dialogPrivacyPolicyBody = dialogPrivacyPolicyBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent drops the root's layout_ attributes, since there is no container to
    // build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is kept from attaching so it returns the root itself. The manual addView below
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        // The button is looked up first. If it and the body text are both missing, the error names
        // button_close and the body is never searched for.
        break missingId;
      }

      id = R.id.dialog_privacy_policy_body;
      TextView dialogPrivacyPolicyBody = ViewBindings.findChildViewById(rootView, id);
      if (dialogPrivacyPolicyBody == null) {
        break missingId;
      }

      // Fails with ClassCastException when the bound root is not a LinearLayout.
      return new FragmentDialogPrivacyPolicyBinding((LinearLayout) rootView, buttonClose,
          dialogPrivacyPolicyBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource's full package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
