/*
 * Maps every link to the same Highway Code folder inside the app's bundled assets, returning one
 * base per link so the array lines up index by index with the links.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class BookUrlHandlerImpl extends BookUrlHandler {
    // Path inside the app's assets
    public static final String HIGHWAY_CODE_BASE = "file:///android_asset/docs/HighwayCode/";

    @Override
    @NonNull
    public String[] getBasesFromLinks(@NonNull String[] linksArray) {
        String[] urlBases = new String[linksArray.length];
        Arrays.fill(urlBases, HIGHWAY_CODE_BASE);
        return urlBases;
    }
}
