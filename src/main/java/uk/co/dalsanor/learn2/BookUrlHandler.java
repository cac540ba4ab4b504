package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns a comma-separated links string into one URI base per link.
 */
public abstract class BookUrlHandler {
    @Nullable
    public String[] getBasesFromLinks(@Nullable String linksString) {
        // Null in gives null out.
        if (linksString == null) return null;

        String[] linksArray = AssetUrlUtils.stringToArray(linksString);

        return getBasesFromLinks(linksArray);
    }

    /**
     * Returns a URI base for each link, to which the link's file name is appended.
     */
    @Nullable
    abstract public String[] getBasesFromLinks(@NonNull String[] linksArray);
}
