/*
 * Keeps one authentication session per instance, holding credentials in memory and persisting them
 * to private shared preferences. getCurrentCredentials first reuses valid in-memory credentials,
 * then tries the cached preferences, and only then asks the API service for a new token. A new
 * session pairs a fresh GUID with the server token to derive the encoded value, and the result is
 * written back to the cache.
 */
package uk.co.dalsanor.mediaserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;

import org.threeten.bp.Instant;
import org.threeten.bp.format.DateTimeParseException;

public class WebSessionManager {

    public static final String PREFS_NAME = "auth";
    public static final String PREF_REQUEST_TOKEN = "request_token";
    public static final String PREF_AUTH_ENCODE = "auth_encode";
    public static final String PREF_AUTH_TIMESTAMP = "auth_timestamp";

    public static final int MINS_MILLIS = 60 * 1000;
    public static final String OS = "Android";

    public final SharedPreferences prefs;
    public final CoreMediaApiService coreMediaApiService;
    public final String appName;
    public final String versionName;

    public AuthCredentials currentCredentials;
    public String currentEncodedToken;

    public WebSessionManager(final Context context,
                             final CoreMediaApiService coreMediaApiService,
                             final String appName,
                             final String versionName) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.coreMediaApiService = coreMediaApiService;
        this.appName = appName;
        this.versionName = versionName;
    }

    /**
     * Get the current authentication credentials, restoring or creating them if needed.
     *
     * @return The current credentials, or null if none could be restored or created.
     */
    public AuthCredentials getCurrentCredentials() {
        // Restoring runs only when the in-memory session is invalid, and restoring reports
        // validity itself.
        if (isSessionValid() || restoreCachedCredentials()) {
            return currentCredentials;
        }

        createNewSession();

        return currentCredentials;
    }

    public final boolean restoreCachedCredentials() {
        // All three keys must be present. If any is missing, this returns false without touching
        // currentCredentials.
        if (!prefs.contains(PREF_REQUEST_TOKEN)
                || !prefs.contains(PREF_AUTH_TIMESTAMP)
                || !prefs.contains(PREF_AUTH_ENCODE)) {
            return false;
        }

        final String requestToken = prefs.getString(PREF_REQUEST_TOKEN, "");
        final long authEncode = prefs.getLong(PREF_AUTH_ENCODE, 0);

        Instant timestamp;
        try {
            // Reads the ISO-8601 text that cacheCredentials writes with Instant.toString. A stored
            // non-string value makes getString throw ClassCastException.
            timestamp = Instant.parse(prefs.getString(PREF_AUTH_TIMESTAMP, null));
        } catch (NullPointerException | DateTimeParseException | ClassCastException e) {
            return false;
        }

        // Replaces currentCredentials even when they turn out to be expired. Only the return value
        // reflects validity.
        currentCredentials = AuthCredentials.create(requestToken, authEncode, timestamp);

        return isSessionValid();
    }

    public void createNewSession() {
        final String newGuid = generateGuid();

        final String newToken = coreMediaApiService.getAuthToken(newGuid,
                OS, Build.VERSION.RELEASE, appName, versionName);

        // A null or empty token leaves currentCredentials and the cache exactly as they were.
        if (newToken != null && newToken.length() > 0) {
            currentEncodedToken = newToken;

            // The GUID becomes the request token. The server token feeds only the encoding and
            // currentEncodedToken, and is never cached.
            currentCredentials = AuthCredentials.create(
                    newGuid,
                    AuthEncoder.getAuthEncode(newGuid, newToken),
                    Instant.now()
            );

            cacheCredentials(currentCredentials);
        }
    }

    @NonNull
    public static String generateGuid() {
        // Wraps the UUID in braces, giving a string like "{123e4567-e89b-12d3-a456-426614174000}".
        return "{" + UUID.randomUUID().toString() + "}";
    }

    public final void cacheCredentials(final AuthCredentials credentials) {
        // Uses apply, so the write is asynchronous. The timestamp is stored as text so that
        // restoreCachedCredentials can parse it back.
        prefs.edit()
                .putLong(PREF_AUTH_ENCODE, credentials.authEncode())
                .putString(PREF_AUTH_TIMESTAMP, credentials.timestamp().toString())
                .putString(PREF_REQUEST_TOKEN, credentials.requestToken())
                .apply();
    }

    public boolean isSessionValid() {
        return currentCredentials != null && currentCredentials.isValid();
    }

    @VisibleForTesting
    public void injectTimestamp(Instant timestamp) {
        // Does nothing when there are no credentials to adjust.
        if (currentCredentials != null) {
            currentCredentials = currentCredentials.withTimestamp(timestamp);
            cacheCredentials(currentCredentials);
        }
    }

    public String getCurrentRequestToken() {
        return currentCredentials != null ? currentCredentials.requestToken() : null;
    }

    public long getCurrentAuthEncode() {
        // Returns 0 when there are no credentials, the same default that restoring uses.
        return currentCredentials != null ? currentCredentials.authEncode() : 0;
    }

    @VisibleForTesting
    public String getCurrentEncodedToken() {
        return currentEncodedToken;
    }

}
