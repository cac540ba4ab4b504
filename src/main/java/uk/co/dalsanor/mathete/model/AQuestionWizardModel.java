/*
 * Holds the shared state of a question-driven wizard: the question list, whether the whole session
 * is marked, and the furthest question index viewed. save() nests the base wizard state under
 * KEY_PAGES and, depending on the parcel size of the question list, stores either the full list or
 * only the question page keys and each question's answer ordering; load() reads these back and
 * restores the pages last. Marking a page runs onPreMarked, then the marker, then onPostMarked,
 * with both hooks left to subclasses.
 */
package uk.co.dalsanor.mathete.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;

import java.util.ArrayList;

import timber.log.Timber;

import uk.co.dalsanor.mathete.util.ParcelUtils;

/**
 * Generic model for tasks, eg learning, viewing, managing attempts etc.
 */
public abstract class AQuestionWizardModel<P extends Page<P>, PL extends PageList<P>, Q extends MVQuestion & Parcelable> extends ALockableWizardModel<P, PL> implements QuestionPageStateCallbacks<AQuestionPage<Q>, Q>, QuestionPageActions<AQuestionPage<Q>> {

    public static final String KEY_PAGE_KEYS = "page_keys";
    public static final String KEY_QUESTION_IDS = "question_ids";
    public static final String KEY_QUESTION_ORDERINGS = "question_orderings";
    public static final String KEY_ALL_MARKED = "all_marked";
    public static final String KEY_LAST_VIEWED_QUESTION = "last_viewed_question";
    public static final String KEY_PAGES = "pages";
    public static final String KEY_QUESTION_LIST = "question_list";
    /**
     * Created in the constructor as a SingleQuestionMarker and used only by onActionMark to mark
     * one page at a time.
     */
    public final IMarker<AQuestionPage<Q>, Integer> mMarker;
    /**
     * Taken from the constructor and may be null; this class only stores it.
     */
    public final QuestionPageStateCallbacks<AQuestionPage<Q>, Q> mQuestionPageStateCallbacks;


    public boolean mAllMarked = false;
    /**
     * Furthest question index reached so far, starting at 0; it is raised only by
     * updateLastViewedQuestion and is saved and restored with the bundle.
     */
    public int mLastViewedQuestion;
    /**
     * May be null, in which case getQuestionCount reports 0.
     */
    public ArrayList<Q> mQuestions = null;
    @NonNull
    public Context mContext;

    public AQuestionWizardModel(@NonNull Context context,
                                @Nullable QuestionPageStateCallbacks<AQuestionPage<Q>, Q> callbacks,
                                ArrayList<Q> questions) {
        super(context);
        mContext = context;
        mMarker = new SingleQuestionMarker<>();
        mQuestionPageStateCallbacks = callbacks;
        mQuestions = questions;
    }

    @Override
    public Bundle save() {
        Bundle bundle = new Bundle();
        // The size is measured first because it decides which of the two storage branches below is
        // used.
        long questionListParcelSize = ParcelUtils.getParcelableBytes(mQuestions);
        Timber.d("Question list parcel size: %s", Formatter.formatFileSize(mContext, questionListParcelSize));

        // Only store the full question list while its parcel stays below 200 KiB
        if (questionListParcelSize < 204800L) {
            bundle.putParcelableArrayList(KEY_QUESTION_LIST, mQuestions);
        } else {
            Timber.w("Questions list too large to store in Bundle. Not storing now and depending on model to get again from database");
            // In this branch the question objects are left out, so only each question page's key
            // and each question's answer ordering are saved.
            ArrayList<String> pageList = new ArrayList<>(mQuestions.size());
            Bundle orderingBundle = new Bundle(mQuestions.size());
            // Walks the full page sequence rather than the current one and records only
            // AQuestionPage entries, keeping their keys in page order; orderings are keyed by
            // unique ID, so two questions sharing an ID keep only the last ordering.
            for (int i = 0; i < mFullPageSequence.size(); i++) {
                Page page = mFullPageSequence.get(i);
                if (page instanceof AQuestionPage) {
                    String key = page.getKey();
                    pageList.add(key);
                    Q question = ((AQuestionPage<Q>) page).getQuestion();
                    String id = question.getUniqueID();
                    ArrayList<Integer> answerOrdering = question.getAnswerOrdering();
                    orderingBundle.putIntegerArrayList(id, answerOrdering);

                    // Logs only when the very first page of the full sequence is a question page.
                    if (i == 0) Timber.d("key: %s, answerOrdering: %s", key, answerOrdering);
                }
            }
            Timber.d("pageList: %s", pageList);
            bundle.putStringArrayList(KEY_PAGE_KEYS, pageList);
            bundle.putBundle(KEY_QUESTION_ORDERINGS, orderingBundle);
        }

        bundle.putBoolean(KEY_ALL_MARKED, mAllMarked);
        bundle.putInt(KEY_LAST_VIEWED_QUESTION, mLastViewedQuestion);
        // The base wizard state is nested under its own key, and load reads it back from there.
        bundle.putBundle(KEY_PAGES, super.save());
        return bundle;
    }

