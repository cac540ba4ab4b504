package uk.co.dalsanor.learn2.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the two external-link opt-outs in the private "user" preferences file, one key per kind of
 * link.
 */
public class ExternalLinkPreferences {
	public static final String PREF_FILE_USER = "user";
	public static final String PREF_ALWAYS_ALLOW_EXTERNAL_LINK_OUT_OF_CONTROL = "always_allow_external_link_out_of_control";
	public static final String PREF_ALWAYS_ALLOW_EXTERNAL_LINK_IN_CONTROL = "always_allow_external_link_in_control";
	/**
	 * Shared default: links of either kind prompt until the user opts out.
	 */
	public static final boolean PREF_ALWAYS_ALLOW_EXTERNAL_LINK_DEF = false;

	/**
	 * Every caller in the process gets the same file, so these key names must not clash with other
	 * entries stored in "user".
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(
				PREF_FILE_USER,
				Context.MODE_PRIVATE
		);
	}

	/**
	 * Sets whether external links out of our control are always followed
	 * without asking the user.
	 */
	public static void setAlwaysAllowExternalLink(Context context,
												  boolean alwaysAllowExternalLink) {
		// apply saves to disk asynchronously, but the getters see the new value at once.
		getPreferences(context).edit()
				.putBoolean(
						PREF_ALWAYS_ALLOW_EXTERNAL_LINK_OUT_OF_CONTROL,
						alwaysAllowExternalLink
				)
				.apply();
	}

	/**
	 * Gets whether external links out of our control are always followed
	 * without asking the user.
	 *
	 * @return Whether external links out of our control are always followed
	 * without asking the user.
	 */
	public static boolean getAlwaysAllowExternalLink(Context context) {
		return getPreferences(context).getBoolean(
				PREF_ALWAYS_ALLOW_EXTERNAL_LINK_OUT_OF_CONTROL,
				PREF_ALWAYS_ALLOW_EXTERNAL_LINK_DEF
		);
	}

	/**
	 * Sets whether external links under our control are always followed
	 * without asking the user.
	 */
	public static void setAlwaysAllowExternalLinkInControl(Context context,
														   boolean alwaysAllowExternalLink) {
		getPreferences(context).edit()
				.putBoolean(
						PREF_ALWAYS_ALLOW_EXTERNAL_LINK_IN_CONTROL,
						alwaysAllowExternalLink
				)
				.apply();
	}

	/**
	 * Gets whether external links under our control are always followed
	 * without asking the user.
	 *
	 * @return Whether external links under our control are always followed
	 * without asking the user.
	 */
	public static boolean getAlwaysAllowExternalLinkInControl(Context context) {
		return getPreferences(context).getBoolean(
				PREF_ALWAYS_ALLOW_EXTERNAL_LINK_IN_CONTROL,
				PREF_ALWAYS_ALLOW_EXTERNAL_LINK_DEF
		);
	}

}
