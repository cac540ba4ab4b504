/*
 * Shows one theory question full screen, with its answers in a checkable list, and records the
 * user's picks in the page's data bundle under "selected_answers". onAttach takes the host context
 * as the model provider. onCreate asks that provider for the model, finds the page by the key in
 * the arguments, and fills mPage along with the cached answer list, question text, media and
 * expand flag. onViewCreated observes mPage, loads the question image, builds the panel and
 * installs a click handler that applies the list's choice mode and answer cap. On every dismiss
 * the target fragment receives RES_OK through onActivityResult.
 */
package uk.co.dalsanor.learn2.questionsession.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.FullscreenDialogFragment;
import uk.co.dalsanor.imagitechlibrary.livedata.LiveDatasKt;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.app.AQuestionFragment;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.ModelProvider;

public class AQuestionDialogFragment extends FullscreenDialogFragment {
    /**
     * Size of the selection array created when a page has none; the restore loop and the click
     * handler both index it by list position.
     */
    public static final int MAX_ANSWERS = 6;
    public static final int REQUEST_QUESTION_IMAGE = 1;
    public static final String KEY_PAGE_KEY = "page_key";
    public static final String KEY_SHOW_ANSWERS_EXPANDED = "show_answers_expanded";
    public static final boolean SHOW_ANSWERS_EXPANDED_DEF = true;
    public ModelProvider<QuestionWizardModel> modelProvider;

    /**
     * Sent to the target fragment on every dismiss, whatever the user did.
     */
    public static final int RES_OK = 1;

    public ListView mListView;
    public String mQuestionText = null;
    public ArrayList<String> mAnswersArrayList = null;
    public TextView mTv_question;
    public boolean showAnswersExpanded;
    /**
     * Set on the question text, where a tap toggles the answer list between shown and gone; a tap
     * on the content container is ignored, and any other view this listener is attached to hides
     * the list.
     */
    public View.OnClickListener onClickListener_showHideAnswers = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.question_content_container:
                    return; // don't respond to the background part, only the grey question area

                case R.id.question_text:
                    if (mListView.getVisibility() == View.VISIBLE) {
                        mListView.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                    }
                    break;

