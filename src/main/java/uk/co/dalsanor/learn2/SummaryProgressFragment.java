/*
 * Shows a progress summary each time the fragment resumes. It runs a set of database counts on an
 * IO thread, then on the main thread fills the header, the seen, correct and incorrect bars with
 * their counts, and the average time per question. The views are bound in onViewCreated, before
 * any result can be delivered. The subscription is added to a composite that is cleared on pause,
 * so a query still running then does not update the views, and the next resume runs the queries
 * again.
 */
package uk.co.dalsanor.learn2;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zhuinden.tupleskt.Tuple6;

import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.SafeDatabaseUtils;

public class SummaryProgressFragment extends Fragment {

    /**
     * clear() unsubscribes its members but leaves the composite usable, so later onResume calls
     * can add to it again.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public TextView mTv_header;
    public TextView mTv_averageTime;

    public ProgressBar mPb_seen;
    public ProgressBar mPb_correct;
    public ProgressBar mPb_incorrect;

    public TextView mTv_seenCount;
    public TextView mTv_correctCount;
    public TextView mTv_incorrectCount;

    public View mCtn_averageTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_summary_progress, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {

        mTv_header = v.findViewById(R.id.progress_summary_header);
        mTv_averageTime = v.findViewById(R.id.progress_average_time_data);

        mPb_seen = v.findViewById(R.id.progress_bar_total_seen);
        mPb_correct = v.findViewById(R.id.progress_bar_total_correct);
        mPb_incorrect = v.findViewById(R.id.progress_bar_total_incorrect);

        mTv_seenCount = v.findViewById(R.id.data_seen_count);
        mTv_correctCount = v.findViewById(R.id.data_correct_count);
        mTv_incorrectCount = v.findViewById(R.id.data_incorrect_count);

        mCtn_averageTime = v.findViewById(R.id.summary_time_taken_container);

        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Captured on the main thread and read inside the callable on the IO thread.
        FragmentActivity activity = getActivity();

        // gets all summary data from db
        subscriptions.add(
                Single.fromCallable(new Callable<Tuple6<Long, Long, Long, Long, Long, Long>>() {
                    @Override
                    public Tuple6<Long, Long, Long, Long, Long, Long> call() throws Exception {
                        // All zeros make the average-time row hidden and the correct and incorrect
                        // counts show the no-data text.
                        if (activity == null) return new Tuple6<>(0L, 0L, 0L, 0L, 0L, 0L);
                        // Only questions in the current subset, excluding case studies, are counted.

                        MyApplicationBase myApplication = (MyApplicationBase) activity.getApplication() ;
                        UserDatabaseHelper helper = myApplication.userDatabaseHelper();
                        helper.getWritableDatabase();
                        // These are the two bind values for every subset query: the user's subset
                        // mask as text and the category to exclude. subset_mask&?>0 keeps
                        // questions that share any bit with the mask; for example, mask 6 matches
                        // question masks 2 and 4 but not 1.
                        String[] thisQualSubsetMask = {Integer.toString(UserPreferences.getSubsetMask(activity)), "Case Study"};


                        long totalQuestions = SafeDatabaseUtils.longForQuerySafely(helper,
                                "SELECT count(theory_questions._id) from theory_questions  WHERE theory_questions.subset_mask&?>0 AND theory_questions.category<>?",
                                thisQualSubsetMask);

                        CurrentUserProgressHelperImpl uph = new CurrentUserProgressHelperImpl(activity);
                        String questionProgressTable = uph.getCurrentQuestionProgressTable();
                        // DISTINCT makes repeated answers to one question count once. The WHERE
                        // clause tests theory_questions columns, so progress rows with no matching
                        // question drop out.
                        String distinctQuestionsSeenCountQuery = "SELECT count (DISTINCT question_progress.question_unique_id) FROM "
                                + questionProgressTable
                                + " AS question_progress LEFT JOIN theory_questions ON question_progress.question_unique_id=theory_questions.unique_id WHERE theory_questions.subset_mask&?>0 AND theory_questions.category<>?";
                        // Counts questions with at least one correct=1 row, so a question answered
                        // correctly once stays correct after later wrong answers.
                        String distinctQuestionsAnsweredCorrectQuery = "SELECT  count(DISTINCT question_progress.question_unique_id) FROM theory_questions LEFT JOIN "
                                + questionProgressTable
                                + " AS question_progress ON question_progress.question_unique_id=theory_questions.unique_id WHERE theory_questions.subset_mask&?>0 AND theory_questions.category<>? AND correct=1";

                        String sessionsTable = uph.getCurrentSessionsTable();
                        // Both session sums use the same filter, so the total time and the number
                        // of questions come from the same sessions and give a consistent average;
                        // no subset filter applies here.
                        String timeElapsedQuery     =
                                "SELECT  sum(time_elapsed) FROM " + sessionsTable
                                        + " WHERE time_elapsed>0 AND type = 2";
                        String totalQuestionsQuery =
                                "SELECT  sum(total_questions) FROM " + sessionsTable
                                        + " WHERE time_elapsed>0 AND type = 2";

                        long totalQuestionsSeen = SafeDatabaseUtils.longForQuerySafely(helper, distinctQuestionsSeenCountQuery, thisQualSubsetMask);
                        long questionsMarkedDuringSessionsCount = SafeDatabaseUtils.longForQuerySafely(helper, totalQuestionsQuery, null);
                        long totalQuestionsCorrect = SafeDatabaseUtils.longForQuerySafely(helper, distinctQuestionsAnsweredCorrectQuery, thisQualSubsetMask);
                        long totalQuestionTimeMs = SafeDatabaseUtils.longForQuerySafely(helper, timeElapsedQuery, null);
                        // A null where clause counts every session row; in the online subscription
                        // variant, only rows for the current subscription id are counted.
                        long sessionsCount        = SafeDatabaseUtils.queryNumEntriesSafely(helper, "sessions",
                                VariantUtils.isOnlineSubscription() ? "subscription_id=" + UserPreferences.getSubscriptionId(activity): null);

                        return new Tuple6<>(
                                totalQuestions,
                                totalQuestionsSeen,
                                questionsMarkedDuringSessionsCount,
                                totalQuestionsCorrect,
                                totalQuestionTimeMs,
                                sessionsCount
                        );
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            long total                     = data.getFirst();
                            long totalQuestionsSeen        = data.getSecond();
                            long questionsMarkedDuringSessions = data.getThird();
                            long totalQuestionsCorrect     = data.getFourth();
                            long totalQuestionTimeTakenMs  = data.getFifth();
                            long sessionCount               = data.getSixth();

                            // Average seconds per question: 150000 ms gives 150 s, and 150/60
                            // questions gives 2.5, which the long cast truncates to 2, formatted
                            // as 00:02.
                            if (totalQuestionTimeTakenMs > 0) {
                                mCtn_averageTime.setVisibility(View.VISIBLE);
                                long totalQuestionTimeTakenSeconds = totalQuestionTimeTakenMs / 1000;
                                Timber.d("total question time : " + totalQuestionTimeTakenSeconds + "\ntotal session count : " + sessionCount);
                                mTv_averageTime.setText(DateUtils.formatElapsedTime(((long) (totalQuestionTimeTakenSeconds / (double) questionsMarkedDuringSessions))));
                            } else {
                                mCtn_averageTime.setVisibility(View.GONE);
                            }


                            // Seen questions never answered correctly: 40 seen and 30 correct give
                            // 10.
                            long totalQuestionsIncorrect = totalQuestionsSeen - totalQuestionsCorrect;
                            mTv_header.setText(getString(R.string.based_on_x_questions, totalQuestionsSeen));
                            mTv_seenCount.setText(getString(R.string.x_dash_y, totalQuestionsSeen, total));
                            ProgressKt.applyTheoryProgressAndDrawable(mPb_seen, null, (int) totalQuestionsSeen, (int) total);
                            // With nothing seen, a fixed text is shown instead of a ratio over
                            // zero.
                            mTv_correctCount.setText(totalQuestionsSeen      > 0 ? getString(R.string.x_dash_y, totalQuestionsCorrect, totalQuestionsSeen) : getString(R.string.x_dash_y_none));
                            ProgressKt.applyTheoryProgressAndDrawable(mPb_correct, null, (int) totalQuestionsCorrect, (int) totalQuestionsSeen);

                            mTv_incorrectCount.setText(totalQuestionsSeen    > 0 ? getString(R.string.x_dash_y, totalQuestionsIncorrect, totalQuestionsSeen) : getString(R.string.x_dash_y_none));
                            ProgressKt.applyTheoryProgressAndDrawable(mPb_incorrect, null, (int) totalQuestionsIncorrect, (int) totalQuestionsSeen, true);

                        }, throwable -> Timber.e(throwable, "Unable to get summary")));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here drops a query still running at pause, so its result never reaches the
        // views.
        subscriptions.clear();
    }
}
