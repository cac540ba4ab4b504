/*
 * Chooses a readiness message from a user's session history by looking only at the three most
 * recent sessions. A null list or fewer than three sessions yields a fixed message. Otherwise any
 * score below 84 wins, and failing that, the age of the oldest sampled session decides between the
 * too-old and ready messages.
 */
package uk.co.dalsanor.learn2;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.Instant;

import uk.co.dalsanor.mathete.model.Session;

public class ProgressHintManager {

    /**
     * Window in days that the oldest of the sampled sessions must fall within.
     */
    public static final int HINT_SAMPLE_VALID_DAYS_RANGE = 15;
    public static final int HINT_SAMPLE_SESSION_COUNT = 3;
    public static final String MESSAGE_NO_DATA = "There is no performance data on file for the current user.";
    public static final String MESSAGE_NOT_ENOUGH_DATA = "We are unable to make an assessment of readiness with less than 3 results.";
    public static final String MESSAGE_NOT_ALL_SESSIONS_PASSED = "We recommend that you continue revising. We believe that a candidate should have at least 3 recent good results before sitting their test.";
    public static final String MESSAGE_FIRST_SEESSION_TOO_OLD = "We recommend that you continue practising. Although you have scored a pass in the last three practice tests, the first of these was more than 15 days ago. We believe that a student should obtain 3 passes out of 3 within the last 15 days before attempting their test.";
    public static final String MESSAGE_ALL_PASSED_IN_SAMPLE = "You have scored a pass in the last three revision session (all within the last 15 days).  You therefore meet the criteria in this software for continuing to the official test.  We recommend that you continue to practice, to ensure the information is fresh in your mind on test day.";

    /**
     * @param orderedSessions Should be ordered in ascending date order (i.e. most recent one last)
     */
    public static String getProgressHintText(List<Session> orderedSessions) {

        StringBuilder message = new StringBuilder();

        if(orderedSessions == null) {
            message.append(MESSAGE_NO_DATA);
        }

        else {
            int allResultCount = orderedSessions.size();
            // An empty list also lands here, not under the no-data message, which is kept for null
            // only.
            if(allResultCount < HINT_SAMPLE_SESSION_COUNT) {
                message.append(MESSAGE_NOT_ENOUGH_DATA);
            }

            else {
                int index = 0;
                boolean someRecent = false;
                int failCount = 0;
                // With ascending order this is the last three sessions, oldest first; for example,
                // with five sessions the sublist covers indices 2 to 4.
                List<Session> someResults = orderedSessions.subList( allResultCount - HINT_SAMPLE_SESSION_COUNT, allResultCount );
                for(Session res : someResults) {

                    float score = res.getPercentage();
                    if(index == 0) {
                        Instant testInstant = res.getDateCompleted();
                        // A missing completion date leaves someRecent false, so three passes still
                        // give the too-old message.
                        if(testInstant != null) {
                            long firstSessionDateTime = testInstant.toEpochMilli();
                            long now = Calendar.getInstance().getTimeInMillis();
                            // 15 days is 1,296,000,000 ms. The long cast keeps the product in long
                            // arithmetic; in int it would overflow once the range exceeded 24
                            // days.
                            long cutoff = now - ( ((long)HINT_SAMPLE_VALID_DAYS_RANGE) * 24 * 60 * 60 * 1000 );
                            someRecent = firstSessionDateTime >= cutoff;
                        }

                    }
                    // The threshold is inclusive: 84.0 passes and 83.9 fails.
                    boolean isPass = score >= 84.0F;
                    if(!isPass) {
                        ++failCount;
                    }

                    ++index;
                }

                // A fail outranks recency: scores of 90, 84 and 83.9 give the not-all-passed
                // message whatever the dates.
                if(failCount > 0) {
                    message.append(MESSAGE_NOT_ALL_SESSIONS_PASSED);
                }

                else {
                    if(!someRecent) {
                        message.append(MESSAGE_FIRST_SEESSION_TOO_OLD);
                    }

                    else {
                        message.append(MESSAGE_ALL_PASSED_IN_SAMPLE);
                    }
                }
            }
        }
        return message.toString();
    }
}
