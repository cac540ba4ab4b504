package uk.co.dalsanor.learn2.docs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.voiceover.DriverTheoryVoiceoverUrlGetter;
import uk.co.dalsanor.learn2.voiceover.VoiceoverPlayerImpl;
import uk.co.dalsanor.mathete.accessibility.AccessibilityPlaybackListener;
import uk.co.dalsanor.mediaserver.CoreMediaApiService;
import uk.co.dalsanor.mediaserver.DalsanorMediaTlsSocketFactory;
import uk.co.dalsanor.mediaserver.MediaApiService;
import uk.co.dalsanor.mediaserver.WebSessionManager;
import uk.co.dalsanor.standin.LocalStandIn;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    private static final String MEDIA = "stubs/server/uk/co/dalsanor/standin/media";

    /** As CpcMainActivityBase.onPlayVideo: the SOAP client asks the media server for its address, over the pinned TLS. */
    @Test
    public void cpcVideoAddressFromMediaServer() throws Exception {
        LocalStandIn.shared();
        Context app = RuntimeEnvironment.getApplication();
        CoreMediaApiService core = new CoreMediaApiService(app);
        MediaApiService media = new MediaApiService(core, new WebSessionManager(app, core, app.getPackageName(), "1.0"));
        String server = media.getMediaServer();
        assertEquals("https://127.0.0.1:" + System.getProperty("learn2.mediaServerPort"), server);

        String video = "/Videos/CPC/cpc_drivers_daily_walkaround_checks_1.mp4";
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server + video).openConnection();
        connection.setSSLSocketFactory(new DalsanorMediaTlsSocketFactory(app));
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(MEDIA + video)), IOUtils.toByteArray(in));
        }

        // A request whose encoded auth does not match the issued token gets no address.
        WebSessionManager session = new WebSessionManager(app, core, app.getPackageName(), "1.0");
        session.createNewSession();
        assertEquals("", core.getMediaServer(session.getCurrentRequestToken(), session.getCurrentAuthEncode() + 1, true));
    }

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

    @Test
    public void voiceoverPlaysQuestionFromStandIn() throws Exception {
        LocalStandIn.shared();
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> started = new ArrayList<>();
        VoiceoverPlayerImpl player = new VoiceoverPlayerImpl(app, new AccessibilityPlaybackListener<Integer>() {
            public void onAccessibilityActionStart(Integer what) { started.add(what); }
            public void onAccessibilityActionReset() { }
        });
        player.playQuestionMultipleVoiceover(question("AB12", "Left", "Right"), null);
        assertEquals(Integer.valueOf(2048), started.get(0));
        String url = player.getAudioPlayer().getMediaItem().getUri().toString();
        assertEquals(System.getProperty("learn2.voiceoverBaseUrl") + "en/AB12_Q.mp3", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(MEDIA + "/voiceovers/en/AB12_Q.mp3")), IOUtils.toByteArray(in));
        }
    }

    /** File names: spaces leave the id, true/false and letter answers share one file, other answers are per question. */
    @Test
    public void voiceoverUrlBuilding() {
        Context app = RuntimeEnvironment.getApplication();
        DriverTheoryVoiceoverUrlGetter getter = new DriverTheoryVoiceoverUrlGetter(app, "http://h/vo/");
        assertEquals("http://h/vo/en/AB12_Q.mp3", getter.get(question("AB 12", "Left", "Right"), null, 2048));
        assertEquals("http://h/vo/en/true.mp3", getter.get(question("AB12", "True", "False"), null, 1));
        assertEquals("http://h/vo/en/false.mp3", getter.get(question("AB12", "True", "False"), null, 2));
        assertEquals("http://h/vo/en/AB12_A2.mp3", getter.get(question("AB12", "Left", "Right"), null, 2));
        assertEquals("http://h/vo/en/AB12_E.mp3", getter.get(question("AB12", "Left", "Right"), null, 65536));
    }
}
