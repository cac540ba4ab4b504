/*
 * Tests logging in without the form once a first login has saved its tokens. firstLoginAndChoose
 * runs a real first login, keeps its LoginModel and selects the first valid subscription on the
 * application's RemoteDataSender. One test then starts LoginActivity and expects it to move
 * straight to MainActivity. The other builds a LoginModel whose internet check reports offline and
 * makes it rely on the cached token alone.
 */
package uk.co.dalsanor.learn2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.login;
import static uk.co.dalsanor.learn2.login.LoginFirstTimeTest.poll;

import android.content.Intent;

import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Single;
import uk.co.dalsanor.learn2.LoginActivity;
import uk.co.dalsanor.learn2.MainActivity;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.dtsanytime.api.LoginModel;
import uk.co.dalsanor.learn2.remote.RemoteDataSender;
import uk.co.dalsanor.standin.PortalStandIn;

@RunWith(RobolectricTestRunner.class)
public class SilentLoginTest {

    /**
     * Set by firstLoginAndChoose. The offline test reuses its web API data source.
     */
    LoginModel loginModel;

    RemoteDataSender firstLoginAndChoose(String email) throws Exception {
        PortalStandIn.addUser(email, "pw", false);
        PortalStandIn.addSubscription(email, 41, "PCV", "Theory", Instant.now().plus(Duration.ofDays(30)));
        loginModel = login(email, "pw").loginModel;
        RemoteDataSender sender = ((MyApplicationBase) RuntimeEnvironment.getApplication()).onlineUserComponent.remoteDataSender();
        // get(0) needs at least one valid subscription after the login above.
        sender.setCurrentSubscription(sender.getValidSubscriptions().get(0)); // as SelectTypeActivity does
        return sender;
    }

    @Test
    public void laterStartLogsInWithSavedRefreshToken() throws Exception {
        firstLoginAndChoose("silent@example.com");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is typed here. Success is the activity finishing by itself after starting the
        // next screen.
        poll(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineLoginChecksOnlyCachedTokenAndSubscriptions() throws Exception {
        RemoteDataSender sender = firstLoginAndChoose("offline@example.com");
        MyApplicationBase app = (MyApplicationBase) RuntimeEnvironment.getApplication();
        // the app's own login model, with the internet probe answering "offline"
        LoginModel offline = new LoginModel(loginModel.getWebApiDataSource(), () -> Single.just(false), sender);
        // With the refresh token just saved by the login, the cached-token login must complete.
        // await() waits for it.
        offline.performLoginWithCachedToken().await();

        // Stores a past expiry time under refreshTokenExpires in the "web" preferences. commit()
        // writes it synchronously, before the next call reads it.
        app.getSharedPreferences("web", 0).edit().putString("refreshTokenExpires", "2020-01-01T00:00:00Z").commit();
        // After that, get() yields an object of class InvalidRefreshTokenException, compared by
        // simple name.
        assertEquals("InvalidRefreshTokenException",
                offline.performLoginWithCachedToken().get().getClass().getSimpleName());
    }
}
