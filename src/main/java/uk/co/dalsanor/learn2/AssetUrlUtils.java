/*
 * Turns a comma-separated list of book links into a comma-separated list of full asset URLs. Each
 * link loses its double quotes and everything up to its last backslash, then gets the base pattern
 * at the same index as a prefix. Overloads take the base patterns either as strings or as string
 * resource ids, which are read through a Context.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.Arrays;

import timber.log.Timber;

public class AssetUrlUtils {
	public static String linksStringToAssetString(Context context, String bookLinkString, @StringRes int urlBasePatternRes) {
		return linksStringToAssetString(bookLinkString, context.getString(urlBasePatternRes));
	}

	@Nullable
	public static String linksStringToAssetString(String bookLinkString, String... urlBasePatterns) {
		// Null or empty input returns null before any splitting is done.
		if (isEmpty(bookLinkString)) return null;
		String[] linksArray = AssetUrlUtils.stringToArray(bookLinkString);
		return linksArrayToAssetString(linksArray, urlBasePatterns);
	}

	public static boolean isEmpty(final String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The resource ids must be non-empty and exactly one per link; either failure is logged and
	 * thrown as ArrayIndexOutOfBoundsException before any resource is read.
	 */
	public static String linksArrayToAssetString(Context context, String[] bookLinkArray, @NonNull @StringRes int... urlBasePatternsRes) {
		if (urlBasePatternsRes.length == 0) {
			Timber.e("urlBasePatternsRes array is empty");
			Timber.e("urlBasePatternsRes: " + Arrays.toString(urlBasePatternsRes));
			Timber.e("bookLinkArray: " + Arrays.toString(bookLinkArray));
			throw new ArrayIndexOutOfBoundsException("urlBasePatternsRes array is empty");
		}

		if (urlBasePatternsRes.length != bookLinkArray.length) {
			Timber.e("urlBasePatternsRes array isn't same size as links string");
			Timber.e("urlBasePatternsRes: " + Arrays.toString(urlBasePatternsRes));
			Timber.e("bookLinkArray: " + Arrays.toString(bookLinkArray));
			throw new ArrayIndexOutOfBoundsException("urlBasePatternsRes array isn't same size as links string");
		}

		String[] urlBasePatterns = new String[urlBasePatternsRes.length];
		for (int i = 0; i < urlBasePatternsRes.length; i++) {
			@StringRes int resId = urlBasePatternsRes[i];
			urlBasePatterns[i] = context.getString(resId);
		}

		return linksArrayToAssetString(bookLinkArray, urlBasePatterns);
	}

	public static String linksArrayToAssetString(String[] bookLinkArray, String... urlBasePatterns) {
		// An empty array yields null rather than an empty string.
		if (!(bookLinkArray.length > 0)) return null;

		StringBuilder assetUrlString = new StringBuilder();
		for (int linkIndex = 0; linkIndex < bookLinkArray.length; linkIndex++) {
			String linkString = bookLinkArray[linkIndex];

			// Filter string down to actual filename
			linkString = linkString.replaceAll("\"", "");
			// The regex matches one literal backslash, so docs\rules\r1.html keeps only r1.html,
			// and a link with no backslash is kept whole.
			String[] linkSplit = linkString.split("\\\\");
			linkString = linkSplit[linkSplit.length - 1];

			// Prefix the filename with its base uri
			String assetFullLinkString = urlBasePatterns[linkIndex] + linkString;

			Timber.d("reading link: %s, assets full link: %s", assetUrlString, assetFullLinkString);

			assetUrlString.append(assetFullLinkString);

			// Append a comma if not at end of array
			if (linkIndex != bookLinkArray.length - 1) {
				// The separator goes only between entries, so two links give "u1,u2" with no
				// trailing comma.
				assetUrlString.append(",");
			}
		}
		return assetUrlString.toString();
	}

	public static String[] stringToArray(String string) {
		// split drops trailing empty strings, so "a,b," gives two entries, and spaces around
		// commas are kept.
		String[] array = string.split(",");
		return array;
	}
}