                default:
                    mListView.setVisibility(View.GONE);
                    break;
            }
        }
    };
    public ImageView mImageView = null;
    public String mMedia = null;

    /**
     * Filled by onCreate's model callback; the view observes it, and mQuestion follows it through
     * a map to the page's question.
     */
    public final MutableLiveData<AQuestionPage<TheoryQuestion>> mPage = new MutableLiveData<>();
    public final LiveData<TheoryQuestion> mQuestion = Transformations.map(mPage, AQuestionPage::getQuestion);


    public AQuestionDialogFragment() {
        super(R.layout.fragment_question_dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // With no target fragment, the dismiss reports nothing.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), RES_OK, null);
        }
    }

    /**
     * Lets a subclass supply its own layout in place of fragment_question_dialog.
     */
    public AQuestionDialogFragment(int questionLayout) {
        super(questionLayout);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The type argument is not checked, so this cast fails only for a context that is not
            // a ModelProvider at all; the rethrown exception names the context.
            modelProvider = (ModelProvider<QuestionWizardModel>) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement " + ModelProvider.class.getName());
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments no page is looked up, and mPage stays empty, so its observers are not
        // called.
        Bundle args = getArguments();
        if (args != null) {
            modelProvider.onModel(model -> {
                AQuestionPage<TheoryQuestion> currentPage = (AQuestionPage<TheoryQuestion>) model.findByKey(args.getString(KEY_PAGE_KEY));
                mPage.setValue(currentPage);

                TheoryQuestion question = currentPage.getQuestion();
                // mAnswersArrayList stays null until this callback runs, and initQuestionPanel
                // hides the list while it is null.
                mAnswersArrayList = new ArrayList<>(question.getOrderedAnswerList());
                mQuestionText = question.getQuestion();

                // Read here so that the flag is already set when initQuestionPanel checks it.
                showAnswersExpanded = args.getBoolean(KEY_SHOW_ANSWERS_EXPANDED, SHOW_ANSWERS_EXPANDED_DEF);

                mMedia = question.getQuestionMedia();
                return null;
            });

        }
    }

    /**
     * Fills the question text and the answer list from the current page. It needs the view
     * lifecycle owner, so it works only once the view exists, and onViewCreated calls it from its
     * mPage observer.
     */
    public void initQuestionPanel() {
        LiveDatasKt.observeOnce(mPage, getViewLifecycleOwner(), (page) -> {
            // When the flag is false, the list keeps the visibility the layout gave it.
            if (showAnswersExpanded) {
                mListView.setVisibility(View.VISIBLE);
            }
            String question = page.getQuestion().getQuestion();
            mTv_question.setText(question);
            mTv_question.setOnClickListener(onClickListener_showHideAnswers);

            if (mAnswersArrayList != null) {
                int choiceMode = AQuestionFragment.getChoiceMode(page.getQuestion());
                mListView.setChoiceMode(choiceMode);
                ListAdapter ad = new ArrayAdapter<>(requireActivity(), R.layout.item_dialog_answer, R.id.text, mAnswersArrayList);
                mListView.setAdapter(ad);

                // Restores earlier picks: the stored array is indexed by list position, so true at
                // index 2 checks the third answer.
                boolean[] selected = page.getData().getBooleanArray("selected_answers");
                if (selected == null) {
                    selected = new boolean[MAX_ANSWERS];
                }
                // Reads exactly MAX_ANSWERS entries and applies only the true ones; false entries
                // leave the row as the adapter set it.
                for (int i = 0; i < MAX_ANSWERS; i++) {
                    boolean check = selected[i];
                    if (check && mListView != null) {
                        mListView.setItemChecked(i, true);
                    }
                }
            } else {
                mListView.setVisibility(View.GONE);
            }
            return null;
        });
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mListView = v.findViewById(R.id.list);
        mTv_question = v.findViewById(R.id.question_text);
        mImageView = v.findViewById(R.id.questionImage);

        // Runs on each new page value while the view lives; each run reloads the image, rebuilds
        // the panel and replaces the item click listener.
        mPage.observe(getViewLifecycleOwner(), (page) -> {
            // Any failure in getting or loading the image, including a target that is not an
            // AQuestionFragment, is only logged, so the question and answers are still shown.
            try {
                AQuestionFragment aQuestionFragment = (AQuestionFragment) getTargetFragment();
                String filename = aQuestionFragment.getImageFilenameForQuestion(page.getQuestion());
                String baseUrl = aQuestionFragment.getImageUriSafely(filename);
                Picasso.get().load(baseUrl).into(mImageView);
            } catch (Exception e) {
                Timber.e(e, "Can't bind image to ImageView");
            }

            initQuestionPanel();

            // Captured once per page value, so the listener keeps the marked state the page had
            // when that value arrived.
            boolean isMarked = page.isMarked();
            mListView.setOnItemClickListener((parent, ignored, position, id) -> {
                if (parent instanceof ListView) {
                    ListView listView = (ListView) parent;
                    // A marked page is read-only here: the handler flips the clicked row's check
                    // and returns, so the stored selections are never changed.
                    if (isMarked) {
                        listView.setItemChecked(position, !listView.isItemChecked(position));
                        return;
                    }
                    final int choiceMode = listView.getChoiceMode();
                    boolean[] selected = page.getData().getBooleanArray("selected_answers");
                    // The first click on a page with no stored array creates one of MAX_ANSWERS
                    // entries and saves it in the page data, so later writes through this
                    // reference persist.
                    if (selected == null) {
                        selected = new boolean[MAX_ANSWERS];
                        page.getData().putBooleanArray("selected_answers", selected);
                    }
                    switch (choiceMode) {
                        case ListView.CHOICE_MODE_NONE:
                            break;

                        case ListView.CHOICE_MODE_SINGLE:
                            Arrays.fill(selected, false);
                            selected[position] = true;
                            listView.setItemChecked(position, true);
                            break;

                        case ListView.CHOICE_MODE_MULTIPLE:
                            // Caps picks at the question's correct-answer count. With a count of 2
                            // and two rows already picked, tapping a third unpicked row shows the
                            // toast and is refused, while tapping a picked row unpicks it.
                            int correctAnswersAllowed = page.getQuestion().getCorrectAnswerCount();
                            int currentlyChecked = 0;
                            for (boolean aSelected : selected) {
                                if (aSelected) {
                                    currentlyChecked++;
                                }
                            }

                            if ((currentlyChecked >= correctAnswersAllowed) && !selected[position]) {//Cannot tick more answers than there are correct answers
                                Toast.makeText(getActivity(), "Sorry, can’t select more answers. Deselect one first.", Toast.LENGTH_LONG).show();
                                selected[position] = false;
                                // In multiple mode the ListView toggled the row on this click, so
                                // toggling it again returns the row to unchecked.
                                listView.setItemChecked(position, !listView.isItemChecked(position));
                            } else {
                                // flip mAnswers selection for this item
                                if (selected[position]) {
                                    selected[position] = false;
                                } else {
                                    selected[position] = true;
                                }

                                listView.setItemChecked(position, selected[position]);
                            }
                            break;
                    }
                    // Redraws the visible rows so that their checked look matches the new state.
                    listView.invalidateViews();
                }
            });
        });
    }

}
