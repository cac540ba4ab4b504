/*
 * Exposes the guided-study panel's title, body and positive and negative buttons through one
 * immutable holder rooted at a FrameLayout. Callers can inflate the panel or bind a panel already
 * in the hierarchy, and both paths share bind's checks. bind looks up the negative button,
 * positive button, body and title in that order. If the layout lacks both buttons, for example,
 * the error names button_guided_study_negative.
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

public final class PanelGuidedStudyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each button field is tied to its own id in bind; swapping the ids in the layout would swap
   * which button callers reach through each field.
   */
  @NonNull
  public final Button buttonGuidedStudyNegative;

  @NonNull
  public final Button buttonGuidedStudyPositive;

  @NonNull
  public final TextView panelBody;

  @NonNull
  public final TextView panelTitle;

  public PanelGuidedStudyBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonGuidedStudyNegative, @NonNull Button buttonGuidedStudyPositive,
      @NonNull TextView panelBody, @NonNull TextView panelTitle) {
    this.rootView = rootView;
    this.buttonGuidedStudyNegative = buttonGuidedStudyNegative;
    this.buttonGuidedStudyPositive = buttonGuidedStudyPositive;
    this.panelBody = panelBody;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelGuidedStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelGuidedStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so layout params come from parent, then attached below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.panel_guided_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelGuidedStudyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button_guided_study_negative;
      Button buttonGuidedStudyNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidedStudyNegative == null) {
        break missingId;
      }

      id = R.id.button_guided_study_positive;
      Button buttonGuidedStudyPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidedStudyPositive == null) {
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

      // All four lookups succeeded by this point; the cast assumes a FrameLayout root.
      return new PanelGuidedStudyBinding((FrameLayout) rootView, buttonGuidedStudyNegative,
          buttonGuidedStudyPositive, panelBody, panelTitle);
    }
    // id names whichever of the four lookups failed first, because each step overwrites it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
