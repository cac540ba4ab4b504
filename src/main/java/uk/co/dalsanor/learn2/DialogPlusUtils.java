/*
 * Picks a dialog width: WRAP_CONTENT when the smallest screen width is at least 600dp, otherwise
 * MATCH_PARENT so the dialog fills narrower screens.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

public class DialogPlusUtils {
    public static int getWidth(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        int sw = config.smallestScreenWidthDp;

        if (sw >= 600)
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
