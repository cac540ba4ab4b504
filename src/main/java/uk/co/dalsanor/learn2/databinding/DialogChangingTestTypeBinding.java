/*
 * Gives typed access to the dialog_changing_test_type layout: a negative and a positive button and
 * the panel_body and panel_title text views under a LinearLayout root. Inflation never attaches
 * the layout inside inflate itself; any addView happens afterwards. bind then resolves all four
 * views, or throws before any binding object exists.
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

public final class DialogChangingTestTypeBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so that is the required root type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonChangeTypeNegative;

  @NonNull
  public final Button buttonChangeTypePositive;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  /**
   * Takes views that bind has already found; calling it directly skips the missing-view checks.
   */
  public DialogChangingTestTypeBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChangeTypeNegative, @NonNull Button buttonChangeTypePositive,
      @NonNull TextView panelBody, @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonChangeTypeNegative = buttonChangeTypeNegative;
    this.buttonChangeTypePositive = buttonChangeTypePositive;
    this.panelBody = panelBody;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangingTestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangingTestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_changing_test_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains these ids, but the final cast needs that root to be a
   * LinearLayout.
   */
  @NonNull
  public static DialogChangingTestTypeBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw with id still set to the view that failed, such
    // as R.id.button_change_type_negative when the very first lookup finds nothing.
    missingId: {
      id = R.id.button_change_type_negative;
      Button buttonChangeTypeNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeTypeNegative == null) {
        break missingId;
      }

      id = R.id.button_change_type_positive;
      Button buttonChangeTypePositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeTypePositive == null) {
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

      return new DialogChangingTestTypeBinding((LinearLayout) rootView, buttonChangeTypeNegative,
          buttonChangeTypePositive, panelBody, panelTitle);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
