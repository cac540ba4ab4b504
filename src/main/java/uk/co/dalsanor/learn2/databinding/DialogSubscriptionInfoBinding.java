/*
 * Gives typed access to the OK button and the title and body text views of the
 * dialog_subscription_info layout. The inflate overloads create the layout and pass its root to
 * bind, which finds the three children in a fixed order. The binding is constructed only if none
 * is missing; otherwise bind throws with the resource name of the first absent view. The fields
 * are final and assigned once by the constructor.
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

public final class DialogSubscriptionInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  public DialogSubscriptionInfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk,
      @NonNull TextView panelBody, @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.panelBody = panelBody;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps attaching under the caller's control;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_subscription_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionInfoBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block without a return means one lookup came back null, and id still holds that
    // view's id for the message below.
    missingId: {
      id = R.id.button_ok;
      // ViewBindings searches only the views beneath rootView, so the root itself is never matched
      // against these ids.
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.panel_body;
      TextView panelBody = ViewBindings.findChildViewById(rootView, id);
      if (panelBody == null) {
        break missingId;
      }

      id = R.id.panel_title;
      TextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all three lookups have
      // succeeded.
      return new DialogSubscriptionInfoBinding((LinearLayout) rootView, buttonOk, panelBody,
          panelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
