/*
 * Temporary media-server credentials, declared as an AutoValue type and built through create,
 * where withTimestamp yields a copy with a new issue time. isValid requires a positive authEncode,
 * a non-empty token, and a current time before timestamp plus the lifetime.
 */
package uk.co.dalsanor.mediaserver;

import com.google.auto.value.AutoValue;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

@AutoValue
public abstract class AuthCredentials
{
    /**
     * Length in milliseconds for how long this request token and auth encode is good for.
     */
    public static final int AUTH_CREDENTIALS_LIFETIME = 110 * 60 * 1000;

    public static AuthCredentials create(String requestToken, long authEncode, Instant timestamp) {
        return new AutoValue_AuthCredentials(requestToken, authEncode, timestamp);
    }

    public abstract String requestToken();

    public abstract long authEncode();

    public abstract Instant timestamp();

    public boolean isValid() {
        Instant now = Instant.now();
        Instant timestamp = timestamp();
        if (timestamp == null) return false;
        // The lifetime of 110 minutes, 6,600,000 ms, is converted to whole seconds (6600) before
        // being added.
        boolean isWithinLifetime = now.isBefore(timestamp
                .plusSeconds(Duration.ofMillis(AUTH_CREDENTIALS_LIFETIME).getSeconds()));

        return authEncode() > 0
                && requestToken() != null && requestToken().length() > 0
                && isWithinLifetime;
    }

    public abstract AuthCredentials withTimestamp(Instant timestamp);
}
