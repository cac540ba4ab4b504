/*
 * Lets the user search theory questions. The query text and two filter switches go to a
 * QuestionSearchPresenter, which calls back through the QuestionSearchView methods to show a
 * placeholder message or a result list, or to start a test session. Injected fields must be set in
 * onCreate before the adapter is attached. The presenter is created in onStart and unsubscribed in
 * onStop, and the usage tracker is opened and closed over the same span. An int state records what
 * was last shown, and that state and the result list are saved so results can be shown again after
 * recreation without searching.
 */
package uk.co.dalsanor.learn2;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.Unbinder;

import java.util.ArrayList;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import uk.co.dalsanor.imagitechlibrary.InsetsHelper;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.telemetry.TelemetryHelperKt;

public class QuestionSearchActivity extends AppCompatActivity implements QuestionSearchContract.QuestionSearchView {

    public static final String KEY_RESULTS_LIST = "results_list";
    public static final String KEY_STATE = "state";
    public static final String KEY_SEARCH_QUERY = "searchQuery";
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.search_data)
    EditText searchField;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.search_include_case_studies)
    Switch includeCaseStudies;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.search_include_answers)
    Switch includeAnswers;
    @BindView(R.id.case_study_filters)
    View caseStudyFilterViews;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.search_filter_panel)
    View filterPanel;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.button_toggle_search_filter)
    ImageButton toggleSearchButton;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.button_question_search_test)
    Button startTestButton;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.top_panel_container)
    ViewGroup topPanelContainer;
    @Inject
    public QuestionSearcher questionSearcher;
    @Inject
    public DatasetProvider datasetProvider;
    @Inject
    public QuestionListAdapterBase<?> adapter;
    public UsageTracker usageTracker;
    @SuppressWarnings("WeakerAccess")
    @BindView(android.R.id.empty)
    TextView placeholderText;
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.question_search_root)
    ViewGroup questionSearchRoot;
    public Unbinder unbinder;
    @NonNull
    public String searchQuery="";
    public QuestionSearchPresenter presenter;
    public ArrayList<TheoryQuestion> resultsList;
    /**
     * The state is 0 for an empty query, 1 for no results, 2 for too many results and 3 for
     * results shown. The show methods set it through setState, and onCreate restores it from the
     * bundle.
     */
    public int state;
    public boolean hasState;

    /**
     * Created along with the activity so that preCreateActivity can run before super.onCreate.
     */
    public final InsetsHelper insetsHelper = new InsetsHelper(this);


    @SuppressWarnings("WeakerAccess")
    @OnEditorAction(R.id.search_data)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts either the keyboard's search action or a hardware Enter key-down. Other actions
        // return false so the system keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            executeSearch(v);
            handled = true;
        }
        return handled;
    }


    public final void executeSearch(TextView textView){
        // The text is read fresh from the given view, together with the current switch states, so
        // every trigger searches with the latest inputs.
        String searchQuery = textView.getText().toString();
        presenter.doSearch(
                searchQuery,
                includeCaseStudies.isChecked(), includeAnswers.isChecked());

    }

    @SuppressWarnings("WeakerAccess")
    @OnCheckedChanged({R.id.search_include_case_studies, R.id.search_include_answers})
    public void filterChanged(){
        // Changing either switch reruns the search with whatever text is currently in the field.
        executeSearch(searchField);
    }


    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.button_question_search_test)
    public void performSearchTest(Button button) {
        // Passes the current field text and switch states rather than the last searched query, so
        // any edits made since then are included.
        presenter.startTestFromResults(searchField.getText().toString(), includeCaseStudies.isChecked(), includeAnswers.isChecked());
    }


    @SuppressWarnings("WeakerAccess")
    @OnClick(R.id.button_toggle_search_filter)
    public void toggleFilter(View v) {
        int visibility = filterPanel.getVisibility();
        // This visibility change alters the layout, and the listener set up in onCreate rotates
        // the toggle button when top_panel_container animates as a result.
        filterPanel.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preCreateActivity must come before super.onCreate, and injection must come before
        // list.setAdapter, or adapter would still be null there.
        insetsHelper.preCreateActivity();
        super.onCreate(savedInstanceState);
        ((MyApplicationBase)getApplication()).searchActivityComponent.inject(this);
        setContentView(R.layout.activity_question_search);
        insetsHelper.applyInsetsToRootOnly();
        // Views are bound only after setContentView, because binding looks them up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        LayoutTransition layoutTransition = questionSearchRoot.getLayoutTransition();
        // LayoutTransition leaves CHANGING disabled by default, so it is enabled here; without it
        // the rotation listener would not fire when the panel resizes the layout.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                if (transitionType == LayoutTransition.CHANGING) {
                    if (container.getId() == R.id.question_search_root) {
                        if (view.getId() == R.id.top_panel_container) {
                            // Rotate the toggle button along with the filter panel's layout change
                            boolean reverse = filterPanel.getVisibility() == View.VISIBLE;
                            // Using the transition's own duration keeps the button rotation in
                            // step with the panel animation.
                            long duration = transition.getAnimator(transitionType).getDuration();
                            ObjectAnimator animator = ObjectAnimator.ofFloat(toggleSearchButton, View.ROTATION, 0, 180);
                            animator.setDuration(duration);
                            // The listener runs after the visibility change, so VISIBLE means the
                            // panel is opening and the button turns from 0 to 180. When the panel
                            // is closing, the animator starts at 180 and reverses back to 0.
                            if (reverse) {
                                animator.setupStartValues();
                                animator.start();
                            } else {
                                animator.setupEndValues();
                                animator.reverse();
                            }
                        }
                    }
                }
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }
        });
        // On recreation, the state and results are read from the bundle here so that onStart can
        // show them again.
        hasState = savedInstanceState != null;
        if (hasState) {
            state = savedInstanceState.getInt(KEY_STATE);
            resultsList = savedInstanceState.getParcelableArrayList(KEY_RESULTS_LIST);
        }

        // Gives the button a resting angle that matches the panel's initial visibility, 180 when
        // open and 0 when closed, which are the same two ends the animator uses.
        if (filterPanel.getVisibility() == View.VISIBLE) {
            toggleSearchButton.setRotation(180);
        } else {
            toggleSearchButton.setRotation(0);
        }


        // The case-study filter views are hidden on every creation, whatever the saved state.
        caseStudyFilterViews.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new presenter is created on each start, paired with unsubscribe in onStop.
        presenter = new QuestionSearchPresenter(this, questionSearcher);
        // Results saved in state 3 are shown directly, without asking the presenter. Otherwise
        // subscribe lets the presenter decide what to display.
        if (state == 3 && resultsList != null) {
            showResults(resultsList, searchQuery, false);
        } else {
            presenter.subscribe();
        }

        // onStop closes the tracker that is opened here.
        usageTracker = ((MyApplicationBase)getApplication()).getUsageTracker();
        usageTracker.open();

    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
        usageTracker.close(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings; the binding throws if it is unbound a second time.
        unbinder.unbind();
    }


    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        usageTracker.onUserInteraction();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // This runs after onStart, so results found in the bundle are shown again here, with an
        // empty query, whenever they are present.
        resultsList = savedInstanceState.getParcelableArrayList(KEY_RESULTS_LIST);
        if (resultsList != null) {
            showResults(resultsList, "", false);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // resultsList stays null until results have been shown; a null list is stored as null and
        // read back as null.
        outState.putParcelableArrayList(KEY_RESULTS_LIST, resultsList);
        outState.putInt(KEY_STATE, state);
    }

    @Override
    public void showEmptyQuery() {
        setState(0);
        showPlaceholderText(R.string.search_empty);
    }

    @Override
    public void showNoResults() {
        setState(1);
        showPlaceholderText(R.string.search_no_results);
    }

    @Override
    public void showTooManyResults() {
        setState(2);
        showPlaceholderText(R.string.search_too_many);
    }

    public final void showPlaceholderText(@StringRes int textId) {
        showPlaceholderText(getResources().getText(textId));
    }

    public final void showPlaceholderText(@Nullable CharSequence text) {
        // The placeholder and the list are never shown together. The test button is made INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        list.setVisibility(View.GONE);
        startTestButton.setVisibility(View.INVISIBLE);
        placeholderText.setVisibility(View.VISIBLE);
        placeholderText.setText(text);
    }

    @Override
    public void showResults(@NotNull ArrayList<TheoryQuestion> resultsList, @NotNull String searchQuery, boolean showEvaluationMessage) {
        setState(3);
        list.setVisibility(View.VISIBLE);
        // The list is kept so that onSaveInstanceState can store it and onStart can redisplay it.
        this.resultsList = resultsList;
        adapter.setResults(resultsList);
        placeholderText.setVisibility(View.GONE);
        startTestButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void startTest(@NonNull ArrayList<String> questionNodeIds, String searchQuery) {
        TelemetryHelperKt.logNavigationEvent(this, "question_search_test", "question_search");
        // Telemetry is logged before the question session opens with the ids and query supplied by
        // the presenter.
        startActivity(QuestionSessions.questionSearch(this, questionNodeIds, searchQuery));
    }


    @Override
    public void maybeHideSoftKeyboard() {
        Keyboards.maybeHideKeyboard(this);
    }

    private void setState(int state) {
        this.state = state;
    }

    @Override
    public void clearQueryError() {
        // Clearing the error shows an empty placeholder, which still hides the list and the test
        // button.
        showPlaceholderText("");
    }
}
