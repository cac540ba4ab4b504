/*
 * Computes menu progress as percentages and stores which menu items have been seen. Seen flags are
 * booleans in the core user SharedPreferences, stored under each item's progress key; setSeenItem
 * writes them and getProgressFromSeen counts them. Practice and test scores come from the most
 * recent rows of the sessions table. Question coverage comes from two SQL counts.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import uk.co.dalsanor.imagitechlibrary.SafeDatabaseUtils;
import uk.co.dalsanor.mathete.database.SessionsTable;
import uk.co.dalsanor.mathete.model.Session;

public class MenuItemsProgress {

    public static final boolean PREF_SEEN_DEF = false;

    //region COMPUTE PROGRESS

    public static float getProgressFromSeen(Context context, String[] allItems) {
        SharedPreferences preferences = CoreUserPreferences.getPreferences(context);
        int seenItems = 0;
        for (String key : allItems) {
            if (preferences.getBoolean(key, PREF_SEEN_DEF)) {
                seenItems++;
            }
        }
        // The percentage of keys set to true, e.g. 3 seen out of 4 keys gives 75; an empty array
        // gives 0 divided by 0, which is NaN in float arithmetic.
        return ((float) seenItems / allItems.length) * 100;
    }

    public static float computeProgress_practice(Context context) {
        return computeAveragePercentage(context, 0);
    }

    public static float computeProgress_test(Context context) {
        return computeAveragePercentage(context, 2);
    }

    public static float computeAveragePercentage(Context context, int type) {
        MyApplicationBase applicationContext = (MyApplicationBase) context.getApplicationContext();
        SessionsTable sessionsTable = (SessionsTable) applicationContext.userDatabaseHelper()
                .getDbReferencer().getSessionsTable();

        String selection;
        if (VariantUtils.isOnlineSubscription()) {
            // For online subscriptions, only sessions of the current subscription count; its id is
            // added to the selection text rather than bound as an argument.
            selection = "type=? AND subscription_id=" +
                    UserPreferences.getSubscriptionId(context);
        } else {
            selection = "type=?";
        }

        // Only the three most recent sessions of this type
        Cursor cursor = sessionsTable.query(selection, new String[] {Integer.toString(type)},
                null, null, null, "_id DESC", Integer.toString(3));
        List<Session> sessions = sessionsTable.convertCursorToList(cursor);

        if (sessions == null || sessions.size() <= 0) {
            return 0;
        } else {
            int sumCorrectQuestions = 0;
            int sumTotalQuestions = 0;
            for (Session session : sessions) {
                sumCorrectQuestions += session.getCorrectQuestions();
                sumTotalQuestions += session.getTotalQuestions();
            }
            // Sessions are pooled, not averaged one by one: 8 of 10 plus 2 of 5 gives 10 of 15,
            // and the int cast cuts 66.6 down to 66, so the result is a whole number; zero total
            // questions gives NaN, which the cast turns into 0.
            float factor = (float) sumCorrectQuestions / sumTotalQuestions;
            return (int) (factor * 100);
        }
    }

    public static float computeProgress_progress(Context context) {
        MyApplicationBase applicationContext = (MyApplicationBase) context.getApplicationContext();
        UserDatabaseHelper helper = applicationContext.userDatabaseHelper();
        helper.getWritableDatabase();

        // Both queries share these arguments: the user's subset mask, matched with a bitwise AND,
        // and the case-study category, which is excluded.
        String[] args = new String[] {Integer.toString(UserPreferences.getSubsetMask(context)),
                "Case Study"};

        String rawQuery;
        rawQuery = "SELECT count(theory_questions._id) from theory_questions " +
                " WHERE theory_questions.subset_mask&?>0 AND theory_questions.category<>?";
        long totalCount = SafeDatabaseUtils.longForQuerySafely(helper, rawQuery, args);

        CurrentUserProgressHelperImpl userProgressHelper = new CurrentUserProgressHelperImpl(context);
        // The LEFT JOIN gives a NULL progress id for questions with no progress row, and count of
        // a column skips NULLs, so only questions with progress are counted.
        rawQuery = "SELECT  count(question_progress._id) " +
                "FROM theory_questions " +
                "LEFT JOIN " + userProgressHelper.getCurrentQuestionProgressTable() + " AS question_progress " +
                "ON question_progress.question_unique_id=theory_questions.unique_id " +
                "WHERE theory_questions.subset_mask&?>0 AND theory_questions.category<>?";
        long questionsSeen = SafeDatabaseUtils.longForQuerySafely(helper, rawQuery, args);

        // E.g. 30 questions with progress out of 120 gives 25.
        return (float) questionsSeen / totalCount * 100;
    }

    public static float computeProgress_guidedStudy(Context context) {
        int gsIdReached = GuidedStudyManager.getCurrentId(context);
        int gsIdNumber = GuidedStudySequence.getCurrentFirstHintIndex(context);
        // E.g. a current id of 5 against a first hint index of 20 gives 25.
        return ((float) gsIdReached / gsIdNumber) * 100;
    }

    /**
     * Average of Guided Study progress and Info progress
     */
    public static float computeProgress_info(Context context) {
        float infoProgress = MenuModel.getProgress_info(context);
        float gsProgress = computeProgress_guidedStudy(context);
        // E.g. 50 for Info and 25 for guided study gives 37.5.
        return (infoProgress + gsProgress) / 2f;
    }

    //endregion


    //region GET AND SET PROGRESS

    /**
     * Retrieve progress from {@link SharedPreferences}
     */
    public static boolean getSeenItem(Context context, @NotNull IProgressItem item) {
        final String key;
        // Items that vary by vehicle type keep a separate flag for each type, so their key is
        // worked out from the context.
        if (item instanceof IProgressItemByVehicleType) {
            key = ((IProgressItemByVehicleType) item).getProgressKeyByType(context);
        } else {
            // Standard progress key based only on item
            key = item.getProgressKey();
        }
        return CoreUserPreferences.getPreferences(context).getBoolean(key, PREF_SEEN_DEF);
    }

    /**
     * Apply to saved {@link SharedPreferences} file
     */
    public static void setSeenItem(Context context, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read straight afterwards sees the new value.
        CoreUserPreferences.getPreferences(context).edit().putBoolean(key, value).apply();
    }

    //endregion
}
