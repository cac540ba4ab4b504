/*
 * Binds the question-list layout: a LinearLayout root with a SeekBar, minus and plus ImageButtons,
 * a start Button, two TextViews, a RecyclerView and a ProgressBar. Both inflate overloads end in
 * bind, which finds each child by id in field order and returns a binding only when all eight are
 * found. The first failed lookup ends the search and raises a NullPointerException whose message
 * names that resource, so a partly bound screen is never returned.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivityQuestionListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBar barQuestionCount;

  @NonNull
  public final ImageButton buttonNumberMinus;

  @NonNull
  public final ImageButton buttonNumberPlus;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final TextView countOutput;

  /**
   * This view is looked up with the app's own R.id.empty, not android.R.id.empty, so the layout
   * has to declare that id in the app package.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar questionListLoading;

  public ActivityQuestionListBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar barQuestionCount, @NonNull ImageButton buttonNumberMinus,
      @NonNull ImageButton buttonNumberPlus, @NonNull Button buttonStart,
      @NonNull TextView countOutput, @NonNull TextView empty, @NonNull RecyclerView list,
      @NonNull ProgressBar questionListLoading) {
    this.rootView = rootView;
    this.barQuestionCount = barQuestionCount;
    this.buttonNumberMinus = buttonNumberMinus;
    this.buttonNumberPlus = buttonNumberPlus;
    this.buttonStart = buttonStart;
    this.countOutput = countOutput;
    this.empty = empty;
    this.list = list;
    this.questionListLoading = questionListLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens in the next
    // step and only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionListBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Every lookup writes id before searching, so a break leaves id naming the view that was not
    // found. The return at the end of the block is the only way out without a break.
    missingId: {
      id = R.id.bar_question_count;
      SeekBar barQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (barQuestionCount == null) {
        break missingId;
      }

      id = R.id.button_number_minus;
      ImageButton buttonNumberMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberMinus == null) {
        break missingId;
      }

      id = R.id.button_number_plus;
      ImageButton buttonNumberPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberPlus == null) {
        break missingId;
      }

      id = R.id.button_start;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.count_output;
      TextView countOutput = ViewBindings.findChildViewById(rootView, id);
      if (countOutput == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Example: with every view present except question_list_loading, seven lookups succeed, the
      // eighth sets id to R.id.question_list_loading and breaks, and the views already found are
      // discarded.
      id = R.id.question_list_loading;
      ProgressBar questionListLoading = ViewBindings.findChildViewById(rootView, id);
      if (questionListLoading == null) {
        break missingId;
      }

      return new ActivityQuestionListBinding((LinearLayout) rootView, barQuestionCount,
          buttonNumberMinus, buttonNumberPlus, buttonStart, countOutput, empty, list,
          questionListLoading);
    }
    // This line is reached only through a break. The resource name, in package:type/entry form,
    // makes the exception say which layout id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
