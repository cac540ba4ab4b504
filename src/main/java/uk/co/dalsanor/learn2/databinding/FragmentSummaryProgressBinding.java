/*
 * Gives typed access to the views of the fragment_summary_progress layout: a category name, counts
 * and progress bars for correct, incorrect and seen items, an average time field, a header and a
 * time-taken table. inflate turns the layout resource into a tree and passes its root to bind.
 * bind finds each required descendant by id, in field order, and only then builds the binding. The
 * fields are final, so a binding always refers to the tree it was made from, and binding a fresh
 * tree needs a new instance. If any view is missing, bind throws a NullPointerException naming the
 * first one absent.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.GlowingTextView;
import uk.co.dalsanor.learn2.R;

public final class FragmentSummaryProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView dataCorrectCount;

  @NonNull
  public final TextView dataIncorrectCount;

  @NonNull
  public final TextView dataSeenCount;

  @NonNull
  public final LinearLayout itemBottomContainer;

  @NonNull
  public final TextView progressAverageTimeData;

  @NonNull
  public final ProgressBar progressBarTotalCorrect;

  @NonNull
  public final ProgressBar progressBarTotalIncorrect;

  @NonNull
  public final ProgressBar progressBarTotalSeen;

  @NonNull
  public final GlowingTextView progressSummaryHeader;

  @NonNull
  public final TableLayout summaryTimeTakenContainer;

  /**
   * Takes the views in the same order bind finds them. Many parameters share a type such as
   * TextView or ProgressBar, so swapped arguments still compile, and the order must match the
   * field list.
   */
  public FragmentSummaryProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull TextView dataCorrectCount,
      @NonNull TextView dataIncorrectCount, @NonNull TextView dataSeenCount,
      @NonNull LinearLayout itemBottomContainer, @NonNull TextView progressAverageTimeData,
      @NonNull ProgressBar progressBarTotalCorrect, @NonNull ProgressBar progressBarTotalIncorrect,
      @NonNull ProgressBar progressBarTotalSeen, @NonNull GlowingTextView progressSummaryHeader,
      @NonNull TableLayout summaryTimeTakenContainer) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.dataCorrectCount = dataCorrectCount;
    this.dataIncorrectCount = dataIncorrectCount;
    this.dataSeenCount = dataSeenCount;
    this.itemBottomContainer = itemBottomContainer;
    this.progressAverageTimeData = progressAverageTimeData;
    this.progressBarTotalCorrect = progressBarTotalCorrect;
    this.progressBarTotalIncorrect = progressBarTotalIncorrect;
    this.progressBarTotalSeen = progressBarTotalSeen;
    this.progressSummaryHeader = progressSummaryHeader;
    this.summaryTimeTakenContainer = summaryTimeTakenContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSummaryProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The form for callers with no container: no parent, and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSummaryProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's type supply the root's layout params without the
    // inflater attaching the root.
    View root = inflater.inflate(R.layout.fragment_summary_progress, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSummaryProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the code after the block report the missing
      // view. A lookup placed above its own assignment would report the previous id instead.
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.data_correct_count;
      TextView dataCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (dataCorrectCount == null) {
        break missingId;
      }

      id = R.id.data_incorrect_count;
      TextView dataIncorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (dataIncorrectCount == null) {
        break missingId;
      }

      id = R.id.data_seen_count;
      TextView dataSeenCount = ViewBindings.findChildViewById(rootView, id);
      if (dataSeenCount == null) {
        break missingId;
      }

      id = R.id.item_bottom_container;
      LinearLayout itemBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomContainer == null) {
        break missingId;
      }

      id = R.id.progress_average_time_data;
      TextView progressAverageTimeData = ViewBindings.findChildViewById(rootView, id);
      if (progressAverageTimeData == null) {
        break missingId;
      }

      id = R.id.progress_bar_total_correct;
      ProgressBar progressBarTotalCorrect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTotalCorrect == null) {
        break missingId;
      }

      id = R.id.progress_bar_total_incorrect;
      ProgressBar progressBarTotalIncorrect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTotalIncorrect == null) {
        break missingId;
      }

      id = R.id.progress_bar_total_seen;
      ProgressBar progressBarTotalSeen = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTotalSeen == null) {
        break missingId;
      }

      id = R.id.progress_summary_header;
      GlowingTextView progressSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (progressSummaryHeader == null) {
        break missingId;
      }

      id = R.id.summary_time_taken_container;
      TableLayout summaryTimeTakenContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryTimeTakenContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentSummaryProgressBinding((LinearLayout) rootView, categoryName,
          dataCorrectCount, dataIncorrectCount, dataSeenCount, itemBottomContainer,
          progressAverageTimeData, progressBarTotalCorrect, progressBarTotalIncorrect,
          progressBarTotalSeen, progressSummaryHeader, summaryTimeTakenContainer);
    }
    // Turns the id into its full resource name for the message, for example
    // "uk.co.dalsanor.learn2:id/category_name".
    String missingId = rootView.getResources().getResourceName(id);
    // When a view is missing, the exception is the only result on this path, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
