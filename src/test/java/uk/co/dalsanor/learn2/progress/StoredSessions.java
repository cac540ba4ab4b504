/*
 * Test fixture shared by the progress and past-results tests. chooseDataset sets the dataset
 * choice in the user preferences and rebuilds the application's user components. questions lists
 * that dataset's questions, and store scores a made-up session so its rows are written as a real
 * session's are. idle and until drive the Robolectric main looper, where background results
 * arrive. chooseDataset must run before questions or store.
 */
package uk.co.dalsanor.learn2.progress;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.imagitechlibrary.model.ExamQuestionPage;
import uk.co.dalsanor.imagitechlibrary.model.PracticeQuestionPage;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.UserDatabaseHelper;
import uk.co.dalsanor.learn2.questionsession.OverallSessionScorerImpl;
import uk.co.dalsanor.learn2.questionsession.SessionScorer;
import uk.co.dalsanor.learn2.questionsession.data.QuestionSelectionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.database.QuestionProgressTable;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.QuestionScorer;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.model.TestSessionPage;
import uk.co.dalsanor.standin.LocalStandIn;

/** Test fixture: a chosen dataset copied into user.db, and sessions stored through the app's own scorers. */
public final class StoredSessions {
    private StoredSessions() {}

    public static MyApplicationBase chooseDataset() {
        // Defaults to the "lgvpcv" dataset with subset mask 1.
        return chooseDataset("lgvpcv", 1);
    }

    public static MyApplicationBase chooseDataset(String dataset, int subsetMask) {
        // The IOException becomes unchecked, so callers need not declare it.
        try { LocalStandIn.shared(); } catch (java.io.IOException e) { throw new RuntimeException(e); }
        MyApplicationBase app = (MyApplicationBase) RuntimeEnvironment.getApplication();
        // Also marks the app as already run and turns sound effects off. commit() writes
        // synchronously, before the rebuild and database preparation below run.
        CoreUserPreferences.getPreferences(app).edit()
                .putString("selected_dataset", dataset).putInt("subset_mask", subsetMask)
                .putBoolean("app_ran_before", true).putBoolean("sound_effects", false).commit();
        app.rebuildWithNewUser();
        app.prepareDatabase();
        // Lets work posted to the main looper during preparation finish before callers query
        // anything.
        idle();
        return app;
    }

    public static List<TheoryQuestion> questions(MyApplicationBase app) {
        return app.datasetComponent.datasetProvider().findAllQuestionsForUser();
    }

    /** Stores a session of the given questions: the first {@code correct} of them answered right. */
    public static Session store(MyApplicationBase app, int type, List<TheoryQuestion> questions, int correct, long startedMillis) {
        UserDatabaseHelper helper = app.userDatabaseHelper();
        SessionScorer sessionScorer = app.getSessionScorer(helper);
        // Combines the app's session scorer with a QuestionScorer over the question progress
        // table, so scoring also writes question progress.
        OverallSessionScorerImpl scorer = new OverallSessionScorerImpl(sessionScorer,
                new QuestionScorer<TheoryQuestion>(new QuestionProgressTable(helper.getDbReferencer())), null);
        List<TestSessionPage> pages = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            // The exam type builds exam pages. Every other type builds practice pages, each keyed
            // "q" plus its index.
            AQuestionPage<TheoryQuestion> page = type == SessionStrategy.SESSION_TYPE_EXAM
                    ? new ExamQuestionPage<>(null, null, "q" + i) : new PracticeQuestionPage<>(null, null, "q" + i);
            page.setQuestion(questions.get(i));
            // The first correct pages are right. For example, correct 4 with 10 questions marks
            // pages 0 to 3 right, which the progress test reads as 40.
            page.setCorrect(i < correct);
            pages.add(page);
        }
        Instant started = Instant.ofEpochMilli(startedMillis);
        // A fixed clock: started at startedMillis, finishing 60 s later with 60 000 ms elapsed.
        // Stored dates therefore depend only on the argument.
        QuestionWizardModel.OnGetTimeListener time = new QuestionWizardModel.OnGetTimeListener() {
            @NonNull @Override public Instant getNow() { return started.plusSeconds(60); }
            @NonNull @Override public Instant getDateStarted() { return started; }
            @Override public long getElapsedTimeMillis() { return 60_000; }
        };
        // The selection strategy spans from 0 to the list size, matching the pages built above.
        SessionStrategy strategy = new SessionStrategy(type, SessionStrategyType.OTHER, new QuestionSelectionStrategy(0, questions.size(), null));
        scorer.score(new SessionScorer.SessionScorerParams(pages, strategy, null, time, -1L));
        // Returns the Session the scorer built. Tests compare its id with the ids other screens
        // pass on.
        return scorer.getSession();
    }

    /**
     * Each call advances the looper 20 times by 50 ms and sleeps 10 ms of real time each round. An
     * interruption is rethrown unchecked.
     */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Idles the main looper until the condition holds (work on Rx io threads lands there), at most about 10 s. */
    public static void until(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each idle call, for up to 200 calls. If it never holds,
        // the method returns silently, so callers must assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) idle();
    }

    /**
     * The application as a Context for helpers in this package.
     */
    static Context context() { return RuntimeEnvironment.getApplication(); }
}
