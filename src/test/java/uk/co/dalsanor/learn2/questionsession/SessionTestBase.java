package uk.co.dalsanor.learn2.questionsession;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.devbrackets.android.exomedia.AudioPlayer;
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage;
import uk.co.dalsanor.mathete.app.AQuestionFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.dalsanor.learn2.CoreUserPreferences;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.voiceover.VoiceoverPlayerImpl;
import uk.co.dalsanor.standin.LocalStandIn;

/** A dataset chosen and copied into user.db; sessions started from QuestionSessions' intents. */
public abstract class SessionTestBase {

    protected final java.util.List<ActivityController<QuestionSessionActivity>> started = new java.util.ArrayList<>();

    /** Each session screen is destroyed at the end as the system does: pause, stop, destroy. */
    @After
    public void destroyScreens() throws Exception {
        for (ActivityController<QuestionSessionActivity> c : started) c.pause().stop().destroy();
        idle();
    }

    protected MyApplicationBase app() throws Exception {
        return app("lgvpcv", 15);
    }

    protected MyApplicationBase app(String dataset, int subsetMask) throws Exception {
        LocalStandIn.shared();
        MyApplicationBase app = (MyApplicationBase) RuntimeEnvironment.getApplication();
        CoreUserPreferences.getPreferences(app).edit()
                .putString("selected_dataset", dataset).putInt("subset_mask", subsetMask)
                .putBoolean("app_ran_before", true).putBoolean("sound_effects", false).commit();
        app.prepareDatabase();
        idle();
        return app;
    }

    protected static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The question fragment the pager shows now. */
    protected static AQuestionFragment<?, ?, ?> shown(QuestionSessionActivity a) {
        String key = a.getCurrentPage().getValue().getKey();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AQuestionFragment && key.equals(((AQuestionFragment<?, ?, ?>) f).getMKey())) {
                return (AQuestionFragment<?, ?, ?>) f;
            }
        }
        throw new AssertionError("no fragment for " + key);
    }

    /** Clicks the answer row (0-based, after the list's headers) of the shown question. */
    protected static void answer(QuestionSessionActivity a, int row) throws Exception {
        ListView list = shown(a).listView;
        int pos = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    /** Answers the row of the shown question and taps Mark: the page is marked and the marking dialog gives its verdict. */
    protected static DialogFragment answerAndMark(QuestionSessionActivity a, int row) throws Exception {
        NormalQuestionPage<?> page = (NormalQuestionPage<?>) a.getCurrentPage().getValue();
        answer(a, row);
        click(a.mBtn_bar_2);
        assertTrue(page.isMarked());
        DialogFragment marking = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("marking_dialog");
        assertNotNull("marking dialog", marking);
        assertEquals(page.isCorrect() ? "Correct" : "Incorrect",
                ((TextView) marking.requireView().findViewById(R.id.dialog_title)).getText().toString());
        return marking;
    }

    protected static void click(View v) throws Exception {
        assertTrue(v.performClick());
        idle();
    }

    /**
     * After a voiceover action: the session's player was handed this first file under the voiceover setting (the
     * stand-in here) and plays to the end of its queue, which clears its item; a file it cannot fetch stays.
     */
    protected static void assertVoiceoverPlays(QuestionSessionActivity a, String first) throws Exception {
        AudioPlayer player = ((VoiceoverPlayerImpl) a.getVoiceoverPlayer().getValue()).getAudioPlayer();
        assertEquals(System.getProperty("learn2.voiceoverBaseUrl") + first, player.getMediaItem().getUri().toString());
        for (int i = 0; i < 50 && player.getMediaItem() != null; i++) idle();
        assertNull("played to its end", player.getMediaItem());
    }

    protected QuestionSessionActivity start(Intent intent) throws Exception {
        ActivityController<QuestionSessionActivity> c =
                Robolectric.buildActivity(QuestionSessionActivity.class, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }
}
