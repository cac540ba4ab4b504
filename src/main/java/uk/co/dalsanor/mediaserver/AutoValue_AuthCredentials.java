package uk.co.dalsanor.mediaserver;

import org.threeten.bp.Instant;

/**
 * Temporary credentials required to retrieve media from the server.
 *
 * <p>These credentials should be valid for max 110 minutes upon issuing.
 */
public final class AutoValue_AuthCredentials extends $AutoValue_AuthCredentials {
  public AutoValue_AuthCredentials(
      String requestToken,
      long authEncode,
      Instant timestamp) {
    super(requestToken, authEncode, timestamp);
  }

  @Override
  public final AuthCredentials withTimestamp(Instant timestamp) {
    return new AutoValue_AuthCredentials(requestToken(), authEncode(), timestamp);
  }
}
