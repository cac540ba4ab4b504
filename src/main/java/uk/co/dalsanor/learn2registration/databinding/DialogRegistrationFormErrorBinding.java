/*
 * Binds the registration form error dialog layout. inflate builds
 * R.layout.dialog_registration_form_error under an optional parent, and bind finds an OK button, a
 * body text and a title text under the root. bind passes them, with the root cast to LinearLayout,
 * to the constructor. Lookups stop at the first missing id, which a NullPointerException reports
 * by its resource name.
 */
package uk.co.dalsanor.learn2registration.databinding;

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

import uk.co.dalsanor.learn2registration.R;

public final class DialogRegistrationFormErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  public DialogRegistrationFormErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonOk, @NonNull TextView panelBody, @NonNull TextView panelTitle) {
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
  public static DialogRegistrationFormErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegistrationFormErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand, so bind sees the layout root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_registration_form_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegistrationFormErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With several ids absent, the error names the first in this order: button_ok, then
    // panel_body, then panel_title.
    missingId: {
      id = R.id.button_ok;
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

      // Reached only when all three views were found; the dialog layout's root must be a
      // LinearLayout or the cast throws.
      return new DialogRegistrationFormErrorBinding((LinearLayout) rootView, buttonOk, panelBody,
          panelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
