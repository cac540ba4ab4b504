/*
 * Holds typed references to the views of the case-study question header: a LinearLayout root with
 * an expand toggle, a collapsing FrameLayout, a container, a fade image, the text and an indicator
 * image. Both inflate methods inflate the layout and then call bind, which finds each child by ID
 * and hands them to the constructor. bind can also be used on a view inflated elsewhere. The
 * object keeps no state beyond these final references.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.imagitechlibrary.widget.ToggleImageButton;
import uk.co.dalsanor.learn2.R;

public final class HeaderTextCaseStudyQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToggleImageButton buttonCsExpand;

  @NonNull
  public final FrameLayout caseStudyCollapsingBox;

  @NonNull
  public final LinearLayout caseStudyContainer;

  @NonNull
  public final ImageView caseStudyFade;

  @NonNull
  public final TextView caseStudyText;

  @NonNull
  public final ImageView icIndicatorAccessibilityCaseStudy;

  public HeaderTextCaseStudyQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleImageButton buttonCsExpand, @NonNull FrameLayout caseStudyCollapsingBox,
      @NonNull LinearLayout caseStudyContainer, @NonNull ImageView caseStudyFade,
      @NonNull TextView caseStudyText, @NonNull ImageView icIndicatorAccessibilityCaseStudy) {
    this.rootView = rootView;
    this.buttonCsExpand = buttonCsExpand;
    this.caseStudyCollapsingBox = caseStudyCollapsingBox;
    this.caseStudyContainer = caseStudyContainer;
    this.caseStudyFade = caseStudyFade;
    this.caseStudyText = caseStudyText;
    this.icIndicatorAccessibilityCaseStudy = icIndicatorAccessibilityCaseStudy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderTextCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderTextCaseStudyQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching.
    // Attaching happens below only on request, so bind always gets the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.header_text_case_study_question, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderTextCaseStudyQuestionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the block and is reported.
    int id;
    // Any failed lookup breaks out of this block with id still holding the ID being searched, so
    // the error below names that view; for example, a missing fade image leaves id equal to
    // R.id.case_study_fade.
    missingId: {
      id = R.id.button_cs_expand;
      ToggleImageButton buttonCsExpand = ViewBindings.findChildViewById(rootView, id);
      if (buttonCsExpand == null) {
        break missingId;
      }

      id = R.id.case_study_collapsing_box;
      FrameLayout caseStudyCollapsingBox = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyCollapsingBox == null) {
        break missingId;
      }

      id = R.id.case_study_container;
      LinearLayout caseStudyContainer = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyContainer == null) {
        break missingId;
      }

      id = R.id.case_study_fade;
      ImageView caseStudyFade = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyFade == null) {
        break missingId;
      }

      id = R.id.case_study_text;
      TextView caseStudyText = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyText == null) {
        break missingId;
      }

      id = R.id.ic_indicator_accessibility_case_study;
      ImageView icIndicatorAccessibilityCaseStudy = ViewBindings.findChildViewById(rootView, id);
      if (icIndicatorAccessibilityCaseStudy == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the layout's root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new HeaderTextCaseStudyQuestionBinding((LinearLayout) rootView, buttonCsExpand,
          caseStudyCollapsingBox, caseStudyContainer, caseStudyFade, caseStudyText,
          icIndicatorAccessibilityCaseStudy);
    }
    // Converts the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
