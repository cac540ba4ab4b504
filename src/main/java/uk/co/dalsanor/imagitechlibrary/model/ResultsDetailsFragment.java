/*
 * Lists every question of the session with a tick or cross, and lets the user filter to wrong
 * answers only or open a question by tapping it. onAttach requires the host activity to provide
 * the model, the go-to-question callback and SwitchSequenceCallbacks. The details page and the
 * adapter sit in two LiveData fields. onCreate fills the page, and onViewCreated builds the
 * adapter from the model's full page sequence. updateUi combines the two and applies the page's
 * show-incorrect flag to both the adapter and the switch. Model callbacks are registered only
 * between onResume and onPause, and they reach updateUi through onPageDataChanged.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.example.android.wizardpager.wizard.model.AbstractWizardModel;
import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.PageList;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.livedata.LiveDatasKt;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.SwitchSequenceCallbacks;
import uk.co.dalsanor.learn2.utils.LiveDataCombineTupleSkipNullNonNullKt;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.ModelProvider;
import uk.co.dalsanor.mathete.model.TestSessionPage;
import uk.co.dalsanor.mathete.widget.OnGoToQuestionCallbacks;

public class ResultsDetailsFragment extends Fragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ModelCallbacks<TestSessionPage> {

    public ModelProvider<AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>>> mModelProvider;

    public OnGoToQuestionCallbacks mOnGoToQuestionCallbacks;
    public uk.co.dalsanor.learn2.SwitchSequenceCallbacks mSwitchSequenceCallbacks;

    public AbsListView mListView;
    public CompoundButton mBtn_showIncorrect;

    /**
     * Set in onViewCreated once the model is delivered. updateUi combines it with page.
     */
    public final MutableLiveData<ResultsAdapter> mAdapter = new MutableLiveData<>();
    /**
     * The page stored under the key "details". It is set in onCreate and read by updateUi,
     * onCheckedChanged and onPageDataChanged.
     */
    public final MutableLiveData<ResultDetailsPage> page = new MutableLiveData<>();

    public ResultsDetailsFragment() {
        super(R.layout.fragment_examresultsdetailsfragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs before onCreate, so mModelProvider is already set here.
        mModelProvider.onModel(m -> {
            page.setValue((ResultDetailsPage) m.findByKey("details"));
            return null;
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = view.findViewById(R.id.list);
        mBtn_showIncorrect = view.findViewById(R.id.button_show_incorrect_only);

        mModelProvider.onModel(model -> {
            // The model arrives once the activity starts; a fragment the pager has already
            // dropped by then has no list to fill.
            if (!isAdded()) return null;
            List<TestSessionPage> report = model.getFullPageSequence();
            List<ResultsDetailItem> items = new ArrayList<>();

            // Only question pages become rows, in model order, and every other page in the
            // sequence is skipped.
            for (TestSessionPage page : report) {
                if (page instanceof AQuestionPage) {
                    AQuestionPage answerPage = (AQuestionPage) page;
                    String questionText = answerPage.getQuestion().getQuestion();
                    boolean isCorrect = answerPage.isCorrect();
                    items.add(new ResultsDetailItem(questionText, isCorrect));
                }
            }

            ResultsAdapter adapter = new ResultsAdapter(requireActivity(), R.layout.exam_post_review_item, R.id.question_text, items);
            mAdapter.setValue(adapter);

            // With no wrong answers the filter would only empty the list, so the switch is
            // disabled.
            mBtn_showIncorrect.setEnabled(adapter.hasIncorrect());

            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);
            return null;
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Re-applies the page's filter flag to the adapter and the switch once the view state is
        // back.
        updateUi();
    }

    private void updateUi() {
        LiveDatasKt.observeOnce(LiveDataCombineTupleSkipNullNonNullKt.combineTupleSkipNullNotNull(page, mAdapter), getViewLifecycleOwner(), pair ->
        {
            ResultDetailsPage page = pair.component1();
            ResultsAdapter adapter = pair.component2();
            boolean isChecked = page.isShowingIncorrectOnly();
            adapter.showIncorrect(isChecked);

            // The listener is detached while setting the state, because setChecked would otherwise
            // fire onCheckedChanged and write the same flag back to the page, notifying the model
            // again.
            mBtn_showIncorrect.setOnCheckedChangeListener(null);
            mBtn_showIncorrect.setChecked(isChecked);
            mBtn_showIncorrect.setOnCheckedChangeListener(this);
            return null;
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up any change made to the page while paused, because no model callbacks arrive
        // between onPause and here.
        mModelProvider.onModel(m -> {
            m.registerListener(this);
            updateUi();
            return null;
        });
    }

    @Override
    public void onPause() {
        // Drops observers still waiting on the page or adapter before pausing.
        page.removeObservers(getViewLifecycleOwner());
        mAdapter.removeObservers(getViewLifecycleOwner());
        super.onPause();
        mModelProvider.onModel(m -> {
            m.unregisterListener(this);
            return null;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        page.removeObservers(getViewLifecycleOwner());
        mAdapter.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The row id is the question's index in the full list, not the row position, so taps also
        // work in the filtered view. With wrong answers at full indices 2 and 5, tapping row 1
        // opens question 5.
        mOnGoToQuestionCallbacks.onGoToQuestion((int) l, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The flag is stored on the page, not only in the adapter, so updateUi can reapply it
        // after the view is rebuilt. notifyDataChanged then reports the change to the model.
        LiveDatasKt.observeOnce(page, this, newPage -> {
            newPage.setShowIncorrectOnly(checked);
            newPage.notifyDataChanged();
            return null;
        });
    }

    @Override
    public void onPageDataChanged(TestSessionPage newPage) {
        LiveDatasKt.observeOnce(page, getViewLifecycleOwner(), oldPage -> {
            // Only a notification for this fragment's own page refreshes the list, compared by
            // identity.
            if (oldPage == newPage)
                updateUi();

            return null;
        });
    }

    @Override
    public void onPageTreeChanged() {
        // After a tree change the current page is passed through onPageDataChanged, where it
        // matches itself and triggers a refresh.
        LiveDatasKt.observeOnce(page, this, newPage -> {
            onPageDataChanged(newPage);
            return null;
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Timber.d("onAttach");

        try {
            // Each cast is checked at attach time, so a host missing an interface fails here with
            // a named message instead of at first use.
            mModelProvider = (ModelProvider<AbstractWizardModel<TestSessionPage, PageList<TestSessionPage>>>) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + ModelProvider.class.getName());
        }

        try {
            mOnGoToQuestionCallbacks = (OnGoToQuestionCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + OnGoToQuestionCallbacks.class.getName());
        }

        try {
            mSwitchSequenceCallbacks = (SwitchSequenceCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + uk.co.dalsanor.learn2.SwitchSequenceCallbacks.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach");
        // Host references are cleared so the detached fragment no longer holds the activity.
        mModelProvider = null;
        mOnGoToQuestionCallbacks = null;
        mSwitchSequenceCallbacks = null;
    }

    /**
     * Keeps fixed copies of the complete list and of the wrong-only subset. showIncorrect swaps
     * the adapter's own contents between them without rescanning the model.
     */
    public class ResultsAdapter extends ArrayAdapter<ResultsDetailItem> {
        public final ArrayList<ResultsDetailItem> mFullList;
        public final ArrayList<ResultsDetailItem> mIncorrectList;

        public ResultsAdapter(Context context, int redId, int textId, List<ResultsDetailItem> items) {
            super(context, redId, textId, items);

            mFullList = new ArrayList<>(items);
            mIncorrectList = new ArrayList<>();

            for (ResultsDetailItem item : mFullList)
                if (!item.mCorrect)
                    mIncorrectList.add(item);
        }

        public void showIncorrect(boolean showIncorrectOnly) {
            if (showIncorrectOnly) {
                // Notifications are paused during clear and re-add, so the list redraws once at
                // the end rather than once per item.
                setNotifyOnChange(false);
                clear();

                for (ResultsDetailItem item : mIncorrectList)
                    add(item);

                setNotifyOnChange(true);
                notifyDataSetChanged();
            } else {
                setNotifyOnChange(false);
                clear();

                for (ResultsDetailItem item : mFullList)
                    add(item);

                setNotifyOnChange(true);
                notifyDataSetChanged();
            }
        }

        public boolean hasIncorrect() {
            return !mIncorrectList.isEmpty();
        }

        @Override
        public long getItemId(int position) {
            // ResultsDetailItem has no equals, so indexOf finds the very same object in the full
            // list. That index is both the row id and the shown question number.
            return mFullList.indexOf(getItem(position));
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            TextView question_number = view.findViewById(R.id.question_number);
            // Filtered rows keep their original numbers: the third question shows 3 even when it
            // is listed first.
            question_number.setText(getString(R.string.single_index, getItemId(position) + 1));

            TextView question_text = view.findViewById(R.id.question_text);
            // The gradient needs the measured width, so it is built after layout via post. The
            // text colour stays solid up to 80% of the width and then fades to fully transparent
            // at the end, so long questions trail off.
            question_text.post(() -> {
                int startColor = view.getContext().getResources().getColor(R.color.primarySelectableText);
                int[] gradientColors = new int[]{startColor, startColor, Color.argb(0, Color.red(startColor), Color.green(startColor), Color.blue(startColor))};
                float width = question_text.getMeasuredWidth();
                float height = question_text.getTextSize();
                LinearGradient lg = new LinearGradient(0, 0, width, height, gradientColors, new float[]{0f, 0.8f, 1f}, Shader.TileMode.CLAMP);
                question_text.getPaint().setShader(lg);
                question_text.invalidate();
            });

            ImageView result_icon = view.findViewById(R.id.result_icon);
            ResultsDetailItem item = getItem(position);

            // getItem may return null, so the icon is set only for a real item.
            if (item != null) {
                if (item.mCorrect)
                    result_icon.setImageResource(R.drawable.ic_tick_circle);
                else
                    result_icon.setImageResource(R.drawable.ic_cross_circle);
            }
            return view;
        }
    }

    /**
     * One row: the question text, which ArrayAdapter shows through toString, and whether the
     * answer was correct.
     */
    public static class ResultsDetailItem {
        public String mText;
        public boolean mCorrect;

        public ResultsDetailItem(String text, boolean correct) {
            mText = text;
            mCorrect = correct;
        }

        @NonNull
        @Override
        public String toString() {
            return mText;
        }
    }

}
