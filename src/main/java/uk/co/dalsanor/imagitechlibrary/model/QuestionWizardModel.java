/*
 * Builds a question session for a wizard-style pager and runs its marking and storage.
 * onNewRootPageList turns the question list into pages, choosing a page type per session mode,
 * inserting intro pages before case studies and restoring answers when past results are shown,
 * then appends result pages. Navigation is gated by pageLock, by marking state and by an optional
 * callback that can veto marking everything. Once every question page is marked, marking and
 * storage run on an IO thread, fill the "overview" page with sorted category scores and the stored
 * Session, and notify the mark listener on the main thread. Flag and explanation actions write
 * per-question state to the user database in the background.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.PageList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.Instant;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.CaseStudyProgressTable;
import uk.co.dalsanor.learn2.DatasetProvider;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.UserDatabaseHelper;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantInfo;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.hp.AppHazardQuestionEntry;
import uk.co.dalsanor.learn2.hp.SessionProgress;
import uk.co.dalsanor.learn2.hp.data.HazardDb;
import uk.co.dalsanor.learn2.leaderboard.LeaderboardScorer;
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.CaseStudyScorer;
import uk.co.dalsanor.learn2.questionsession.OverallSessionScorerImpl;
import uk.co.dalsanor.learn2.questionsession.SessionScorer;
import uk.co.dalsanor.learn2.questionsession.data.MissingQuestion;
import uk.co.dalsanor.learn2.questionsession.data.QuestionSelector;
import uk.co.dalsanor.learn2.questionsession.data.QuestionState;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.mathete.database.QuestionProgressTable;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.AQuestionWizardModel;
import uk.co.dalsanor.mathete.model.AScorer;
import uk.co.dalsanor.mathete.model.CaseStudyProgress;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.CategoryScorer;
import uk.co.dalsanor.mathete.model.IMarker;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.QuestionScorer;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.model.TestSessionPage;
import uk.co.dalsanor.mathete.model.VideoCaseStudyIntroPage;

/**
 * Acts as the callback target of every page it creates (each page is built with `this` twice) and
 * as the handler for video actions, so page events come back here to drive marking and navigation.
 */
