/*
 * Binds the question-search layout, a LinearLayout root with a search EditText, a filter panel
 * holding two Switches and a RelativeLayout of case-study filters, a RecyclerView with an
 * empty-state TextView, and two buttons. Callers either inflate the layout or pass an inflated
 * view to bind. bind resolves ten children by id in order and takes questionSearchRoot from the
 * root itself. Any missing child stops the lookups and throws a NullPointerException naming its
 * resource; otherwise a fully populated binding is returned.
 */
package uk.co.dalsanor.learn2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.dalsanor.learn2.R;

public final class ActivityQuestionSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonQuestionSearchTest;

  @NonNull
  public final ImageButton buttonToggleSearchFilter;

  @NonNull
  public final RelativeLayout caseStudyFilters;

  @NonNull
  public final TextView empty;

  @NonNull
  public final RecyclerView list;

  /**
   * This is the same object as rootView: bind casts the root rather than looking it up, so it
   * needs no id check and can never be reported missing.
   */
  @NonNull
  public final LinearLayout questionSearchRoot;

  @NonNull
  public final EditText searchData;

  @NonNull
  public final LinearLayout searchFilterPanel;

  @NonNull
  public final Switch searchIncludeAnswers;

  @NonNull
  public final Switch searchIncludeCaseStudies;

  @NonNull
  public final LinearLayout topPanelContainer;

  public ActivityQuestionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonQuestionSearchTest, @NonNull ImageButton buttonToggleSearchFilter,
      @NonNull RelativeLayout caseStudyFilters, @NonNull TextView empty,
      @NonNull RecyclerView list, @NonNull LinearLayout questionSearchRoot,
      @NonNull EditText searchData, @NonNull LinearLayout searchFilterPanel,
      @NonNull Switch searchIncludeAnswers, @NonNull Switch searchIncludeCaseStudies,
      @NonNull LinearLayout topPanelContainer) {
    this.rootView = rootView;
    this.buttonQuestionSearchTest = buttonQuestionSearchTest;
    this.buttonToggleSearchFilter = buttonToggleSearchFilter;
    this.caseStudyFilters = caseStudyFilters;
    this.empty = empty;
    this.list = list;
    this.questionSearchRoot = questionSearchRoot;
    this.searchData = searchData;
    this.searchFilterPanel = searchFilterPanel;
    this.searchIncludeAnswers = searchIncludeAnswers;
    this.searchIncludeCaseStudies = searchIncludeCaseStudies;
    this.topPanelContainer = topPanelContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout
    // parameters. With attachToParent true the view is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_question_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionSearchBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each step records its id before the lookup so that a break leaves id set to the missing
    // view. Finishing the block always returns, so the lines after it run only after a break.
    missingId: {
      id = R.id.button_question_search_test;
      Button buttonQuestionSearchTest = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuestionSearchTest == null) {
        break missingId;
      }

      id = R.id.button_toggle_search_filter;
      ImageButton buttonToggleSearchFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleSearchFilter == null) {
        break missingId;
      }

      id = R.id.case_study_filters;
      RelativeLayout caseStudyFilters = ViewBindings.findChildViewById(rootView, id);
      if (caseStudyFilters == null) {
        break missingId;
      }

      // The empty-state view uses the platform id android.R.id.empty rather than an app id, so the
      // layout must declare it in the android namespace, and an error would name it under the
      // android package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This value comes from the root cast rather than a lookup, so this step cannot break out. A
      // root that is not a LinearLayout fails here with a ClassCastException before the remaining
      // lookups run.
      LinearLayout questionSearchRoot = (LinearLayout) rootView;

      id = R.id.search_data;
      EditText searchData = ViewBindings.findChildViewById(rootView, id);
      if (searchData == null) {
        break missingId;
      }

      id = R.id.search_filter_panel;
      LinearLayout searchFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterPanel == null) {
        break missingId;
      }

      id = R.id.search_include_answers;
      Switch searchIncludeAnswers = ViewBindings.findChildViewById(rootView, id);
      if (searchIncludeAnswers == null) {
        break missingId;
      }

      // Example: if search_include_case_studies is absent, the earlier lookups have succeeded, id
      // becomes this id, the break skips top_panel_container, and the message names
      // search_include_case_studies.
      id = R.id.search_include_case_studies;
      Switch searchIncludeCaseStudies = ViewBindings.findChildViewById(rootView, id);
      if (searchIncludeCaseStudies == null) {
        break missingId;
      }

      id = R.id.top_panel_container;
      LinearLayout topPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (topPanelContainer == null) {
        break missingId;
      }

      return new ActivityQuestionSearchBinding((LinearLayout) rootView, buttonQuestionSearchTest,
          buttonToggleSearchFilter, caseStudyFilters, empty, list, questionSearchRoot, searchData,
          searchFilterPanel, searchIncludeAnswers, searchIncludeCaseStudies, topPanelContainer);
    }
    // getResourceName yields a package:type/entry string, which is appended to the fixed message
    // before the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
