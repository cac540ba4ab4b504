/*
 * Binds the header_missing_question layout: a LinearLayout root holding a hint button, an
 * accessibility indicator image, a ConstraintLayout, a question bar, a question image, an
 * instructions text and a title. Every one of these is required. inflate builds the tree and hands
 * its root to bind, which searches for each child in a fixed order and throws NullPointerException
 * naming the first one absent. Compared with the normal-question header, it has no flag indicator,
 * binds an extra ConstraintLayout, and types its question bar as a LinearLayout rather than a
 * RelativeLayout.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class HeaderMissingQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonHint;

  @NonNull
  public final ImageView icIndicatorAccessibilityQuestion;

  /**
   * Holds the ConstraintLayout found under the linearLayout ID; the field's type follows the view,
   * not the ID.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout questionBar;

  /**
   * Same object as rootView, set by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout questionHeader;

  @NonNull
  public final ImageView questionImage;

  @NonNull
  public final TextView questionInstructions;

  @NonNull
  public final TextView title;

  public HeaderMissingQuestionBinding(@NonNull LinearLayout rootView, @NonNull Button buttonHint,
      @NonNull ImageView icIndicatorAccessibilityQuestion, @NonNull ConstraintLayout linearLayout,
      @NonNull LinearLayout questionBar, @NonNull LinearLayout questionHeader,
      @NonNull ImageView questionImage, @NonNull TextView questionInstructions,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonHint = buttonHint;
    this.icIndicatorAccessibilityQuestion = icIndicatorAccessibilityQuestion;
    this.linearLayout = linearLayout;
    this.questionBar = questionBar;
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
  public static HeaderMissingQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMissingQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only lends layout params; the addView below attaches when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.header_missing_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMissingQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found, and no later lookups run.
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

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.question_bar;
      LinearLayout questionBar = ViewBindings.findChildViewById(rootView, id);
      if (questionBar == null) {
        break missingId;
      }

      // The cast comes in the middle of the sequence: a root that is not a LinearLayout throws
      // ClassCastException after the first four lookups succeed and before questionImage is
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

      // Uses the framework ID android.R.id.title, so the message for a missing title names an
      // android package entry instead of an app one.
      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeaderMissingQuestionBinding((LinearLayout) rootView, buttonHint,
          icIndicatorAccessibilityQuestion, linearLayout, questionBar, questionHeader, questionImage,
          questionInstructions, title);
    }
    // Example: if question_instructions is absent, id is R.id.question_instructions here, and the
    // message ends with its package:type/entry name; title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