public class QuestionWizardModel
        extends AQuestionWizardModel<TestSessionPage, PageList<TestSessionPage>, TheoryQuestion>
        implements QuestionWizardModelCallbacks, VideoQuestionPageActions {

    /**
     * Clock source handed to the session scorer in storeSession, so the stored Session takes its
     * start, end and elapsed values from here.
     */
    public interface OnGetTimeListener {
        @NonNull
        Instant getNow();

        @NonNull
        Instant getDateStarted();

        long getElapsedTimeMillis();
    }

    /**
     * Bundle keys used by save and load; load reads exactly these three keys back.
     */
    public static final String ARG_MARK_ALL_REQUESTED = "mark_all_requested";
    public static final String ARG_PAPER_ID = "paper_id";
    public static final String ARG_PAGE_LOCK = "page_lock";

    /**
     * Session type values read by this class: 2 means an exam session and 3 means view only, as
     * the code's own comments state.
     */
    public final SessionStrategy mSessionStrategy;
    public final int mSessionType;
    /**
     * Set only in onNewRootPageList, so it reads false until the page list has been built.
     */
    public boolean mExamSession;
    public String paperId;
    /**
     * Persisted through save and load; mMarkAllRunning is not, so a restored model never believes
     * a marking run is in flight.
     */
    public boolean mMarkAllRequested = false;
    private boolean mMarkAllRunning = false;
    /**
     * Number of result pages appended after the questions: 0, 1 or 2, set alongside the page list.
     */
    public int resultsCount;
    /**
     * When true, both canPageGoLeft and canPageGoRight return false, whatever the page or marking
     * state.
     */
    public boolean pageLock;
    public OnSessionMarkListener mOnSessionMarkListener;
    public OnGetTimeListener mOnGetTimeListener;
    public final OnRequestMarkAllCallback onRequestMarkAllCallback;
    /**
     * Stays -1 until setHazardPerceptionResult supplies a session id.
     */
    public long hpSessionId = -1;
    /**
     * Held weakly so the model does not keep the activity alive; read in performMarkAllAsync to
     * hand to onDisallow and in storeSession to fetch the user activity string.
     */
    public final WeakReference<FragmentActivity> wr_act;

    // Hazard perception data
    public boolean hasHazardPerceptionResults;
    public int hpTotalScore;
    public int hpVideoCount;
    public ArrayList<AppHazardQuestionEntry> hpVideoList;
    public ArrayList<SessionProgress> hpHazardScores;
    public boolean hpOverallVerdict;
    public ArrayList<ArrayList<Long>> hpAllClicksList;

    /**
     * Turns a list of pages into per-category scores, used both when past results are shown and
     * after a marking run.
     */
    public final AScorer<List<TestSessionPage>, Collection<CategoryScore>, Void> categoryScorer;
    /**
     * Keyed by question id; filled in the constructor and read only to restore per-question flags.
     */
    public final Map<String, QuestionState> questionStateMap = new HashMap<>();

    /**
     * shouldAllow can block the last question's forward navigation and every mark-all run;
     * onDisallow receives a retry that calls performMarkAllAsync again.
     */
    public interface OnRequestMarkAllCallback {
        boolean shouldAllow();
        void onDisallow(FragmentActivity activity, Runnable retry);
    }

    /**
     * Questions go to the base model; the second argument is passed as null. The activity is kept
     * weakly and, if it implements ModelCallbacks, registered as a listener.
     */
    public QuestionWizardModel(
            @NonNull FragmentActivity activity,
            @Nullable ArrayList<TheoryQuestion> questions,
            @Nullable ArrayList<QuestionState> questionStates,
            SessionStrategy sessionStrategy,
            OnSessionMarkListener onSessionMarkListener,
            OnGetTimeListener onGetTimeListener,
            @Nullable OnRequestMarkAllCallback onRequestMarkAllCallback
    ) {
        super(activity, null, questions);
        wr_act = new WeakReference<>(activity);
        // A null list leaves the map empty, so no flags are restored; with duplicate ids the later
        // state replaces the earlier one.
        if (questionStates != null) {
            for (QuestionState questionState : questionStates) {
                questionStateMap.put(questionState.getQuestionId(), questionState);
            }
        }
        mSessionType = sessionStrategy.mType;
        mSessionStrategy = sessionStrategy;
        mOnSessionMarkListener = onSessionMarkListener;
        mOnGetTimeListener = onGetTimeListener;
        this.onRequestMarkAllCallback = onRequestMarkAllCallback;
        categoryScorer = new CategoryScorer();

        if (activity instanceof ModelCallbacks) {
            registerListener((ModelCallbacks) activity);
        }
    }

    /**
     * Builds the page list: one page per question in mQuestions order, a video intro page before
     * the first question of each video case study, then the result pages when this mode shows
     * them, and sets resultsCount to match.
     */
    @Override
    public PageList<TestSessionPage> onNewRootPageList() {
        PageList<TestSessionPage> pageList = new PageList<>();
        // Session type 2 is an exam session
        mExamSession = mSessionType == 2;

        // Past progress is loaded only when reviewing past results, filtered by "session_id=<id>".
        // Row i is read for question i, so rows must come back in question order with at least as
        // many rows as questions.
        List<QuestionProgress> pastProgress = null;
        if (mSessionStrategy.getSessionStrategyType() == SessionStrategyType.PAST_RESULTS) {
            Bundle bundle = mSessionStrategy.getSelectionStrategy().getArguments();
            long sessionId = bundle.getLong("sessionId");

            IDbTable<QuestionProgress> questionProgressTable = ((MyApplicationBase) mContext
                    .getApplicationContext())
                    .datasetComponent
                    .questionProgressTable();
            pastProgress = questionProgressTable.convertCursorToList(
                    questionProgressTable.query("session_id=" + sessionId, null, null));
        }
        TheoryCaseStudy previousCaseStudy = null;
        for (int i = 0; i < mQuestions.size(); i++) {
            TheoryQuestion question = mQuestions.get(i);
            // Session type 3 is view only
            boolean viewOnly = mSessionType == 3;
            NormalQuestionPage<TheoryQuestion> page;
            // Missing questions win over every mode, so an exam that contains a missing question
            // still shows a MissingQuestionPage at that spot; next comes exam, then view only,
            // then practice.
            if (question instanceof MissingQuestion) {
                // Placeholder page for a missing question
                page = new MissingQuestionPage<>(this, this, question.getUniqueID());
            } else if (mExamSession) {
                page = new ExamQuestionPage<>(this, this, question.getUniqueID());
            } else if (viewOnly) {
                // Answers are shown in their stored order when only viewing.
                question.setAnswerOrderingType(MVQuestion.AnswerOrderingType.NONE);
                page = new ViewQuestionPage<>(this, this, question.getUniqueID());
            } else {
                page = new PracticeQuestionPage<>(this, this, question.getUniqueID());
            }
            // Pages are required everywhere except in view-only sessions.
            page.setRequired(!viewOnly);
            page.setQuestion(question);

            if (mSessionStrategy.getSessionStrategyType() == SessionStrategyType.PAST_RESULTS
                    && pastProgress != null) {
                // The stored order is restored first, because selected answers are saved as answer
                // ids and must be mapped to display positions. Example: order [3,1,0,2] with
                // selected ids [1] gives indexOf(1)=1, so slot 1 of the six-slot array is set.
                QuestionProgress progress = pastProgress.get(i);
                question.setAnswerOrdering(new ArrayList<>(Arrays.asList(progress.getAnswerOrder())));
                // restore selected answers
                Integer[] selectedIds = progress.getSelected();
                boolean[] selectedSelectedAnswers = new boolean[6];
                ArrayList<Integer> answerOrder = question.getAnswerOrdering();
                for (int selectedIndex = 0; selectedIndex < selectedIds.length; selectedIndex++) {
                    selectedSelectedAnswers[answerOrder.indexOf(selectedIds[selectedIndex])] = true;
                }
                page.getData().putBooleanArray("selected_answers", selectedSelectedAnswers);
            }

            // Only the first question of each run of questions from the same case study gets the
            // intro treatment. previousCaseStudy changes only on case-study questions, so with a
            // plain question between two questions of case study A, the second A question gets no
            // new intro.
            if (question instanceof CaseStudyQuestion) {
                TheoryCaseStudy currentCaseStudy = ((CaseStudyQuestion) question).getCaseStudy();
                if (!currentCaseStudy.equals(previousCaseStudy)) {
                    // A video case study gets an intro page inserted before its first question,
                    // and that question's page is told to autoplay the video; other case studies
                    // have their text expanded instead.
                    if ("tcstVideo".equals(currentCaseStudy.getType())) {
                        // Inject a video intro page and ensure the video autoplays
                        pageList.add(new VideoCaseStudyIntroPage(this, "video_case_study_intro"));
                        page.getData().putBoolean("csVideoAutoplay", true);
                    } else {
                        page.getData().putBoolean("expand_cs_text", true);
                    }
                    // Record latest case study for usage by next iteration
                    previousCaseStudy = currentCaseStudy;
                }
            }

            // Flags are restored only outside exams and only for pages that persist flags per
            // question; a stored flag can set a page's flag but never clears it.
            if (!mExamSession && page.isFlagPersistedPerQuestion()) {
                String questionId = page.getQuestion().getUniqueID();
                QuestionState state = questionStateMap.get(questionId);
                if (state != null && state.isFlagged()) {
                    page.setFlagged(true);
                }
            }

            // View-only pages are marked as they are built, so their answers show without any user
            // action.
            if (page instanceof ViewQuestionPage) {
                mMarker.mark(page);
            }
            pageList.add(page);
        }

        // Result pages are added unless this is view mode without loading results. The all-in-one
        // variant gets a single container page; the others get an exam or practice overview
        // followed by a details page.
        if (!isInViewMode() || mSessionStrategy.getSessionStrategyType().getLoadResults()) {
            TestSessionPage resultPage;

            if (VariantUtils.isAllInOne()) {
                resultPage = new TCEResultContainerPage(this);
            } else if (mExamSession) {
                resultPage = new ExamResultOverviewPage(this);
            } else {
                resultPage = new PracticeResultOverviewPage(this);
            }

            // When reviewing past results no marking run happens, so the stored session and its
            // sorted category scores are put on the result page here.
            if (mSessionStrategy.getSessionStrategyType() == SessionStrategyType.PAST_RESULTS) {
                Bundle bundle = mSessionStrategy.getSelectionStrategy().requireArguments();
                long sessionId = bundle.getLong("sessionId");
                Session session = (Session) ((MyApplicationBase) mContext
                        .getApplicationContext())
                        .datasetComponent
                        .sessionTable().getItem(sessionId);

                Collection<CategoryScore> scores = categoryScorer.prepare(pageList);
                ArrayList<CategoryScore> sortedScores = new ArrayList<>(scores);
                // Sorts by category name with null names last. Example: names [null, "B", "A"]
                // come out as "A", "B", null.
                Collections.sort(sortedScores, new Comparator<CategoryScore>() {
                    @Override
                    public int compare(CategoryScore o1, CategoryScore o2) {
                        if (o1.getName() == null) return 1;
                        if (o2.getName() == null) return -1;
                        return o1.getName().compareTo(o2.getName());
                    }
                });

                resultPage.getData().putParcelableArrayList(
                        "category_score",
                        sortedScores);
                resultPage.getData().putParcelable("session", session);
            }

            // Only data set through setHazardPerceptionResult before this method runs reaches the
            // result page.
            if (hasHazardPerceptionResults) {
                Bundle restorableBundle = resultPage.getData();
                restorableBundle.putLong("hpSessionId",hpSessionId);
                restorableBundle.putInt("hpTotalScore", hpTotalScore);
                restorableBundle.putInt("hpVideoCount", hpVideoCount);
                restorableBundle.putParcelableArrayList(
                        "hpVideoList",
                        hpVideoList);
                restorableBundle.putParcelableArrayList(
                        "hpHazardScores",
                        hpHazardScores);
                restorableBundle.putBoolean(
                        "hpOverallVerdict",
                        hpOverallVerdict);
                restorableBundle.putSerializable("hpAllClicksList",
                        hpAllClicksList);
            }
            pageList.add(resultPage);

            if (!VariantUtils.isAllInOne()) {
                pageList.add(new ResultDetailsPage(this));
            }
        }

        // Loaded results count as already marked, which also lets canPageGoLeft move freely.
        if (mSessionStrategy.getSessionStrategyType().getLoadResults()) {
            setAllMarked(true);
        }

        // Mirrors the result-page block above: 0 exactly when that block was skipped, 1 when it
        // added only the all-in-one container, 2 for an overview plus details page.
        if (isInViewMode() && !mSessionStrategy.getSessionStrategyType().getLoadResults()) {
            resultsCount = 0;
        } else if (VariantUtils.isAllInOne()) {
            resultsCount = 1;
        } else {
            resultsCount = 2;
        }

        Timber.d("pageList: %s", pageList);

        return pageList;
    }

    /**
     * Adds this class's paper id, mark-all-requested flag and page lock to the base model's saved
     * state.
     */
    @NonNull
    @Override
    public Bundle save() {
        Bundle bundle = super.save();
        bundle.putString(ARG_PAPER_ID, paperId);
        bundle.putBoolean(ARG_MARK_ALL_REQUESTED, mMarkAllRequested);
        bundle.putBoolean(ARG_PAGE_LOCK, pageLock);
        return bundle;
    }

    /**
     * Keys that are missing come back as null for the paper id and false for both flags.
     */
    @Override
    public void load(@NonNull Bundle savedValues) {
        super.load(savedValues);
        paperId = savedValues.getString(ARG_PAPER_ID);
        mMarkAllRequested = savedValues.getBoolean(ARG_MARK_ALL_REQUESTED);
        pageLock = savedValues.getBoolean(ARG_PAGE_LOCK);
    }

    /**
     * Once the session is marked, going back is always allowed unless the page lock is on.
     */
    @Override
    public boolean canPageGoLeft(int currentPage) {
        if (pageLock) return false;
        return mCurrentPageSequence.get(currentPage).canGoLeft() || isSessionMarked();
    }

    /**
     * In practice mode the page itself must allow moving on, and on the last question the callback
     * may veto. In exam mode the last question ignores the page's own answer and needs the session
     * to be marked plus callback approval. getQuestionIndex maps result pages to the question
     * before them, so with 10 questions the overview and details pages also count as index 9 and
     * get the same last-question check.
     */
    @Override
    public boolean canPageGoRight(int currentPage) {
        if (pageLock) return false;
        TestSessionPage currentPageObj = mCurrentPageSequence.get(currentPage);
        if (!mExamSession) {
            boolean goRight = currentPageObj.canGoRight();
            if (!goRight) {
                return false;
            }
            if (mQuestions == null) {
                return true;
            }
            boolean isLastPage = getQuestionIndex(currentPageObj) == mQuestions.size() - 1;
            if (!isLastPage) {
                return true;
            }
            if (onRequestMarkAllCallback == null) {
                return true;
            }
            return onRequestMarkAllCallback.shouldAllow();
        }
        if (mQuestions != null && getQuestionIndex(currentPageObj) == mQuestions.size() - 1) {
            return isSessionMarked()
                    && (onRequestMarkAllCallback == null || onRequestMarkAllCallback
                            .shouldAllow());
        }
        return currentPageObj.canGoRight();
    }

    /**
     * Only practice-style sessions react: once every question page in the current sequence is
     * marked, a mark-all run starts if the callback allows it. A sequence with no question pages
     * counts as fully marked.
     */
    @Override
    public void onPostMarked(AQuestionPage<TheoryQuestion> page) {
        if (!mExamSession) {
            boolean allPagesMarked = true;
            for (TestSessionPage pageItem : mCurrentPageSequence) {
                if (!(pageItem instanceof AQuestionPage)) continue;
                allPagesMarked &= ((AQuestionPage<TheoryQuestion>) pageItem).isMarked();
            }
            if (allPagesMarked) {
                if (onRequestMarkAllCallback == null || onRequestMarkAllCallback.shouldAllow()) {
                    performMarkAllAsync();
                }
            }
            if (!(page instanceof PracticeQuestionPage)) {
                onPageTreeChanged();
            }
        }
    }

    /**
     * A vetoed request is passed to onDisallow with a retry, and nothing happens if the activity
     * is gone. Otherwise a run starts only when none is in flight and the session is not both
     * marked and already requested. Both flags are set on the calling thread before the IO work
     * starts.
     */
    @Override
    public void performMarkAllAsync() {
        if (onRequestMarkAllCallback != null && !onRequestMarkAllCallback.shouldAllow()) {
            FragmentActivity fActivity = wr_act.get();
            if (fActivity != null) {
                onRequestMarkAllCallback.onDisallow(fActivity, this::performMarkAllAsync);
            }
        } else if ((!isSessionMarked() || !mMarkAllRequested) && !mMarkAllRunning) {
            mMarkAllRequested = true;
            mMarkAllRunning = true;

            // Marking and storage run on the IO scheduler; completion, the post-mark listener and
            // the reset of mMarkAllRunning happen on the main thread. An error resets the running
            // flag too but only logs, and onSessionPostMark is skipped.
            Completable.fromAction(this::performMarkAndStoreAllOnly)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> mMarkAllRunning = false)
                    .doOnSubscribe(disposable -> {
                        if (mOnSessionMarkListener != null) {
                            mOnSessionMarkListener.onSessionPreMark();
                        }
                    })
                    .subscribe(
                            () -> {
                                if (mOnSessionMarkListener != null) {
                                    mOnSessionMarkListener.onSessionPostMark();
                                }
                            },
                            throwable -> Timber.e(throwable, "Cannot mark and store session."));
        }
    }

    /**
     * Uses the full page sequence, not the current one, so every question page is marked and
     * stored.
     */
    public void performMarkAndStoreAllOnly() {
        List<TestSessionPage> pageSequence = getFullPageSequence();
        performMarkAndStoreAllOnly(pageSequence);
    }

    /**
     * Runs on a worker thread when called from performMarkAllAsync. It marks only the question
     * pages not yet marked, writes sorted category scores to the page keyed "overview", which must
     * exist because its result is used without a check, and stores a Session unless in view mode.
     * setAllMarked comes last, once scores and the session are in place.
     */
    public void performMarkAndStoreAllOnly(List<TestSessionPage> pageSequence) {
        IMarker<AQuestionPage<TheoryQuestion>, Integer> marker = mMarker;
        for (TestSessionPage page : pageSequence) {
            if (!(page instanceof AQuestionPage)) continue;
            if (!((AQuestionPage) page).isMarked()) {
                marker.mark((AQuestionPage<TheoryQuestion>) page);
            }
        }

        Page<TestSessionPage> resultPage = findByKey("overview");
        Collection<CategoryScore> data = categoryScorer.prepare(pageSequence);
        ArrayList<CategoryScore> data2 = new ArrayList<>(data);
        Collections.sort(data2, new Comparator<CategoryScore>() {
            @Override
            public int compare(CategoryScore o1, CategoryScore o2) {
                if (o1.getName() == null) return 1;
                if (o2.getName() == null) return -1;
                return o1.getName().compareTo(o2.getName());
            }
        });

        resultPage.getData().putParcelableArrayList(
                "category_score",
                data2);

        if (!isInViewMode()) {
            Session session = storeSession(this, pageSequence);
            resultPage.getData().putParcelable("session", session);
        }

        setAllMarked(true);
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperId() {
        return paperId;
    }

    /**
     * Collects question pages from the full sequence whose required number of answers has not been
     * selected.
     */
    public ArrayList<TestSessionPage> getUnansweredPageSequence() {
        List<TestSessionPage> pages = mFullPageSequence;
        ArrayList<TestSessionPage> unansweredPages = new ArrayList<>();
        for (TestSessionPage page : pages) {
            if (!(page instanceof AQuestionPage)) continue;
            if (!((AQuestionPage<TheoryQuestion>) page).isRequiredAmountSelected())
                unansweredPages.add(page);
        }
        return unansweredPages;
    }

    /**
     * Only exam pages are checked, so flagged practice pages never appear here.
     */
    public ArrayList<TestSessionPage> getFlaggedPageSequence() {
        List<TestSessionPage> pages = mFullPageSequence;
        ArrayList<TestSessionPage> flaggedPages = new ArrayList<>();
        for (TestSessionPage page : pages) {
            if (!(page instanceof ExamQuestionPage)) continue;
            if (((ExamQuestionPage<TheoryQuestion>) page).isFlagged()) flaggedPages.add(page);
        }
        return flaggedPages;
    }

    /**
     * Holds every question page that is not correct, plus every result page, so a review list
     * built from it still ends with the results.
     */
    public ArrayList<TestSessionPage> getIncorrectPageSequence() {
        List<TestSessionPage> pages = mFullPageSequence;
        ArrayList<TestSessionPage> flaggedPages = new ArrayList<>();
        for (TestSessionPage page : pages) {
            if (page instanceof NormalQuestionPage) {
                if (!((NormalQuestionPage) page).isCorrect()) {
                    flaggedPages.add(page);
                }
            } else if (page instanceof ResultPage) {
                flaggedPages.add(page);
            }
        }
        return flaggedPages;
    }

    /**
     * Keeps question and result pages only, so pages such as case study video intros are left out.
     */
    public ArrayList<TestSessionPage> getMarkedFullPageSequence() {
        List<TestSessionPage> pages = mFullPageSequence;
        ArrayList<TestSessionPage> flaggedPages = new ArrayList<>();
        for (TestSessionPage page : pages) {
            if (page instanceof NormalQuestionPage) {
                flaggedPages.add(page);
            } else if (page instanceof ResultPage) {
                flaggedPages.add(page);
            }
        }
        return flaggedPages;
    }

    @Override
    public void onPageDataChanged(TestSessionPage page) {
        super.onPageDataChanged(page);
    }

    @Override
    public void onPreMarked(AQuestionPage<TheoryQuestion> page) {
        // Intentionally left blank
        // When a QuestionPage is marked, it invokes this method
        // But, we only want to listen to onPostMarked() and not onPreMarked().
    }

    @Override
    public void onChoicesFullySelected(AQuestionPage<TheoryQuestion> questionAQuestionPage) {

    }

    @Override
    public void onChoicesPartiallySelected(AQuestionPage<TheoryQuestion> questionAQuestionPage) {

    }

    /**
     * Session type 3 is view only.
     */
    public boolean isInViewMode() {
        return mSessionType == 3;
    }

    public boolean isReviewingPastResults() {
        return mSessionStrategy.getSessionStrategyType() == SessionStrategyType.PAST_RESULTS;
    }

    /**
     * Only practice pages have a marking UI to trigger; other page types are ignored.
     */
    public void markQuestionUiInternal(TestSessionPage pageItem) {
        if (pageItem instanceof PracticeQuestionPage) {
            ((PracticeQuestionPage<TheoryQuestion>) pageItem).onActionMarkUi();
        }
    }

    /**
     * A question page returns its question's position in mQuestions. Any other page walks back
     * through the current sequence to the nearest earlier question page. Example: for [video
     * intro, Q0, Q1, overview, details], the intro gives -1, and both overview and details give 1.
     * A page not in the sequence also gives -1.
     */
    @IntRange(from = -1)
    public int getQuestionIndex(TestSessionPage page) {
        if (page instanceof AQuestionPage) {
            MVQuestion question = ((AQuestionPage<?>) page).getQuestion();
            if (question instanceof TheoryQuestion) return mQuestions.indexOf(question);
        }

        List<TestSessionPage> list = getCurrentPageSequence();
        int parentPageIndex = list.indexOf(page) - 1;
        if (parentPageIndex >= 0) {
            return getQuestionIndex(list.get(parentPageIndex));
        }

        return -1;
    }

    /**
     * Scores and saves the session through OverallSessionScorerImpl, which combines a session
     * scorer, a question scorer writing to the question progress table and the application's
     * post-session action. Case study progress is then scored if tracked, and a leaderboard entry
     * is added for the all-in-one variant. Returns the Session the scorer produced.
     */
    @NonNull
    @WorkerThread
    public static Session storeSession(
            QuestionWizardModel pager,
            List<TestSessionPage> pageSequence
    ) {
        UserDatabaseHelper userDatabaseHelper =
                ((MyApplicationBase) pager.mContext.getApplicationContext())
                        .userDatabaseHelper();

        SessionScorer sessionScorer =
                ((MyApplicationBase) pager.mContext.getApplicationContext())
                        .getSessionScorer(userDatabaseHelper);

        QuestionScorer questionScorer = new QuestionScorer<TheoryQuestion>(
                new QuestionProgressTable(userDatabaseHelper.getDbReferencer()));

        OverallSessionScorerImpl scorer = new OverallSessionScorerImpl(
                sessionScorer,
                questionScorer,
                ((MyApplicationBase) pager.mContext.getApplicationContext())
                        .onPostSessionRecordAction);

        long subscriptionId = UserPreferences.getSubscriptionId(
                pager.mContext.getApplicationContext());
        scorer.score(new SessionScorer.SessionScorerParams(
                pageSequence,
                pager.getSessionStrategy(),
                pager.paperId,
                pager.mOnGetTimeListener,
                subscriptionId));

        if (VariantInfo.FEATURE_TRACK_CASE_STUDY_PROGRESS) {
            AScorer<TheoryCaseStudy, CaseStudyProgress, Long> aScorer =
                    new CaseStudyScorer(
                            new CaseStudyProgressTable(userDatabaseHelper.getDbReferencer()));
            // Every case study found among the session's questions is scored, using the progress
            // table for the user database.
            for (TheoryCaseStudy cs : QuestionSelector.findAllCSs(pager.mQuestions)) {
                aScorer.score(cs);
            }
        }

        Session session = scorer.getSession();

        LeaderboardScorer leaderboardScorer = new LeaderboardScorer(
                pager.mContext,
                userDatabaseHelper,
                HazardDb.getInstance(pager.mContext));

        // The weakly held activity may be gone, or not be a QuestionSessionActivity, when the
        // session is stored. No user activity is read from it then.
        FragmentActivity activity = pager.wr_act.get();
        String userActivity = activity instanceof QuestionSessionActivity
                ? ((QuestionSessionActivity) activity).getUserActivity()
                : null;
        // A null or empty user activity is replaced with a fixed default, so the leaderboard call
        // always gets a value.
        if (userActivity == null || userActivity.isEmpty()) {
            userActivity = "theory/learning/unknown";
        }
        // Leaderboard scores are added only in the all-in-one variant and only when a current test
        // type id exists.
        if (VariantUtils.isCurrentTestTypeIdAvailable() && VariantUtils.isAllInOne()) {
            int testTypeId = UserPreferences.getCurrentTestTypeId(pager.mContext);
            leaderboardScorer.addTheorySessionScore(session.getId(), userActivity, testTypeId);
        }

        return session;
    }

    public final SessionStrategy getSessionStrategy() {
        return mSessionStrategy;
    }

    public void setPageLock(boolean lock) {
        pageLock = lock;
    }

    @Override
    public void onActionPlayVideo(@NotNull ExamQuestionPage<?> page) {
        page.playVideo();
    }

    /**
     * Reads 0 until onNewRootPageList has run.
     */
    public int getResultsPageCount() {
        return resultsCount;
    }

    /**
     * Only pages that persist flags per question are saved. The stored state is read on an IO
     * thread: a new state takes the page's current flag, while an existing one is copied with the
     * new flag and keeps its explanation-seen time. After the write, category progress is
     * refreshed for the user.
     */
    @Override
    public void onActionFlag(AQuestionPage<TheoryQuestion> questionPage) {
        if (! (questionPage instanceof NormalQuestionPage)) { return; }
        if (!((NormalQuestionPage) questionPage).isFlagPersistedPerQuestion()) { return; }

        DatasetProvider datasetProvider =
                ((MyApplicationBase) mContext.getApplicationContext())
                        .datasetComponent
                        .datasetProvider();

        String questionId = questionPage.getQuestion().getUniqueID();
        UserDatabaseHelper userDatabase =  ((MyApplicationBase) mContext.getApplicationContext())
                .userDatabaseHelper();

        Observable
                .<QuestionState>create(subscriber -> {
                    QuestionState queried = (QuestionState) userDatabase
                            .getDbReferencer()
                            .getQuestionStateTable()
                            .getItem(questionId);
                    QuestionState questionState;
                    if (queried == null) {
                        questionState = new QuestionState(
                                questionPage.getQuestion().getUniqueID(),
                                ((NormalQuestionPage<TheoryQuestion>) questionPage).isFlagged());
                    } else {
                        questionState = queried.copy(
                                queried.getQuestionId(),
                                ((NormalQuestionPage) questionPage).isFlagged(),
                                queried.getExplanationSeenFirst());
                    }
                    subscriber.onNext(questionState);
                }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(questionState -> {
                    userDatabase.getDbReferencer().getQuestionStateTable().addItem(questionState);
                    return Completable
                            .fromAction(datasetProvider::refreshCategoryProgressForUser);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> Timber.d("Updated seen explanation"),
                        throwable -> Timber.e(throwable, "Unable to update flag progress"));
    }

    /**
     * Records when the explanation was first seen. The time is taken on the calling thread before
     * any background work. A new state is unflagged with that time; an existing state without a
     * time is copied with it, keeping its flag.
     */
    @Override
    public void onActionShowExplanation(AQuestionPage<TheoryQuestion> questionPage) {
        Instant now = Instant.now();
        String questionId = questionPage.getQuestion().getUniqueID();
        UserDatabaseHelper userDatabase =  ((MyApplicationBase) mContext.getApplicationContext())
                .userDatabaseHelper();

        Observable
                .<QuestionState>create(subscriber -> {
                    QuestionState queried = (QuestionState) userDatabase
                            .getDbReferencer()
                            .getQuestionStateTable()
                            .getItem(questionId);
                    QuestionState questionState;
                    if (queried == null) {
                        questionState = new QuestionState(
                                questionPage.getQuestion().getUniqueID(),
                                false,
                                now);
                        subscriber.onNext(questionState);
                        subscriber.onCompleted();
                        return;
                    }
                    // The existing state is written back unchanged, so the first time seen is
                    // never overwritten.
                    if (queried.getExplanationSeenFirst() != null) {
                        // Already seen, don't update;
                        subscriber.onNext(queried);
                        subscriber.onCompleted();
                        return;
                    }
                    questionState = queried.copy(
                            queried.getQuestionId(),
                            queried.isFlagged(),
                            now);
                    subscriber.onNext(questionState);
                    subscriber.onCompleted();
                }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable(questionState -> {
                    // The write is deferred, and retry(10) resubscribes the whole chain, so a
                    // failure reruns both the read and the write, up to 11 attempts in all, before
                    // the error is logged.
                    return Completable.defer(() -> {
                        userDatabase
                                .getDbReferencer()
                                .getQuestionStateTable()
                                .addItem(questionState);
                        return Completable.complete();
                    });
                })
                .retry(10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> Timber.d("Updated seen explanation"),
                        throwable -> Timber.e(throwable, "Unable to check and update explanation progress"));

    }

    /**
     * Stores the lists as given, without copying, and sets the flag that onNewRootPageList checks
     * before copying these values into the result page.
     */
    public void setHazardPerceptionResult(
            int totalScore,
            int videoCount,
            ArrayList<AppHazardQuestionEntry> videoList,
            ArrayList<SessionProgress> hazardScores,
            boolean overAllVerdict,
            ArrayList<ArrayList<Long>> allClicksList,
            long hpSessionId
    ) {
        hpTotalScore = totalScore;
        hpVideoCount = videoCount;
        hpVideoList = videoList;
        hpHazardScores = hazardScores;
        hpOverallVerdict = overAllVerdict;
        hpAllClicksList = allClicksList;
        this.hpSessionId = hpSessionId;
        hasHazardPerceptionResults = true;
    }

    public boolean hasHazardPerceptionResults() {
        return hasHazardPerceptionResults;
    }
}
