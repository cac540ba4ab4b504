/*
 * Lets callers read an entry's heading, body text and intent flag, with each text lookup given a
 * Context.
 */
package uk.co.dalsanor.learn2.guidedstudy;

import android.content.Context;

public interface GuidedStudyEntry {
    String getTitleForCurrentVehicle(Context context);
    String getTextForCurrentVehicle(Context context);
    boolean hasIntent();
}
