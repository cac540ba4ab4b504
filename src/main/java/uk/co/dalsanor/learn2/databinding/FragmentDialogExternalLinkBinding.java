/*
 * Inflates the fragment_dialog_external_link layout and keeps typed references to its LinearLayout
 * root and five child views: two Buttons, a CheckBox and two TextViews. Both inflate overloads end
 * in bind, and bind can also wrap a tree inflated elsewhere. bind looks up each view by id and
 * either returns a binding whose view fields are all non-null or throws. The fields are final and
 * set only in the constructor, so a binding stays tied to the one view tree it was built from.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentDialogExternalLinkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final CheckBox cbxExternalLinkAlwaysAllow;

  @NonNull
  public final TextView externalLinkMessage;

  @NonNull
  public final TextView externalLinkTitle;

  /**
   * Stores the views as given, with no null checks; only bind verifies that each view was found.
   */
  public FragmentDialogExternalLinkBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonOk,
      @NonNull CheckBox cbxExternalLinkAlwaysAllow, @NonNull TextView externalLinkMessage,
      @NonNull TextView externalLinkTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.cbxExternalLinkAlwaysAllow = cbxExternalLinkAlwaysAllow;
    this.externalLinkMessage = externalLinkMessage;
    this.externalLinkTitle = externalLinkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container against which to resolve the root's
    // layout_ attributes, so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the inflated root rather than the
    // parent. The parent is still passed so layout params are built for it. Passing true for
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogExternalLinkBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        // The break jumps past the block with id still naming this view, so the error reports the
        // first missing view in lookup order. If both buttons are absent, only button_cancel is
        // reported.
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.cbx_external_link_always_allow;
      CheckBox cbxExternalLinkAlwaysAllow = ViewBindings.findChildViewById(rootView, id);
      if (cbxExternalLinkAlwaysAllow == null) {
        break missingId;
      }

      id = R.id.external_link_message;
      TextView externalLinkMessage = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkMessage == null) {
        break missingId;
      }

      id = R.id.external_link_title;
      TextView externalLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalLinkTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentDialogExternalLinkBinding((LinearLayout) rootView, buttonCancel, buttonOk,
          cbxExternalLinkAlwaysAllow, externalLinkMessage, externalLinkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
