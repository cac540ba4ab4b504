/*
 * Question-session tests built on SessionTestBase, whose inherited helpers (app, idle, click,
 * start, shown, answerAndMark) do the setup and waiting. They cover a customised test limited to
 * one category and count, and a case study viewed with its questions and voiceover. They also
 * cover a video case study whose clip address comes from the media server, and a practice quick
 * test that marks each question and ends on the results page. Case-study ids are read straight
 * from the user database.
 */
package uk.co.dalsanor.learn2.questionsession;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.imagitechlibrary.model.ResultOverviewPage;
import uk.co.dalsanor.learn2.CustomiseTestActivity;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.docs.MediaTest;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.CaseStudyVideoFragment;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.TestSessionPage;

@RunWith(RobolectricTestRunner.class)
public class CustomiseAndCaseStudyTest extends SessionTestBase {

    @Test
    public void customiseStartsTheChosenCategoryWithTheChosenCount() throws Exception {
        MyApplicationBase app = app();
        CustomiseTestActivity a = Robolectric.buildActivity(CustomiseTestActivity.class).setup().get();
        idle();
        ListView list = a.findViewById(R.id.list);
        String signs = app.getString(R.string.category_name_road_signs_lgv);
        int pos = 0;
        while (!signs.equals(((java.util.Map<?, ?>) list.getAdapter().getItem(pos)).get(CustomiseTestActivity.KEY_CATEGORY_NAME))) pos++;
        // Clicks with the row's own view, as a tap would, to select the road-signs category.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
        // After one press of minus, the count must read 5. The session below must hold exactly
        // that many questions.
        click(a.findViewById(R.id.button_number_minus));
        assertEquals("5", ((android.widget.TextView) a.findViewById(R.id.count_output)).getText().toString());
        click(a.findViewById(R.id.button_start));
        Intent started = shadowOf(a).getNextStartedActivity();
        QuestionWizardModel model = start(started).getWizardModel().getValue();
        assertEquals(5, model.getQuestionCount());
        // Only question pages are checked. Each must belong to the chosen category.
        for (TestSessionPage p : model.getCurrentPageSequence()) {
            if (p instanceof AQuestionPage) assertEquals(signs, ((TheoryQuestion) ((AQuestionPage<?>) p).getQuestion()).getCategory());
        }
    }

    @Test
    public void viewCaseStudyShowsItsQuestions() throws Exception {
        MyApplicationBase app = app("cpc", 5);
        String id, qids;
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT unique_id, question_ids FROM case_studies WHERE subset_mask & 5 > 0 LIMIT 1", null)) {
            assertTrue(c.moveToFirst());
            id = c.getString(0);
            qids = c.getString(1);
        }
        QuestionSessionActivity a = start(QuestionSessions.viewCaseStudy(app, id));
        java.util.List<String> shown = new java.util.ArrayList<>();
        for (TestSessionPage p : a.getWizardModel().getValue().getCurrentPageSequence()) {
            if (p instanceof AQuestionPage) shown.add(((AQuestionPage<?>) p).getQuestion().getUniqueID());
        }
        // The session must show exactly the listed questions, in the same order.
        assertEquals(java.util.Arrays.asList(qids.split(",")), shown);

        // The voiceover button plays the case study's audio, then the question and its answers, from the stand-in.
        assertTrue(a.mMenuBar.findViewById(R.id.button_action_accessibility).performClick());
        // The expected path wraps the id in percent-encoded braces.
        assertVoiceoverPlays(a, "cpc_lgv/en/%7b" + id + "%7d.mp3");
    }

    /** The question's play button: the clip's address comes from the media server, asked at the portal's host. */
    @Test
    public void videoCaseStudyPlaysFromMediaServer() throws Exception {
        MyApplicationBase app = app("cpc", 5);
        String id;
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT unique_id FROM case_studies WHERE type = ?", new String[] {"tcstVideo"})) {
            assertTrue(c.moveToFirst());
            id = c.getString(0);
        }
        MediaTest.network(app, android.net.ConnectivityManager.TYPE_WIFI);
        QuestionSessionActivity a = start(QuestionSessions.viewCaseStudy(app, id));
        // The session opens on the video intro page. Moving to item 1 shows the first question.
        assertEquals("video_case_study_intro", a.getCurrentPage().getValue().getKey());
        a.pager.setCurrentItem(1);
        idle();
        Fragment question = shown(a);
        // Here the portal's host is the local stand-in, whose media server answers over HTTPS.
        String portal = System.getProperty("learn2.portalBaseUrl");
        System.setProperty("learn2.portalBaseUrl", "https://127.0.0.1");
        CaseStudyVideoFragment video = null;
        try {
            click(question.requireView().findViewById(R.id.button_play));
            // Polls up to 50 idle rounds until the question's child container holds a fragment.
            for (int i = 0; i < 50 && video == null; i++) {
                idle();
                video = (CaseStudyVideoFragment) question.getChildFragmentManager().findFragmentById(R.id.question_container);
            }
        } finally {
            System.setProperty("learn2.portalBaseUrl", portal);
        }
        // The expected address joins the overridden host with the port in learn2.mediaServerPort
        // and the clip's path.
        assertEquals("https://127.0.0.1:" + System.getProperty("learn2.mediaServerPort")
                        + "/Videos/Theory/VideoCaseStudies/cpc_cs_walkaround_video.mp4",
                video.videoView.getMediaItem().getUri().toString());
        assertTrue(a.getShowingVideo());
    }

    /** The CPC quick test picks the least attempted case study, here the video one: each question marks, the last leads to the results. */
    @Test
    public void practiceVideoCaseStudyMarksEachQuestion() throws Exception {
        MyApplicationBase app = app("cpc", 5);
        // Gives every case study except the video one a progress row, so the video one is the
        // least attempted and quickTest picks it.
        app.userDatabaseHelper().getWritableDatabase().execSQL("INSERT INTO case_study_progress (case_study_id, "
                + "last_date_attempted) SELECT unique_id, 0 FROM case_studies WHERE type <> ?", new Object[] {"tcstVideo"});
        QuestionSessionActivity a = start(QuestionSessions.quickTest(app));
        assertEquals("video_case_study_intro", a.getCurrentPage().getValue().getKey());
        // Two rounds: each clicks Next, answers option 0 and marks it, then dismisses what
        // answerAndMark returns.
        for (int q = 0; q < 2; q++) {
            click(a.mBtn_bar_2); // Next: past the intro, then past the marked first question
            if (q == 0) started.get(0).pause().stop().start().resume(); // leaving the app and coming back
            answerAndMark(a, 0).dismiss();
            idle();
        }
        // After the last question is marked and dismissed, the current page must be the results
        // overview.
        assertTrue(a.getCurrentPage().getValue() instanceof ResultOverviewPage);
    }
}
