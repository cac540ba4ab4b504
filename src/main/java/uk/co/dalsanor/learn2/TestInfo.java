/*
 * Constants for the timed exam modes: countdown length in milliseconds, question count and pass
 * percentage for each exam type.
 */
package uk.co.dalsanor.learn2;

public class TestInfo {

    /**
     * Durations are built as milliseconds times seconds times minutes, so 1000 * 60 * 115 gives
     * 6,900,000 ms, a 115-minute countdown.
     */
    public static final int      COUNT_DOWN_DURATION_MILLIS = 1000 * 60 * 115;
    public static final int EXAM_TOTAL_QUESTION_COUNT = 100;
    public static final int ADI_COUNT_DOWN_DURATION_MILLIS = 1000 * 60 * 90;
    public static final int ADI_EXAM_TOTAL_QUESTION_COUNT = 100;
    public static final int      ADI_PASS_PERCENTAGE = 85;
    public static final int ADI_CATEGORY_PASS_PERCENTAGE = 80;

    // LGV PCV
    public static final int      LGVPCV_COUNT_DOWN_DURATION_MILLIS = 1000 * 60 * 115;
    public static final int      LGVPCV_EXAM_TOTAL_QUESTION_COUNT = 100;
    public static final int      LGVPCV_PASS_PERCENTAGE = 85;
    
    // CPC
    public static final int      CPC_COUNT_DOWN_DURATION_MILLIS = 1000 * 60 * 75;
    public static final int      CPC_EXAM_TOTAL_QUESTION_COUNT = 50;
    public static final int      CPC_PASS_PERCENTAGE = 80;
}
