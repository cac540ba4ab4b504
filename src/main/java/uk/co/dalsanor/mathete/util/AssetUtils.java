package uk.co.dalsanor.mathete.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class AssetUtils {
    public static final String URI_ASSETS = "file:///android_asset/images/";
    public static String getImageAssetUriSafely(String originalName, Context context) {
        String filename = getImageAssetFilenameSafely(originalName, context);
        return URI_ASSETS + filename;
    }

    /**
     * Tries the name as given, then all lowercase, then uppercase before the last dot, then with
     * spaces removed. It returns the first variant that exists, or otherwise the original name.
     * Example: "Cat Pic.PNG" tries "cat pic.png", then "CAT PIC.PNG", then "CatPic.PNG".
     */
    public static String getImageAssetFilenameSafely(String originalName, Context context) {
        String filename = originalName;
        int positionOfExtension = filename.contains(".") ? filename.lastIndexOf(".") : filename.length();

        if (!mediaFileExists(filename, context)) {
            filename = originalName.toLowerCase(Locale.US);
            // if the file with lowercase name is found, return it
            if (mediaFileExists(filename, context)) {
                return filename;
            }

            // make the name before the extension upper-case
            filename = originalName.substring(0, positionOfExtension).toUpperCase(Locale.US) +
                    originalName.substring(positionOfExtension);
            // if the file with uppercase name is found, return it
            if (mediaFileExists(filename, context)) {
                return filename;
            }

            // check the version without spaces in the name
            filename = originalName.replaceAll(" ", "");

            if (mediaFileExists(filename, context)) {
                return filename;
            }

        }

        // filename either exists in asset folder as initially given, or no variant was found.
        return originalName;
    }

    public static boolean mediaFileExists(String filename, Context context) {
        AssetFileDescriptor fileDescriptor;
        InputStream is = null;
        boolean exists = false;
        try {
            // Any exception counts as not existing, including the FileNotFoundException openFd
            // throws for compressed assets.
            fileDescriptor = context.getAssets().openFd("images/" + filename);
            is = fileDescriptor.createInputStream();
            exists = (is != null);
        } catch (Exception e1) {
            // this filename doesn't exist
        } finally {
            // The stream is opened only to probe for the file and is always closed before
            // returning.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return exists;
    }
}
