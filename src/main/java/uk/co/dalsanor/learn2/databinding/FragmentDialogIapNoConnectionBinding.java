/*
 * Inflates the fragment_dialog_iap_no_connection layout and binds its LinearLayout root to a
 * Button and two TextViews by id. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout, optionally adds it to a parent, and then calls bind. bind checks the
 * views in order: button, message, title. It throws naming the first absent one, so any binding it
 * returns has every view present.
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

public final class FragmentDialogIapNoConnectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView iapServerErrorMessage;

  @NonNull
  public final TextView iapServerErrorTitle;

  /**
   * Assigns fields directly without validation; only bind ensures that each view was actually
   * found.
   */
  public FragmentDialogIapNoConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView iapServerErrorMessage,
      @NonNull TextView iapServerErrorTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.iapServerErrorMessage = iapServerErrorMessage;
    this.iapServerErrorTitle = iapServerErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogIapNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false: the root is returned detached, and its layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogIapNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and attachment is handled below. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_iap_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogIapNoConnectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        // Exits the block with id holding R.id.button_ok, so when the button and a text view are
        // both missing, the message names button_ok.
        break missingId;
      }

      id = R.id.iap_server_error_message;
      TextView iapServerErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (iapServerErrorMessage == null) {
        break missingId;
      }

      id = R.id.iap_server_error_title;
      TextView iapServerErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (iapServerErrorTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the tree's root is not a LinearLayout.
      return new FragmentDialogIapNoConnectionBinding((LinearLayout) rootView, buttonOk,
          iapServerErrorMessage, iapServerErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example "Missing required
    // view with ID: " plus the button_ok entry's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
