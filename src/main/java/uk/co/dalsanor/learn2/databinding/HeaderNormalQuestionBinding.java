/*
 * Binds the header_normal_question layout, giving typed access to the hint button, the
 * accessibility and flag indicator images, the question bar, the question image, the instructions
 * and the title under a LinearLayout root. inflate builds the tree and passes its root to bind,
 * which requires every child and throws NullPointerException naming the first absent one.
 * questionHeader is the root itself, so it and rootView refer to one object. Unlike the case-study
 * header binding, no field can be null in a returned instance.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class HeaderNormalQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonHint;

  @NonNull
  public final ImageView icIndicatorAccessibilityQuestion;

  /**
   * Typed as a RelativeLayout; a view with this ID of an incompatible type would fail at the
   * assignment in bind.
   */
  @NonNull
  public final RelativeLayout questionBar;

  /**
   * Required here, unlike the nullable flag indicator in the case-study header binding.
   */
  @NonNull
  public final ImageView questionFlagIndicator;

  @NonNull
  public final LinearLayout questionHeader;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView questionInstructions;

  @NonNull
  public final TextView title;

  public HeaderNormalQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonHint,
      @NonNull ImageView icIndicatorAccessibilityQuestion, @NonNull RelativeLayout questionBar,
      @NonNull ImageView questionFlagIndicator, @NonNull LinearLayout questionHeader,
      @NonNull ImageView questionImage, @NonNull TextView questionInstructions,
      @NonNull TextView title) {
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNormalQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNormalQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the optional addView attaches
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_normal_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNormalQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declared order and each sets id first, so leaving the block early always
    // reports the earliest missing view; for example, a missing button_hint stops the search
    // before any other view is looked for.
    missingId: {
      id = R.id.button_hint;
      Button buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

      id = R.id.ic_indicator_accessibility_question;
      ImageView icIndicatorAccessibilityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (icIndicatorAccessibilityQuestion == null) {
        break missingId;
      }

      id = R.id.question_bar;
      RelativeLayout questionBar = ViewBindings.findChildViewById(rootView, id);
      if (questionBar == null) {
        break missingId;
      }

      id = R.id.question_flag_indicator;
      ImageView questionFlagIndicator = ViewBindings.findChildViewById(rootView, id);
      if (questionFlagIndicator == null) {
        break missingId;
      }

      // The root becomes questionHeader by cast, not by lookup; a non-LinearLayout root throws
      // ClassCastException here, after the flag indicator is found and before questionImage is
      // searched.
      LinearLayout questionHeader = (LinearLayout) rootView;

      id = R.id.questionImage;
      ImageView questionImage = ViewBindings.findChildViewById(rootView, id);
      if (questionImage == null) {
        break missingId;
      }

      id = R.id.question_instructions;
      TextView questionInstructions = ViewBindings.findChildViewById(rootView, id);
      if (questionInstructions == null) {
        break missingId;
      }

      // The title is found by the framework ID android.R.id.title rather than an app-defined ID.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeaderNormalQuestionBinding((LinearLayout) rootView, buttonHint,
          icIndicatorAccessibilityQuestion, questionBar, questionFlagIndicator, questionHeader,
          questionImage, questionInstructions, title);
    }
    // Converts the ID of the failed lookup into its resource name, so the exception names, for
    // example, question_flag_indicator rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
