package uk.co.dalsanor.learn2.ads;

/**
 * Enumeration class representing an ad preference.
 */
public enum AdPreference {
	/**
	 * Constructor flag marks which states still need a personalised consent form; only REQUIRED
	 * and UNKNOWN do, so the default asks.
	 */
	OBTAINED(false),
	REQUIRED(true),
	NOT_REQUIRED(false),
	UNKNOWN(true);

	public static final AdPreference DEFAULT = UNKNOWN;

	/**
	 * Indicates whether producing this ad preference requires a personalised
	 * consent form to be presented.
	 */
	public final boolean needsUserConsent;

	private AdPreference(boolean needsUserConsent) {
		this.needsUserConsent = needsUserConsent;
	}
}
