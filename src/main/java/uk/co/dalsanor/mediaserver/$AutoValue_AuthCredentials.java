/*
 * Immutable value holder implementing AuthCredentials. The constructor rejects a null token or
 * timestamp with NullPointerException, so equals and hashCode dereference both fields without
 * checks. Equality compares all three values with any AuthCredentials through the other object's
 * accessors, and hashCode mixes the same three values so equal instances hash alike.
 */
package uk.co.dalsanor.mediaserver;

import org.threeten.bp.Instant;

public abstract class $AutoValue_AuthCredentials extends AuthCredentials
{

  public final String requestToken;
  public final long authEncode;
  public final Instant timestamp;

  public $AutoValue_AuthCredentials(
      String requestToken,
      long authEncode,
      Instant timestamp) {
    if (requestToken == null) {
      throw new NullPointerException("Null requestToken");
    }
    this.requestToken = requestToken;
    this.authEncode = authEncode;
    if (timestamp == null) {
      throw new NullPointerException("Null timestamp");
    }
    this.timestamp = timestamp;
  }

  @Override
  public String requestToken() {
    return requestToken;
  }

  @Override
  public long authEncode() {
    return authEncode;
  }

  @Override
  public Instant timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "AuthCredentials{"
        + "requestToken=" + requestToken + ", "
        + "authEncode=" + authEncode + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AuthCredentials) {
      AuthCredentials that = (AuthCredentials) o;
      return (this.requestToken.equals(that.requestToken()))
           && (this.authEncode == that.authEncode())
           && (this.timestamp.equals(that.timestamp()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 between fields makes the hash depend on the order of the fields as
    // well as their values.
    h *= 1000003;
    h ^= this.requestToken.hashCode();
    h *= 1000003;
    // Folds the long into the hash by XORing its high and low 32 bits; the compound assignment
    // narrows the result to int.
    h ^= (this.authEncode >>> 32) ^ this.authEncode;
    h *= 1000003;
    h ^= this.timestamp.hashCode();
    return h;
  }

}
