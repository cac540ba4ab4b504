/*
 * Holds the int codes for session types (practice, exam) and clip types (CGI, live HD). Both
 * marker annotations use SOURCE retention, so they are absent from compiled classes.
 */
package uk.co.dalsanor.learn2.hp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoPresenter {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SessionType{}
    public static final int SESSION_TYPE_PRACTICE = 1;
    public static final int SESSION_TYPE_EXAM = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClipType{}
    public static final int CLIP_TYPE_CGI= 1;
    public static final int CLIP_TYPE_LIVE_HD = 2;
}
