/*
 * Binds the main questions layout, a FrameLayout root that holds an ad container, a
 * ControllableViewPager2 pager, two progress bars, a QuestionActionMenuView and a ReviewBarView.
 * bind looks up those six children in order, then takes questionsRoot from the root itself, and
 * builds the binding only when every lookup succeeds. A missing child raises a
 * NullPointerException naming its resource, so callers receive all eight fields set or no binding
 * at all.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.imagitechlibrary.ControllableViewPager2;
import uk.co.dalsanor.learn2.QuestionActionMenuView;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.ReviewBarView;

public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ControllableViewPager2 pager;

  @NonNull
  public final ContentLoadingProgressBar progressBarCircle;

  @NonNull
  public final ProgressBar progressBarQuestions;

  @NonNull
  public final QuestionActionMenuView questionMenuBar;

  @NonNull
  public final ReviewBarView questionReviewBar;

  /**
   * This holds the same view as rootView, since bind casts the root to obtain it instead of
   * searching by id.
   */
  @NonNull
  public final FrameLayout questionsRoot;

  public ActivityQuestionsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ControllableViewPager2 pager,
      @NonNull ContentLoadingProgressBar progressBarCircle,
      @NonNull ProgressBar progressBarQuestions, @NonNull QuestionActionMenuView questionMenuBar,
      @NonNull ReviewBarView questionReviewBar, @NonNull FrameLayout questionsRoot) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.pager = pager;
    this.progressBarCircle = progressBarCircle;
    this.progressBarQuestions = progressBarQuestions;
    this.questionMenuBar = questionMenuBar;
    this.questionReviewBar = questionReviewBar;
    this.questionsRoot = questionsRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The inflated tree is attached by addView below
    // when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Every lookup sets id before searching, so a break out of this block leaves id at the first
    // view that was not found. Completing the block always returns a binding.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ControllableViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Example: if progressBar_circle is missing, ad_view_container and pager have already been
      // found, id is set to R.id.progressBar_circle, the remaining three lookups are skipped, and
      // the message names progressBar_circle.
      id = R.id.progressBar_circle;
      ContentLoadingProgressBar progressBarCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCircle == null) {
        break missingId;
      }

      id = R.id.progressBar_questions;
      ProgressBar progressBarQuestions = ViewBindings.findChildViewById(rootView, id);
      if (progressBarQuestions == null) {
        break missingId;
      }

      id = R.id.question_menu_bar;
      QuestionActionMenuView questionMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (questionMenuBar == null) {
        break missingId;
      }

      id = R.id.question_review_bar;
      ReviewBarView questionReviewBar = ViewBindings.findChildViewById(rootView, id);
      if (questionReviewBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException rather than the
      // missing-view exception, because no id lookup is involved.
      FrameLayout questionsRoot = (FrameLayout) rootView;

      return new ActivityQuestionsBinding((FrameLayout) rootView, adViewContainer, pager,
          progressBarCircle, progressBarQuestions, questionMenuBar, questionReviewBar, questionsRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
