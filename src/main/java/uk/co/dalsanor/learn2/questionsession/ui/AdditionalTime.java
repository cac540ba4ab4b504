package uk.co.dalsanor.learn2.questionsession.ui;

/**
 * Constants for the extra time added to the test session
 */
public class AdditionalTime {

    /**
     * Additional time is 40 minutes = 40 * 60 seconds = 40 * 60 * 1000 milliseconds
     */
    public static final int ADDITIONAL_TIME_MILLIS = 40 * 60 * 1000;
}
