/*
 * Ties the views of the exam results overview layout to typed final fields, so callers reach the
 * share button, list, dial, counts, time and verdict text without their own lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id in a fixed order, then either
 * builds the binding or throws naming the first absent view.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.DialView;
import uk.co.dalsanor.learn2.R;

public final class FragmentExamOverviewResultsBinding implements ViewBinding {
  /**
   * Top LinearLayout of the inflated tree; bind passes this same object here and as
   * resultsOverviewRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonShare;

  @NonNull
  public final ListView list;

  @NonNull
  public final DialView resultsOverallProgress;

  @NonNull
  public final LinearLayout resultsOverviewBar;

  @NonNull
  public final TextView resultsOverviewCorrectCount;

  /**
   * Same object as rootView, since bind takes it from the root itself instead of searching for it
   * among the children.
   */
  @NonNull
  public final LinearLayout resultsOverviewRoot;

  @NonNull
  public final TextView resultsOverviewWrongCount;

  @NonNull
  public final TextView resultsTime;

  @NonNull
  public final TextView resultsVerdictText;

  /**
   * Stores each view as given without checking it; bind is the path that first confirms every view
   * exists.
   */
  public FragmentExamOverviewResultsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonShare, @NonNull ListView list,
      @NonNull DialView resultsOverallProgress, @NonNull LinearLayout resultsOverviewBar,
      @NonNull TextView resultsOverviewCorrectCount, @NonNull LinearLayout resultsOverviewRoot,
      @NonNull TextView resultsOverviewWrongCount, @NonNull TextView resultsTime,
      @NonNull TextView resultsVerdictText) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.list = list;
    this.resultsOverallProgress = resultsOverallProgress;
    this.resultsOverviewBar = resultsOverviewBar;
    this.resultsOverviewCorrectCount = resultsOverviewCorrectCount;
    this.resultsOverviewRoot = resultsOverviewRoot;
    this.resultsOverviewWrongCount = resultsOverviewWrongCount;
    this.resultsTime = resultsTime;
    this.resultsVerdictText = resultsVerdictText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamOverviewResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters are not resolved against any container and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamOverviewResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which is the view bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_exam_overview_results, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamOverviewResultsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.buttonShare;
      // findChildViewById is generic, so the result is cast to ImageButton on assignment; a view
      // of another type under this id throws ClassCastException instead of reaching the null
      // check.
      ImageButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.results_overall_progress;
      DialView resultsOverallProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultsOverallProgress == null) {
        break missingId;
      }

      id = R.id.results_overview_bar;
      LinearLayout resultsOverviewBar = ViewBindings.findChildViewById(rootView, id);
      if (resultsOverviewBar == null) {
        break missingId;
      }

      id = R.id.results_overview_correct_count;
      TextView resultsOverviewCorrectCount = ViewBindings.findChildViewById(rootView, id);
      if (resultsOverviewCorrectCount == null) {
        break missingId;
      }

      // Cast in the middle of the lookups: if the root is not a LinearLayout this throws
      // ClassCastException before the later ids are checked, not the missing-view exception.
      LinearLayout resultsOverviewRoot = (LinearLayout) rootView;

      id = R.id.results_overview_wrong_count;
      TextView resultsOverviewWrongCount = ViewBindings.findChildViewById(rootView, id);
      if (resultsOverviewWrongCount == null) {
        break missingId;
      }

      id = R.id.results_time;
      TextView resultsTime = ViewBindings.findChildViewById(rootView, id);
      if (resultsTime == null) {
        break missingId;
      }

      id = R.id.results_verdict_text;
      TextView resultsVerdictText = ViewBindings.findChildViewById(rootView, id);
      if (resultsVerdictText == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new FragmentExamOverviewResultsBinding((LinearLayout) rootView, buttonShare, list,
          resultsOverallProgress, resultsOverviewBar, resultsOverviewCorrectCount,
          resultsOverviewRoot, resultsOverviewWrongCount, resultsTime, resultsVerdictText);
    }
    // getResourceName gives the full name, for example "uk.co.dalsanor.learn2:id/results_time",
    // so the message names the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking results_verdict_text but holding the other seven children
    // fails here after the eighth lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
