/*
 * Tests media paths against the local media server. It covers the media address lookup and a TLS
 * video download, the CPC Learn list video under offline, metered and Wi-Fi conditions, and
 * voiceover playback from a long press on a question bar. It also checks how voiceover file URLs
 * are built. The network helper fakes the platform's connectivity state for any test that needs a
 * given network. Sessions are opened with the SessionTestBase helpers app, start and shown.
 */
package uk.co.dalsanor.learn2.docs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import uk.co.dalsanor.imagitechlibrary.model.AAccessibilityQuestionFragment;
import uk.co.dalsanor.learn2.CpcMenuLearnFragment;
import uk.co.dalsanor.learn2.CpcMenuModel;
import uk.co.dalsanor.learn2.LoggedInUserAccess;
import uk.co.dalsanor.learn2.MainActivity;
import uk.co.dalsanor.learn2.MenuItem;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.menu.MenuVideoFragment;
import uk.co.dalsanor.learn2.questionsession.SessionTestBase;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.voiceover.DriverTheoryVoiceoverUrlGetter;
import uk.co.dalsanor.mediaserver.CoreMediaApiService;
import uk.co.dalsanor.mediaserver.DalsanorMediaTlsSocketFactory;
import uk.co.dalsanor.mediaserver.MediaApiService;
import uk.co.dalsanor.mediaserver.WebSessionManager;
import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaTest extends SessionTestBase {

    /**
     * Expected video bytes are read from this directory, with the request path appended unchanged.
     */
    private static final String MEDIA = "stubs/server/uk/co/dalsanor/standin/media";

    /** As CpcMainActivityBase.onPlayVideo: the SOAP client asks the media server for its address, over the pinned TLS. */
    @Test
    public void cpcVideoAddressFromMediaServer() throws Exception {
        LocalStandIn.shared();
        Context app = RuntimeEnvironment.getApplication();
        // The server address must be the loopback https address on the port from the
        // learn2.mediaServerPort system property.
        CoreMediaApiService core = new CoreMediaApiService(app);
        MediaApiService media = new MediaApiService(core, new WebSessionManager(app, core, app.getPackageName(), "1.0"));
        String server = media.getMediaServer();
        assertEquals("https://127.0.0.1:" + System.getProperty("learn2.mediaServerPort"), server);

        String video = "/Videos/CPC/cpc_drivers_daily_walkaround_checks_1.mp4";
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server + video).openConnection();
        // The connection's socket factory is replaced with DalsanorMediaTlsSocketFactory before
        // connecting. The downloaded bytes must then equal the file on disk byte for byte.
        connection.setSSLSocketFactory(new DalsanorMediaTlsSocketFactory(app));
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(MEDIA + video)), IOUtils.toByteArray(in));
        }

        // A request whose encoded auth does not match the issued token gets no address.
        WebSessionManager session = new WebSessionManager(app, core, app.getPackageName(), "1.0");
        // A fresh session supplies the current request token. Pairing it with an altered encoded
        // auth value must make the core lookup return an empty string rather than an address.
        session.createNewSession();
        assertEquals("", core.getMediaServer(session.getCurrentRequestToken(), session.getCurrentAuthEncode() + 1, true));
    }

    /** The device's network becomes a connected one of this type, as the platform reports it. */
    public static void network(Context app, int type) {
        // This sets the active NetworkInfo to a connected, available network of the given type
        // with subtype 0. It then calls onAvailable on every registered callback, so code that
        // listens sees the change as well as code that polls. The network id is type + 1; for
        // example, TYPE_MOBILE (0) gives 1 and TYPE_WIFI (1) gives 2.
        android.net.ConnectivityManager manager = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(type + 1));
        }
    }

    /** The Learn page's video: offline and metered networks get their dialogs; on Wi-Fi it plays from the media server. */
    @Test
    public void cpcLearnVideoPlaysFromMediaServer() throws Exception {
        LocalStandIn.shared();
        Context app = RuntimeEnvironment.getApplication();
        // The user and CPC choice are seeded before MainActivity is built, so its menu shows the
        // CPC Learn list with the walkaround video first.
        LoggedInUserAccess.seed(app, "LGV Module 2 CPC");
        LoggedInUserAccess.chose(app, "cpc", 5);
        network(app, android.net.ConnectivityManager.TYPE_WIFI);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoggedInUserAccess.idle();
        CpcMenuLearnFragment learn = null;
        // Finds the Learn fragment among the activity's fragments. If none is present, learn stays
        // null and the next line fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CpcMenuLearnFragment) learn = (CpcMenuLearnFragment) f;
        }
        ListView list = learn.mListView;
        assertEquals(CpcMenuModel.Learn.VIDEO_DRIVERS_DAILY_WALKAROUND_CHECKS_1, ((MenuItem<?>) list.getAdapter().getItem(0)).getRawItem());

        // The internet probe finds no answer: the list offers its offline dialog.
        activity.connectivityManager.getInternetConnectivitySubject().onNext(false);
        // While the internet probe reports false, clicking the video adds "offline_menu_item".
        // executePendingTransactions commits that add at once so the lookup can see it. The probe
        // is then set back to true so that only the network type changes from here on.
        list.performItemClick(null, 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("offline_menu_item"));
        activity.connectivityManager.getInternetConnectivitySubject().onNext(true);

        // On a mobile network the click shows the "metered" dialog and no video fragment is added.
        network(app, android.net.ConnectivityManager.TYPE_MOBILE);
        LoggedInUserAccess.idle();
        list.performItemClick(null, 0, 0);
        LoggedInUserAccess.idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("metered"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("video"));

        network(app, android.net.ConnectivityManager.TYPE_WIFI);
        LoggedInUserAccess.idle();
        list.performItemClick(null, 0, 0);
        // On Wi-Fi the video fragment appears only after up to 50 idle rounds, because the address
        // comes from the media server first.
        for (int i = 0; i < 50 && activity.getSupportFragmentManager().findFragmentByTag("video") == null; i++) {
            LoggedInUserAccess.idle();
        }
        MenuVideoFragment video = (MenuVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("video");
        // The player's item URI is the server address plus the video path, as in the first test.
        assertEquals("https://127.0.0.1:" + System.getProperty("learn2.mediaServerPort")
                        + "/Videos/CPC/cpc_drivers_daily_walkaround_checks_1.mp4",
                video.videoView.getMediaItem().getUri().toString());
        assertEquals(app.getString(R.string.menu_video_title_daily_walkaround_checks_1), activity.menuVideoTitle.getText().toString());
        assertTrue(activity.isVideoAdded());
    }

    /**
     * Builds a question with only an id, a fixed question text and its first two answers. The
     * answer count comes from the number of arguments, and there is one correct answer. At least
     * two answers must be passed or indexing fails; any answers past the second are only counted.
     */
    private static TheoryQuestion question(String id, String... answers) {
        TheoryQuestion q = new TheoryQuestion();
        q.setQuestionID(id);
        q.setQuestion("Question?");
        q.setAnswer1(answers[0]);
        q.setAnswer2(answers[1]);
        q.setAnswerCount(answers.length);
        q.setCorrectAnswerCount(1);
        return q;
    }

    /** A long press on a shipped question's bar plays its voiceover from the stand-in: LGV/PCV, and ADI under its adi/. */
    @Test
    public void voiceoverPlaysQuestionFromStandIn() throws Exception {
        // The default application plays the file under en/. The application from app("adi", 1)
        // plays it under adi/en/.
        assertVoiceoverPlays(longPressQuestionBar(app(), "LP001"), "en/LP001_Q.mp3");
        assertVoiceoverPlays(longPressQuestionBar(app("adi", 1), "ADI001"), "adi/en/ADI001_Q.mp3");
    }

    /**
     * Collects every unique_id stored for the question_id and opens a view session of them
     * starting at position 0. performLongClick must return true, meaning the bar handled the long
     * press.
     */
    private QuestionSessionActivity longPressQuestionBar(MyApplicationBase app, String questionId) throws Exception {
        ArrayList<String> ids = new ArrayList<>();
        try (Cursor c = app.userDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT unique_id FROM theory_questions WHERE question_id = ?", new String[] {questionId})) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        QuestionSessionActivity a = start(QuestionSessions.viewByQuestionIds(app, ids, 0));
        assertTrue(((AAccessibilityQuestionFragment<?, ?, ?>) shown(a)).mQuestionBar.performLongClick());
        return a;
    }

    /** File names: spaces leave the id, true/false and letter answers share one file, other answers are per question. */
    @Test
    public void voiceoverUrlBuilding() {
        Context app = RuntimeEnvironment.getApplication();
        DriverTheoryVoiceoverUrlGetter getter = new DriverTheoryVoiceoverUrlGetter(app, "http://h/vo/");
        // Each URL is the base, then en/, then a file name. For "AB 12" the space is dropped,
        // giving AB12_Q. For True/False answers, values 1 and 2 map to the shared true.mp3 and
        // false.mp3, while other answers get per-question AB12_A2. The value 65536 gives the _E
        // file.
        assertEquals("http://h/vo/en/AB12_Q.mp3", getter.get(question("AB 12", "Left", "Right"), null, 2048));
        assertEquals("http://h/vo/en/true.mp3", getter.get(question("AB12", "True", "False"), null, 1));
        assertEquals("http://h/vo/en/false.mp3", getter.get(question("AB12", "True", "False"), null, 2));
        assertEquals("http://h/vo/en/AB12_A2.mp3", getter.get(question("AB12", "Left", "Right"), null, 2));
        assertEquals("http://h/vo/en/AB12_E.mp3", getter.get(question("AB12", "Left", "Right"), null, 65536));
    }
}
