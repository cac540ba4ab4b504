/*
 * Defines the three web video list type codes, an IntDef annotation that limits annotated int
 * values to them, and VideoSessionType, which pairs each code with an enum constant.
 */
package uk.co.dalsanor.learn2.hp.api;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HPApiService {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIDEO_LIST_TYPE_EXAM_LIVE_HD, VIDEO_LIST_TYPE_PRACTICE_LIVE_HD, VIDEO_LIST_TYPE_ALL_CGI})
    public @interface WebVideoListType {

    }

    public static final int VIDEO_LIST_TYPE_EXAM_LIVE_HD = 1;
    public static final int VIDEO_LIST_TYPE_PRACTICE_LIVE_HD = 2;
    public static final int VIDEO_LIST_TYPE_ALL_CGI = 3;



    public enum VideoSessionType {

        CGI(VIDEO_LIST_TYPE_ALL_CGI),
        PRACTICE_LIVE_HD(VIDEO_LIST_TYPE_PRACTICE_LIVE_HD),
        EXAM_LIVE_HD(VIDEO_LIST_TYPE_EXAM_LIVE_HD);

        /**
         * The WebVideoListType code for this kind; for example CGI.typeId is 3 and
         * EXAM_LIVE_HD.typeId is 1.
         */
        public final int typeId;

        VideoSessionType(int typeId) {
            this.typeId = typeId;
        }
    }
}
