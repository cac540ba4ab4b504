/*
 * Binds the four required views of the dialog_additional_time layout, a negative and a positive
 * button plus body and title text views, under a FrameLayout root. inflate creates the tree
 * without attaching it unless asked, then hands it to bind. bind finds each view by id or throws,
 * naming the first one missing.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class DialogAdditionalTimeBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the root passed in must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button buttonAdditionalTimeNegative;

  @NonNull
  public final Button buttonAdditionalTimePositive;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  public DialogAdditionalTimeBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonAdditionalTimeNegative,
      @NonNull Button buttonAdditionalTimePositive, @NonNull TextView panelBody,
      @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonAdditionalTimeNegative = buttonAdditionalTimeNegative;
    this.buttonAdditionalTimePositive = buttonAdditionalTimePositive;
    this.panelBody = panelBody;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdditionalTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent and no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdditionalTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given; the
    // parent then only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_additional_time, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdditionalTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so if both buttons and panel_body are found but panel_title
    // is not, the exception names R.id.panel_title.
    missingId: {
      id = R.id.button_additional_time_negative;
      Button buttonAdditionalTimeNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdditionalTimeNegative == null) {
        break missingId;
      }

      id = R.id.button_additional_time_positive;
      Button buttonAdditionalTimePositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdditionalTimePositive == null) {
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

      // The FrameLayout cast comes last, so missing views are reported before a wrong root type.
      return new DialogAdditionalTimeBinding((FrameLayout) rootView, buttonAdditionalTimeNegative,
          buttonAdditionalTimePositive, panelBody, panelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
