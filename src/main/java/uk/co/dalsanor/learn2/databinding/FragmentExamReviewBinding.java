/*
 * Binds the exam review layout to typed final fields. The layout is a RelativeLayout root holding
 * a header, close and mark buttons, three LinearLayout containers with their count texts, three
 * dividers, and a few plain text and image views. Both inflate overloads end in bind, which
 * resolves fifteen children by id in a fixed order and throws on the first one absent. Callers
 * then read the fields instead of searching the tree.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class FragmentExamReviewBinding implements ViewBinding {
  /**
   * Root of the tree; bind gets it by cast rather than by lookup, and no other field here refers
   * to it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView allQuestionsCount;

  /**
   * Typed as LinearLayout, not Button, so putting a Button under this id in the layout breaks the
   * cast in bind; the same holds for the flagged and unseen containers.
   */
  @NonNull
  public final LinearLayout buttonAllQuestions;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final LinearLayout buttonFlaggedQuestions;

  @NonNull
  public final Button buttonMark;

  @NonNull
  public final LinearLayout buttonUnseenQuestions;

  /**
   * Typed as plain View, so any kind of view under div1, div2 or div3 binds without a cast
   * failure.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final TextView flaggedQuestionsCount;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout reviewHeader;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView unseenQuestionsCount;

  public FragmentExamReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView allQuestionsCount, @NonNull LinearLayout buttonAllQuestions,
      @NonNull ImageButton buttonClose, @NonNull LinearLayout buttonFlaggedQuestions,
      @NonNull Button buttonMark, @NonNull LinearLayout buttonUnseenQuestions, @NonNull View div1,
      @NonNull View div2, @NonNull View div3, @NonNull TextView flaggedQuestionsCount,
      @NonNull ImageView imageView4, @NonNull LinearLayout reviewHeader,
      @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView unseenQuestionsCount) {
    this.rootView = rootView;
    this.allQuestionsCount = allQuestionsCount;
    this.buttonAllQuestions = buttonAllQuestions;
    this.buttonClose = buttonClose;
    this.buttonFlaggedQuestions = buttonFlaggedQuestions;
    this.buttonMark = buttonMark;
    this.buttonUnseenQuestions = buttonUnseenQuestions;
    this.div1 = div1;
    this.div2 = div2;
    this.div3 = div3;
    this.flaggedQuestionsCount = flaggedQuestionsCount;
    this.imageView4 = imageView4;
    this.reviewHeader = reviewHeader;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.unseenQuestionsCount = unseenQuestionsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind casts to
    // RelativeLayout; passing parent still lets the inflater build fitting layout parameters.
    View root = inflater.inflate(R.layout.fragment_exam_review, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamReviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent:
      // allQuestionsCount is checked first, unseenQuestionsCount last.
      id = R.id.allQuestionsCount;
      TextView allQuestionsCount = ViewBindings.findChildViewById(rootView, id);
      if (allQuestionsCount == null) {
        break missingId;
      }

      id = R.id.buttonAllQuestions;
      LinearLayout buttonAllQuestions = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllQuestions == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonFlaggedQuestions;
      LinearLayout buttonFlaggedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (buttonFlaggedQuestions == null) {
        break missingId;
      }

      id = R.id.buttonMark;
      Button buttonMark = ViewBindings.findChildViewById(rootView, id);
      if (buttonMark == null) {
        break missingId;
      }

      id = R.id.buttonUnseenQuestions;
      LinearLayout buttonUnseenQuestions = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnseenQuestions == null) {
        break missingId;
      }

      id = R.id.div1;
      // Even a plain View result is null-checked, so a layout without a divider fails bind like
      // any other absent view.
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.flaggedQuestionsCount;
      TextView flaggedQuestionsCount = ViewBindings.findChildViewById(rootView, id);
      if (flaggedQuestionsCount == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.reviewHeader;
      LinearLayout reviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (reviewHeader == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.unseenQuestionsCount;
      TextView unseenQuestionsCount = ViewBindings.findChildViewById(rootView, id);
      if (unseenQuestionsCount == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after every lookup succeeded, so a root of another type
      // holding all fifteen children throws ClassCastException here, not the missing-view
      // exception.
      return new FragmentExamReviewBinding((RelativeLayout) rootView, allQuestionsCount,
          buttonAllQuestions, buttonClose, buttonFlaggedQuestions, buttonMark, buttonUnseenQuestions,
          div1, div2, div3, flaggedQuestionsCount, imageView4, reviewHeader, textView6, textView7,
          unseenQuestionsCount);
    }
    // id still holds the last id tried, which is the missing one. The message then reads like
    // "Missing required view with ID: uk.co.dalsanor.learn2:id/textView6".
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, a layout missing buttonMark fails after five lookups, since buttonMark is the
    // fifth id tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
