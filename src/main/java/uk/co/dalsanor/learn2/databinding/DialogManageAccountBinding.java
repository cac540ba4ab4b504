/*
 * Inflates the dialog_manage_account layout and binds its LinearLayout root, three buttons and a
 * title TextView to final fields. inflate creates the view tree, and bind checks that each view is
 * present before the constructor stores it. Any missing view stops binding with an exception that
 * names its id.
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

public final class DialogManageAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonLogout;

  @NonNull
  public final Button buttonManageAccount;

  @NonNull
  public final TextView panelTitle;

  /**
   * Stores the references exactly as passed, with no null or type checks; bind is the path that
   * verifies every view exists before calling this.
   */
  public DialogManageAccountBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
      @NonNull Button buttonLogout, @NonNull Button buttonManageAccount,
      @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLogout = buttonLogout;
    this.buttonManageAccount = buttonManageAccount;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no LayoutParams for the root's layout_* attributes,
    // so sizing is left to whatever container later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manage_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManageAccountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      id = R.id.button_close;
      // findChildViewById searches only the root's descendants, not the root itself, so a root
      // carrying this id would not satisfy the lookup.
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_logout;
      Button buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_manage_account;
      Button buttonManageAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonManageAccount == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      return new DialogManageAccountBinding((LinearLayout) rootView, buttonClose, buttonLogout,
          buttonManageAccount, panelTitle);
    }
    // For an app id the name has the form package:id/entry; a missing panel title, for example, is
    // reported as id/panel_title under the app's package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
