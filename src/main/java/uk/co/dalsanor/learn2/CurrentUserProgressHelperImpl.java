/*
 * Builds SQL fragments that limit progress, session and apprentice-tracking queries to the current
 * user context. The constructor reads subscription id, subset mask and test type id from
 * UserPreferences once, so later preference changes need a new instance. Each table getter picks
 * an expression by app variant from VariantUtils: all-in-one filters by test type, online
 * subscription filters by subscription id, and other variants use the plain table or a subset-mask
 * check. Each table getter returns either a table name or a parenthesised subquery, so the result
 * can go wherever a table name goes.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import androidx.annotation.NonNull;

/** Helper to provide the correct SQL snippet for the active subject/subscription for progress tables
 */
public class CurrentUserProgressHelperImpl implements CurrentUserProgressHelper {

    public static final int NO_TEST_TYPE_ID = -1;

    public final long subscriptionId;
    public int subsetMask;
    public final int testTypeId;

    public CurrentUserProgressHelperImpl(Context context) {
        subscriptionId = UserPreferences.getSubscriptionId(context);
        subsetMask = UserPreferences.getSubsetMask(context);
        if (VariantUtils.isCurrentTestTypeIdAvailable()) {
            testTypeId = UserPreferences.getCurrentTestTypeId(context);
        } else {
            // Without a current test type id the subset mask stands in for it
            testTypeId = subsetMask;
        }
    }

    @NonNull
    @Override
    public String getCurrentQuestionProgressTable() {
        // All-in-one is checked before online subscription here. Progress rows are filtered
        // through their session's test type, and rows with no matching session fail the WHERE
        // because NULL never equals a number. For example, testTypeId 3 ends the query with "WHERE
        // sessions.test_type_id=3)".
        if (VariantUtils.isAllInOne()) {
            return "(SELECT question_progress.* FROM question_progress LEFT JOIN sessions ON sessions._id=question_progress.session_id WHERE sessions.test_type_id=" + testTypeId + ")";
        } else if (VariantUtils.isOnlineSubscription()) {
            return "(SELECT * FROM question_progress WHERE subscription_id=" + subscriptionId + ")";
        } else {
            return "question_progress";
        }
    }

    @NonNull
    @Override
    public String getCurrentSessionsTable() {
        // Online subscription is checked before all-in-one, the reverse of the progress-table
        // order; the order matters only when both flags are true.
        if (VariantUtils.isOnlineSubscription()) {
            return "(SELECT * FROM sessions WHERE subscription_id=" + subscriptionId + ")";
        } else if (VariantUtils.isAllInOne()) {
            return "(SELECT * FROM sessions WHERE test_type_id=" + testTypeId + ")";
        } else {
            // Keeps a session only if it has at least one progress row and none of its questions
            // fall outside the current subset. For example, with subsetMask 2, a question with
            // mask 3 gives 3&2=2 and passes, but one with mask 1 gives 0 and excludes the whole
            // session.
            return "(SELECT\n" +
                    "    s.*\n" +
                    "FROM\n" +
                    "    sessions AS s\n" +
                    "WHERE\n" +
                    "    NOT EXISTS (\n" +
                    "        SELECT 1\n" +
                    "        FROM question_progress AS qp\n" +
                    "        JOIN theory_questions AS tq " +
                    "            ON qp.question_unique_id = tq.unique_id\n" +
                    "        WHERE\n" +
                    "            qp.session_id = s._id\n" +
                    "            AND (tq.subset_mask & " + subsetMask + ") <= 0\n" +
                    "    )\n" +
                    "    AND EXISTS (\n" +
                    "        SELECT 1\n" +
                    "        FROM question_progress AS qp\n" +
                    "        WHERE qp.session_id = s._id\n" +
                    "    ))";
        }
    }

    @NonNull
    @Override
    public String getCurrentApprenticeTrackingInfoTable() {
        // Parenthesised so it can be used as a FROM source; it reuses the selection so both
        // methods filter on the same condition.
        return "(SELECT * FROM apprentice_tracking_info WHERE " + getCurrentApprenticeTrackingInfoSelection() + ")";
    }

    @NonNull
    @Override
    public String getCurrentApprenticeTrackingInfoSelection() {
        // Returns a bare condition without WHERE, for example "testTypeId=5"; the column here is
        // named testTypeId, not test_type_id as in sessions.
        return "testTypeId=" + testTypeId;
    }

}
