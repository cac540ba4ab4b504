/*
 * Binds the row_answer layout, whose root is a CheckedRelativeLayout, and exposes as typed fields
 * an inner CheckedRelativeLayout, three ImageViews and a GlowingTextView. The two inflate
 * overloads create the layout and pass its root to bind. bind resolves each child by id in a fixed
 * order and returns the binding, or throws a NullPointerException naming the first id it could not
 * find. Here answerContainer is looked up by id rather than taken from the root.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.imagitechlibrary.CheckedRelativeLayout;
import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;

public final class RowAnswerBinding implements ViewBinding {
  @NonNull
  public final CheckedRelativeLayout rootView;

  /**
   * Resolved by an id lookup in bind, unlike rootView, which is the view passed to bind.
   */
  @NonNull
  public final CheckedRelativeLayout answerContainer;

  @NonNull
  public final ImageView answerImage;

  @NonNull
  public final ImageView icIndicatorAccessibilityQuestion;

  @NonNull
  public final ImageView markedSymbol;

  @NonNull
  public final GlowingTextView selectableText;

  public RowAnswerBinding(@NonNull CheckedRelativeLayout rootView,
      @NonNull CheckedRelativeLayout answerContainer, @NonNull ImageView answerImage,
      @NonNull ImageView icIndicatorAccessibilityQuestion, @NonNull ImageView markedSymbol,
      @NonNull GlowingTextView selectableText) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.answerImage = answerImage;
    this.icIndicatorAccessibilityQuestion = icIndicatorAccessibilityQuestion;
    this.markedSymbol = markedSymbol;
    this.selectableText = selectableText;
  }

  @Override
  @NonNull
  public CheckedRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the row joins parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order answer_container, answer_image,
    // ic_indicator_accessibility_question, marked_symbol, selectable_text. id is updated before
    // each one, so if both answer_image and marked_symbol were absent, the message would name
    // answer_image.
    missingId: {
      id = R.id.answer_container;
      CheckedRelativeLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.answer_image;
      ImageView answerImage = ViewBindings.findChildViewById(rootView, id);
      if (answerImage == null) {
        break missingId;
      }

      id = R.id.ic_indicator_accessibility_question;
      ImageView icIndicatorAccessibilityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (icIndicatorAccessibilityQuestion == null) {
        break missingId;
      }

      id = R.id.marked_symbol;
      ImageView markedSymbol = ViewBindings.findChildViewById(rootView, id);
      if (markedSymbol == null) {
        break missingId;
      }

      id = R.id.selectable_text;
      GlowingTextView selectableText = ViewBindings.findChildViewById(rootView, id);
      if (selectableText == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found.
      return new RowAnswerBinding((CheckedRelativeLayout) rootView, answerContainer, answerImage,
          icIndicatorAccessibilityQuestion, markedSymbol, selectableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
