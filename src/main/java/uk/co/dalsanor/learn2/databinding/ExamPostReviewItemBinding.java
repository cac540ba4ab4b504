/*
 * Binds the exam_post_review_item layout, exposing its question number, question text and result
 * icon under a RelativeLayout root. inflate builds the view, optionally adds it to a parent, then
 * delegates to bind. bind resolves the three children in a fixed order and throws on the first one
 * that is absent, so a returned binding always has all three fields set.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ExamPostReviewItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final ImageView resultIcon;

  public ExamPostReviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView questionNumber, @NonNull TextView questionText,
      @NonNull ImageView resultIcon) {
    this.rootView = rootView;
    this.questionNumber = questionNumber;
    this.questionText = questionText;
    this.resultIcon = resultIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamPostReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamPostReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent here lets the root's layout_width and layout_height take effect even when
    // attachToParent is false; with a null parent those attributes are ignored.
    View root = inflater.inflate(R.layout.exam_post_review_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ExamPostReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run question_number, question_text, result_icon; if both the text and the icon are
    // missing, only question_text is reported, because the break happens at the first null.
    missingId: {
      id = R.id.question_number;
      TextView questionNumber = ViewBindings.findChildViewById(rootView, id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout passes every lookup but fails on this cast.
      return new ExamPostReviewItemBinding((RelativeLayout) rootView, questionNumber, questionText,
          resultIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
