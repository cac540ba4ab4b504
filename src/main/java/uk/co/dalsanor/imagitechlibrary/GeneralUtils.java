package uk.co.dalsanor.imagitechlibrary;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * General helper methods.
 */
public class GeneralUtils {
    public static final char STRING_DELIMETER = ',';

    /**
     * Convert a comma delimited string to a list object.
     *
     * @param str String to be converted
     * @return List of strings from the comma delimited string, or null if str is null
     */
    @Nullable
    public static List<String> convertStringToList(String str) {
        // Pieces are not trimmed and inner empty pieces are kept, so "a,,b" gives a, empty, b and
        // "a, b" gives "a" and " b". An empty string gives an empty list, and a trailing comma
        // adds nothing.
        if (str != null) {
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(STRING_DELIMETER);
            splitter.setString(str);
            List<String> strings = new ArrayList<>();
            for (String s : splitter) {
                strings.add(s);
            }
            return strings;
        } else {
            return null;
        }
    }

    /**
     * Compare the contents of this and the specified other Bundle. The objects are
     * equal if they both have the same key and data values in the mapped collection.
     *
     * @param a First Bundle
     * @param b Second Bundle to compare with this
     * @return true if the two objects are equal, false otherwise
     */
    public static boolean equalBundles(Bundle a, Bundle b) {
        // Both bundles must be non-null. Equal sizes plus a match for every key of a also catches
        // a key present only in b.
        if (a.size() != b.size()) {
            return false;
        }

        for (String key : a.keySet()) {
            Object valueA = a.get(key);
            Object valueB = b.get(key);

            // Nested bundles are compared recursively by content.
            if (valueA instanceof Bundle && valueB instanceof Bundle) {
                if (!equalBundles((Bundle) valueA, (Bundle) valueB)) {
                    return false;
                }
            } else if (valueA == null) {
                // A null value in a matches only a key that exists in b and maps to null.
                if (valueB != null || !b.containsKey(key)) {
                    return false;
                }
            } else if (valueA.getClass().isArray() && valueB != null && valueB.getClass().isArray()) {
                // Arrays, object or primitive, are compared element by element, recursing into nested arrays.
                if (!Arrays.deepEquals(new Object[]{valueA}, new Object[]{valueB})) {
                    return false;
                }
            } else if (!valueA.equals(valueB)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a comma delimited string from a list of objects.
     *
     * @param list of objects to be converted
     * @return String containing list objects, delimited by commas
     */
    public static <T> String convertListToString(List<T> list) {
        // A null or empty list gives "", and [1, 2, 3] becomes "1,2,3". A null element throws.
        // Elements whose text holds a comma split apart when read back with convertStringToList.
        StringBuilder strbuild = new StringBuilder();
        if (list == null) return "";

        for (int i = 0; i < list.size(); i++) {
            strbuild.append(list.get(i).toString());
            if (i < list.size() - 1) {
                strbuild.append(",");
            }
        }
        return strbuild.toString();
    }
}
