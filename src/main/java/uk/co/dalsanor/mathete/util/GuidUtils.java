/*
 * Converts between a list of Guid objects and a single comma-separated string, and strips braces,
 * their HTML entity forms and newlines from a string.
 */
package uk.co.dalsanor.mathete.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import uk.co.dalsanor.mathete.model.Guid;

public class GuidUtils {

    /**
     * A null input comes back unchanged; otherwise every literal brace, every entity-encoded brace
     * and every newline is removed.
     */
    public static String process(@Nullable String s) {
        return s == null? s :
        s.replaceAll("[{}]", "")
                .replaceAll("&#123;|&#125;", "")
                .replaceAll("\\n", "");
    }

    @Nullable
    public static String convertGuidListToString(@Nullable List<Guid> guidArray) {
        if (guidArray == null)
            return null;
        StringBuilder bobTheBuilder = new StringBuilder();
        for (Guid g : guidArray) {
            // Each id is followed by a comma, so two ids "a" and "b" give "a,b," with a trailing
            // separator.
            bobTheBuilder.append(g.getGuid()).append(",");
        }
        return bobTheBuilder.toString();
    }
    public static List<Guid> convertStringToGuidList(@Nullable String inputString) {
        // A null input returns null rather than an empty list.
        if (inputString == null) return null;

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(inputString);
        List<Guid> guids = new ArrayList<>(50);
        for (String str : splitter) {
            Guid g = new Guid();
            g.setGuid(str);
            guids.add(g);
        }

        return guids;
    }
}
