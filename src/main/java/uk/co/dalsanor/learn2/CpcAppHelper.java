/*
 * Resets the session's CPC preamble flag to false, then initialises the media server with the
 * application.
 */
package uk.co.dalsanor.learn2;

import uk.co.dalsanor.mediaserver.MediaServer;

public class CpcAppHelper {
    public static void setUpCpcApp(MyApplication application) {
        UserPreferences.setCpcPreambleShownInSession(application, false);
        MediaServer.init(application);
    }
}
