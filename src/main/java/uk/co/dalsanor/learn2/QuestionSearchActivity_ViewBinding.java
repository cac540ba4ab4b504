/*
 * Wires the question search screen's views into QuestionSearchActivity. Each required view is
 * looked up by id under the given root, cast to its expected widget type and stored in the
 * activity's field. Listeners are attached that forward editor actions, switch changes and button
 * clicks to the activity's handlers. The views that carry listeners are also kept in this object's
 * own fields so that unbind can detach those listeners later. unbind works once: it clears the
 * activity's fields and listeners, and a second call throws.
 */
package uk.co.dalsanor.learn2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QuestionSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  public QuestionSearchActivity target;

  /**
   * Views that received a listener are kept here, apart from the activity's fields, so unbind can
   * still reach them after the target's fields are cleared.
   */
  public View searchFieldView;
  public View includeCaseStudiesView;
  public View includeAnswersView;
  public View toggleSearchButtonView;
  public View startTestButtonView;

  @UiThread
  public QuestionSearchActivity_ViewBinding(QuestionSearchActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionSearchActivity_ViewBinding(final QuestionSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.search_data, "field 'searchField' and method 'onEditorAction'");
    target.searchField = Utils.castView(view, R.id.search_data, "field 'searchField'", EditText.class);
    searchFieldView = view;
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The activity's return value decides whether the editor action counts as handled.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // Looked up by the platform empty id rather than an app id.
    target.placeholderText = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'placeholderText'", TextView.class);
    target.filterPanel = Utils.findRequiredView(source, R.id.search_filter_panel, "field 'filterPanel'");
    view = Utils.findRequiredView(source, R.id.search_include_case_studies, "field 'includeCaseStudies' and method 'filterChanged'");
    target.includeCaseStudies = Utils.castView(view, R.id.search_include_case_studies, "field 'includeCaseStudies'", Switch.class);
    includeCaseStudiesView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // filterChanged receives neither the switch nor its new checked state.
          target.filterChanged();
        }
      });
    view = Utils.findRequiredView(source, R.id.search_include_answers, "field 'includeAnswers' and method 'filterChanged'");
    target.includeAnswers = Utils.castView(view, R.id.search_include_answers, "field 'includeAnswers'", Switch.class);
    includeAnswersView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.filterChanged();
        }
      });
    target.topPanelContainer = Utils.findRequiredViewAsType(source, R.id.top_panel_container, "field 'topPanelContainer'", ViewGroup.class);
    target.questionSearchRoot = Utils.findRequiredViewAsType(source, R.id.question_search_root, "field 'questionSearchRoot'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.button_toggle_search_filter, "field 'toggleSearchButton' and method 'toggleFilter'");
    target.toggleSearchButton = Utils.castView(view, R.id.button_toggle_search_filter, "field 'toggleSearchButton'", ImageButton.class);
    toggleSearchButtonView = view;
    // The debouncing listener filters repeated clicks before doClick runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleFilter(p0);
        }
      });
    target.caseStudyFilterViews = Utils.findRequiredView(source, R.id.case_study_filters, "field 'caseStudyFilterViews'");
    view = Utils.findRequiredView(source, R.id.button_question_search_test, "field 'startTestButton' and method 'performSearchTest'");
    target.startTestButton = Utils.castView(view, R.id.button_question_search_test, "field 'startTestButton'", Button.class);
    startTestButtonView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam checks that the clicked view is a Button before passing it on, and names
          // doClick and performSearchTest in its error if it is not.
          target.performSearchTest(Utils.castParam(p0, "doClick", 0, "performSearchTest", 0, Button.class));
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSearchActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so any later read of them in the activity sees
    // null.
    target.searchField = null;
    target.list = null;
    target.placeholderText = null;
    target.filterPanel = null;
    target.includeCaseStudies = null;
    target.includeAnswers = null;
    target.topPanelContainer = null;
    target.questionSearchRoot = null;
    target.toggleSearchButton = null;
    target.caseStudyFilterViews = null;
    target.startTestButton = null;

    ((TextView) searchFieldView).setOnEditorActionListener(null);
    searchFieldView = null;
    ((CompoundButton) includeCaseStudiesView).setOnCheckedChangeListener(null);
    includeCaseStudiesView = null;
    ((CompoundButton) includeAnswersView).setOnCheckedChangeListener(null);
    includeAnswersView = null;
    toggleSearchButtonView.setOnClickListener(null);
    toggleSearchButtonView = null;
    startTestButtonView.setOnClickListener(null);
    startTestButtonView = null;
  }
}