    @Override
    public void load(@NonNull Bundle savedState) {

        // This is null when the key is missing, for example after save took the large-list branch.
        mQuestions = savedState.getParcelableArrayList(KEY_QUESTION_LIST);
        // Orderings are applied only when a non-empty question list and an orderings bundle are
        // both present in the state.
        if (mQuestions != null && !mQuestions.isEmpty() && savedState.containsKey(KEY_QUESTION_ORDERINGS)) {
            // Question objects have been restored. Need to set the answer orderings.
            Timber.d("Restoring orders");
            Bundle orderingsArray = savedState.getBundle(KEY_QUESTION_ORDERINGS);
            for (Q question : mQuestions) {
                String questionId = question.getUniqueID();
                // A question whose ID has no entry in the bundle receives a null ordering.
                ArrayList<Integer> answerOrdering = orderingsArray.getIntegerArrayList(questionId);
                question.setAnswerOrdering(answerOrdering);
            }
        }
        mAllMarked = savedState.getBoolean(KEY_ALL_MARKED);
        mLastViewedQuestion = savedState.getInt(KEY_LAST_VIEWED_QUESTION);
        Bundle pages = savedState.getBundle(KEY_PAGES);
        if (pages != null) {
            // The base pages are restored after the questions and flags; if KEY_PAGES is absent,
            // the base state is left untouched.
            super.load(pages);
        }
    }

    public boolean isSessionMarked() {
        return mAllMarked;
    }

    @SuppressWarnings("WeakerAccess")
    public void setAllMarked(boolean allMarked) {
        mAllMarked = allMarked;
    }


    public abstract void onPreMarked(AQuestionPage<Q> page);

    @Override
    public abstract void onPostMarked(AQuestionPage<Q> page);

    @Override
    public abstract void onChoicesPartiallySelected(AQuestionPage<Q> page);

    @Override
    public abstract void onChoicesFullySelected(AQuestionPage<Q> page);

    @Override
    public void onActionMark(AQuestionPage<Q> page) {
        // The subclass sees the page once before the marker runs and once after, in that fixed
        // order.
        onPreMarked(page);
        mMarker.mark(page);
        onPostMarked(page);
    }

    public int getQuestionCount() {
        int size = 0;
        if (null != mQuestions) {
            size = mQuestions.size();
        }
        return size;
    }


    public void updateLastViewedQuestion(int questionIndex) {
        // Only ever raises the value: viewing question 5 and then question 3 leaves it at 5.
        if (questionIndex > mLastViewedQuestion) {
            mLastViewedQuestion = questionIndex;
        }
    }

    public int getLastViewedQuestion() {
        return mLastViewedQuestion;
    }

    public int getPageIndexFromFull(P page) {
        // Returns -1 when the page is not in the full sequence; the match uses equals, which for
        // question pages compares the question and the callbacks.
        return mFullPageSequence.indexOf(page);
    }


    public void setCurrentPageSequence(ArrayList<P> questionSequence) {
        // List equality compares elements in order, so an equal list keeps the existing reference;
        // otherwise the caller's list itself is held.
        if (questionSequence.equals(mCurrentPageSequence)) return;
        mCurrentPageSequence = questionSequence;
    }


    public AQuestionPage<Q> getQuestionPage(int index) {

        AQuestionPage<Q> page = null;
        // The index refers to mQuestions, not to the page sequence; an out-of-range index throws
        // from ArrayList.get.
        Q question = mQuestions.get(index);
        if (question != null) {
            // Only the current sequence is searched, and the first page whose question equals the
            // requested one is taken.
            for (P p : mCurrentPageSequence) {
                if (p instanceof AQuestionPage) {
                    AQuestionPage<Q> candidate = (AQuestionPage<Q>) p;
                    if (question.equals(candidate.getQuestion())) {
                        page = candidate;
                        break;
                    }
                }
            }
        }
        // Reached when no page in the current sequence holds the question, including when the
        // question at that index is null.
        if (page == null)
            throw new RuntimeException("Couldn't find question at " + index + " for sequence with " + mCurrentPageSequence.size() + "items.");
        return page;
    }

}
