/*
 * Binds the header_case_study_question_box layout, in which every child view is optional, so
 * fields may be null and callers must check them before use. bind never throws for an absent view:
 * it runs each lookup on its own and passes whatever it found to the constructor. Unlike the
 * stricter bindings, the root is kept as a plain View, so no cast can fail whatever its type.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class HeaderCaseStudyQuestionBoxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when no view with the button_hint ID is found beneath the root, since bind stores the
   * lookup result unchecked.
   */
  @Nullable
  public final Button buttonHint;

  @Nullable
  public final ImageView icIndicatorAccessibilityQuestion;

  @Nullable
  public final RelativeLayout questionBar;

  @Nullable
  public final ImageView questionFlagIndicator;

  /**
   * Never null, because it is the root view itself rather than a looked-up child.
   */
  @NonNull
  public final View questionHeader;

  @Nullable
  public final ImageView questionImage;

  @Nullable
  public final TextView questionInstructions;

  @Nullable
  public final TextView title;

  public HeaderCaseStudyQuestionBoxBinding(@NonNull View rootView, @Nullable Button buttonHint,
      @Nullable ImageView icIndicatorAccessibilityQuestion, @Nullable RelativeLayout questionBar,
      @Nullable ImageView questionFlagIndicator, @NonNull View questionHeader,
      @Nullable ImageView questionImage, @Nullable TextView questionInstructions,
      @Nullable TextView title) {
    this.rootView = rootView;
    this.buttonHint = buttonHint;
    this.icIndicatorAccessibilityQuestion = icIndicatorAccessibilityQuestion;
    this.questionBar = questionBar;
    this.questionFlagIndicator = questionFlagIndicator;
    this.questionHeader = questionHeader;
    this.questionImage = questionImage;
    this.questionInstructions = questionInstructions;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCaseStudyQuestionBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCaseStudyQuestionBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params; the addView below attaches when
    // asked, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.header_case_study_question_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCaseStudyQuestionBoxBinding bind(@NonNull View rootView) {
    // All children are optional here; missing ones are bound as null.
    Button buttonHint = ViewBindings.findChildViewById(rootView, R.id.button_hint);

    ImageView icIndicatorAccessibilityQuestion = ViewBindings.findChildViewById(rootView,
        R.id.ic_indicator_accessibility_question);

    RelativeLayout questionBar = ViewBindings.findChildViewById(rootView, R.id.question_bar);

    ImageView questionFlagIndicator = ViewBindings.findChildViewById(rootView,
        R.id.question_flag_indicator);

    // The header is the root, so this field and rootView hold one object; with no lookup involved
    // it cannot be null.
    View questionHeader = rootView;

    ImageView questionImage = ViewBindings.findChildViewById(rootView, R.id.questionImage);

    TextView questionInstructions = ViewBindings.findChildViewById(rootView,
        R.id.question_instructions);

    // Found by the platform ID android.R.id.title rather than an app ID, so only a view tagged
    // with that framework ID is picked up.
    TextView title = ViewBindings.findChildViewById(rootView, android.R.id.title);

    return new HeaderCaseStudyQuestionBoxBinding(rootView, buttonHint,
        icIndicatorAccessibilityQuestion, questionBar, questionFlagIndicator, questionHeader,
        questionImage, questionInstructions, title);
  }
}
