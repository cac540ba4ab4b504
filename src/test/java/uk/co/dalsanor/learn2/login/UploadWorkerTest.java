/*
 * Checks that a finished session and closed usage windows reach the portal through
 * RemoteDataSenderWorker and get remote ids. apprenticeWithFinishedWork logs in an apprentice,
 * selects the subscription, stores a completed Session and closes two document usage windows. It
 * fills the shared fields, so it must run before sendAndWait or any assertion. sendAndWait lets
 * the sender enqueue its unique work, checks the work is enqueued, then builds and runs the worker
 * directly. The second test rewinds the remote ids and expires access tokens to check that repeat
 * uploads keep the ids.
 */
package uk.co.dalsanor.learn2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.login;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.poll;

import android.database.Cursor;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.UUID;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.dtsanytime.RemoteDataSenderWorker;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.standin.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class UploadWorkerTest {

    MyApplicationBase app;
    IDbTable<Session> sessions;
    IDbTable<ApprenticeTrackingInfo> usage;
    RemoteDataSender sender;
    /**
     * The local row id returned by addItem, used to read the session back after uploading.
     */
    long sessionId;

    /** An apprentice logs in, picks the subscription, finishes a session and uses two documents. */
    void apprenticeWithFinishedWork(String email) throws Exception {
        PortalStandIn.addUser(email, "pw", true);
        PortalStandIn.addSubscription(email, email.length(), "LGV", "Theory", Instant.now().plus(Duration.ofDays(30)));
        login(email, "pw");
        app = (MyApplicationBase) RuntimeEnvironment.getApplication();
        sender = app.onlineUserComponent.remoteDataSender();
        sender.setCurrentSubscription(sender.getValidSubscriptions().get(0));
        sessions = app.datasetComponent.sessionTable();
        usage = app.datasetComponent.apprenticeTrackingInfoTable();

        Session session = new Session();
        session.setType(2);
        session.setTotalQuestions(50);
        session.setCorrectQuestions(45);
        session.setPassed(true);
        // Session dates use the ThreeTen backport Instant, not java.time: started ten minutes ago,
        // completed now.
        session.setDateStarted(org.threeten.bp.Instant.now().minusSeconds(600));
        session.setDateCompleted(org.threeten.bp.Instant.now());
        // Ties the session to the subscription selected just above, under which the upload is
        // counted.
        session.setSubscriptionId(sender.getCurrentSubscriptionId());
        sessionId = sessions.addItem(session);

        UsageTracker tracker = app.getUsageTracker();
        tracker.openWithActivity("document", "highway-code");
        tracker.close(null); // the last close forces its window closed
        tracker.openWithActivity("document", "signs");
        tracker.close(null);
    }

    List<ApprenticeTrackingInfo> closedWindows() {
        // Only rows with an endDate are closed windows. The two open/close pairs above yield the 2
        // rows the first test asserts.
        Cursor c = usage.query("endDate IS NOT NULL", null, null);
        return usage.convertCursorToList(c);
    }

    /**
     * The app enqueues its worker; WorkManager's test helpers are not on the class path and under Robolectric its
     * network constraint is never met, so the worker the request names is built and run here directly.
     */
    void sendAndWait() throws Exception {
        // sendDataAsync only enqueues unique work named "remote_data_sender". The assertion reads
        // the state of its first WorkInfo.
        sender.sendDataAsync();
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("remote_data_sender").get().get(0).getState());
        // Runnable::run as the task executor runs any work the worker hands it on the calling
        // thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of("remote_data_sender"),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        // doWork() runs synchronously here and must report success.
        assertEquals(ListenableWorker.Result.success(), new RemoteDataSenderWorker(app, params).doWork());
    }

    @Test
    public void workerUploadsSessionsAndUsage() throws Exception {
        apprenticeWithFinishedWork("worker@example.com");
        assertEquals(2, closedWindows().size());
        sendAndWait();
        long sub = sender.getCurrentSubscriptionId();
        // Remote ids of 1000 or more show that the portal assigned an id, unlike the -1 used below
        // for rows still to send.
        assertTrue(sessions.getItem(sessionId).getRemoteId() >= 1000);
        assertTrue(closedWindows().get(0).getRemoteId() >= 1000);
        // The two records held for this subscription. The first one's JSON carries the test type
        // "Exam".
        assertEquals(2, PortalStandIn.received.get(sub).size());
        assertTrue(PortalStandIn.received.get(sub).get(0).contains("\"TestType\":\"Exam\""));
    }

    @Test
    public void repeatUploadKeepsRemoteIdsAndExpiredTokenIsRefreshed() throws Exception {
        apprenticeWithFinishedWork("repeat-upload@example.com");
        sendAndWait();
        // Kept from the first upload, to compare with the ids after the repeat.
        long sessionRemote = sessions.getItem(sessionId).getRemoteId();
        ApprenticeTrackingInfo window = closedWindows().get(0);

        // the replies were lost: the same data goes again (409) while the access token has expired (401)
        Session session = sessions.getItem(sessionId);
        // -1 marks the session as not yet sent, so the worker sends it again.
        session.setRemoteId(-1);
        sessions.updateItem(session);
        // copy() rebuilds the window with every field unchanged except its remote id, the sixth
        // argument, set to -1.
        usage.updateItem(window.copy(window.getId(), window.getStartDate(), window.getLastActivity(), window.getEndDate(),
                window.getSubscriptionId(), -1, window.getType(), window.getKey(), window.getTestTypeId()));
        PortalStandIn.expireAccessTokens();
        sendAndWait();
        // Despite the 409 and 401 replies, both rows must end with the same remote ids as after
        // the first upload.
        assertEquals(sessionRemote, sessions.getItem(sessionId).getRemoteId());
        assertEquals(window.getRemoteId(), closedWindows().get(0).getRemoteId());
    }
}
