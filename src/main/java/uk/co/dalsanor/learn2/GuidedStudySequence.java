/*
 * Fixes the order of guided-study steps for the two datasets, ADI and LGVPCV, and turns the
 * current step into the Intent that opens it. Each sequence array starts with course steps and
 * ends with hint entries, and each of those hints also appears in the matching *_HINTS array.
 * getCurrentSequence, getCurrentHints and getCurrentFirstHintIndex pick the ADI arrays only when
 * the dataset stored in UserPreferences equals the ADI key, and pick the LGVPCV arrays otherwise.
 * getIntent asks GuidedStudyManager for the current entry, compares it by reference against each
 * handled constant, and returns null when none matches.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import uk.co.dalsanor.learn2.guidedstudy.AdiGuidedStudyEntry;
import uk.co.dalsanor.learn2.guidedstudy.GuidedStudyEntry;
import uk.co.dalsanor.learn2.guidedstudy.LgvpcvGuidedStudyEntry;
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions;
import uk.co.dalsanor.learn2.selecttype.TestTypeGroup;

/**
 * All members are static, so the class is used through its name and holds no per-instance state.
 */
public class GuidedStudySequence {

    /**
     * Short aliases for the ADI hint constants. ADI_HINTS and ADI_SEQUENCE both list these same
     * references, so a hint taken from one array is found by ==, equals or indexOf in the other.
     */
    private static final AdiGuidedStudyEntry ADI_HINT_WET =
            AdiGuidedStudyEntry.HINT_WET;
    private static final AdiGuidedStudyEntry ADI_HINT_SNOW =
            AdiGuidedStudyEntry.HINT_SNOW;
    private static final AdiGuidedStudyEntry ADI_HINT_FOG =
            AdiGuidedStudyEntry.HINT_FOG;
    private static final AdiGuidedStudyEntry ADI_HINT_READ_QUESTION =
            AdiGuidedStudyEntry.HINT_READ_QUESTION;
    private static final AdiGuidedStudyEntry ADI_HINT_ALLOW_SPACE =
            AdiGuidedStudyEntry.HINT_ALLOW_SPACE;
    private static final AdiGuidedStudyEntry ADI_HINT_MIRRORS_INDICATORS =
            AdiGuidedStudyEntry.HINT_MIRRORS_INDICATORS;
    private static final AdiGuidedStudyEntry ADI_HINT_ECOSAFE =
            AdiGuidedStudyEntry.HINT_ECOSAFE;
    private static final AdiGuidedStudyEntry ADI_HINT_MAINTENANCE_REGULAR_CHECKS =
            AdiGuidedStudyEntry.HINT_MAINTENANCE_REGULAR_CHECKS;
    private static final AdiGuidedStudyEntry ADI_HINT_NIGHT =
            AdiGuidedStudyEntry.HINT_NIGHT;
    private static final AdiGuidedStudyEntry ADI_HINT_EXTRA_TRAINING =
            AdiGuidedStudyEntry.HINT_EXTRA_TRAINING;
    private static final AdiGuidedStudyEntry ADI_HINT_MINI_ROUNDABOUT =
            AdiGuidedStudyEntry.HINT_MINI_ROUNDABOUT;
    private static final AdiGuidedStudyEntry ADI_HINT_MAINTENANCE_TYRES =
            AdiGuidedStudyEntry.HINT_MAINTENANCE_TYRES;
    private static final AdiGuidedStudyEntry ADI_HINT_IMPAIRED =
            AdiGuidedStudyEntry.HINT_IMPAIRED;
    private static final AdiGuidedStudyEntry ADI_HINT_ALERT =
            AdiGuidedStudyEntry.HINT_ALERT;
    private static final AdiGuidedStudyEntry ADI_HINT_REST =
            AdiGuidedStudyEntry.HINT_REST;
    private static final AdiGuidedStudyEntry ADI_HINT_ATTITUDE =
            AdiGuidedStudyEntry.HINT_ATTITUDE;
    private static final AdiGuidedStudyEntry ADI_HINT_REVERSE_PARK =
            AdiGuidedStudyEntry.HINT_REVERSE_PARK;
    private static final AdiGuidedStudyEntry ADI_HINT_SMOOTH =
            AdiGuidedStudyEntry.HINT_SMOOTH;
    private static final AdiGuidedStudyEntry ADI_HINT_SAFE_GAP =
            AdiGuidedStudyEntry.HINT_SAFE_GAP;
    private static final AdiGuidedStudyEntry ADI_HINT_SPEED =
            AdiGuidedStudyEntry.HINT_SPEED;
    private static final AdiGuidedStudyEntry ADI_HINT_CARE_PARKING =
            AdiGuidedStudyEntry.HINT_CARE_PARKING;
    private static final AdiGuidedStudyEntry ADI_HINT_OVERTAKING =
            AdiGuidedStudyEntry.HINT_OVERTAKING;
    private static final AdiGuidedStudyEntry ADI_HINT_COLD_WEATHER =
            AdiGuidedStudyEntry.HINT_COLD_WEATHER;
    private static final AdiGuidedStudyEntry ADI_HINT_SIGNS_TRIANGLE =
            AdiGuidedStudyEntry.HINT_SIGNS_TRIANGLE;
    private static final AdiGuidedStudyEntry ADI_HINT_SIGNS_ROUND =
            AdiGuidedStudyEntry.HINT_SIGNS_ROUND;
    private static final AdiGuidedStudyEntry ADI_HINT_LOOK_AHEAD =
            AdiGuidedStudyEntry.HINT_LOOK_AHEAD;
    private static final AdiGuidedStudyEntry ADI_HINT_SIGNS_RECTANGLE =
            AdiGuidedStudyEntry.HINT_SIGNS_RECTANGLE;
    /**
     * The 27 ADI hints, each of which also appears in the tail of ADI_SEQUENCE. The order differs
     * from that tail: SMOOTH comes before REVERSE_PARK here but after it there, SPEED and SAFE_GAP
     * are swapped, and LOOK_AHEAD sits before CARE_PARKING. So an index into this array does not
     * equal a sequence index minus the first hint index.
     */
    public static final GuidedStudyEntry[] ADI_HINTS = {
            ADI_HINT_WET, ADI_HINT_SNOW, ADI_HINT_FOG, ADI_HINT_READ_QUESTION,
            ADI_HINT_ALLOW_SPACE, ADI_HINT_MIRRORS_INDICATORS,
            ADI_HINT_ECOSAFE, ADI_HINT_MAINTENANCE_REGULAR_CHECKS, ADI_HINT_NIGHT,
            ADI_HINT_EXTRA_TRAINING, ADI_HINT_MINI_ROUNDABOUT, ADI_HINT_MAINTENANCE_TYRES,
            ADI_HINT_IMPAIRED, ADI_HINT_ALERT, ADI_HINT_REST, ADI_HINT_ATTITUDE,
            ADI_HINT_SMOOTH, ADI_HINT_REVERSE_PARK, ADI_HINT_SPEED,
            ADI_HINT_SAFE_GAP, ADI_HINT_LOOK_AHEAD, ADI_HINT_CARE_PARKING,
            ADI_HINT_OVERTAKING, ADI_HINT_COLD_WEATHER, ADI_HINT_SIGNS_TRIANGLE,
            ADI_HINT_SIGNS_ROUND, ADI_HINT_SIGNS_RECTANGLE
    };
    /**
     * Steps for the ADI dataset, in the order they are shown. MOCK_TEST and ANALYSE_PROGRESS
     * repeat as the same constant each time, so indexOf finds only their first position, and only
     * a position tells repeated steps apart. Indices 0 to 20 are course steps, ending with
     * ECOSAFE_DRIVING. The 27 hints fill indices 21 to 47, which makes 48 entries in all.
     */
    public static final GuidedStudyEntry[] ADI_SEQUENCE = {
            AdiGuidedStudyEntry.ABOUT_THEORY_TEST,
            AdiGuidedStudyEntry.HIGHWAY_CODE,
            AdiGuidedStudyEntry.LEARN_BY_PRACTICE,
            AdiGuidedStudyEntry.ANALYSE_PROGRESS,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.ABOUT_HAZARD_PERCEPTION,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.ANALYSE_PROGRESS,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.ABOUT_PRACTICAL_TEST,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.DRIVING_SYLLABUS,
            AdiGuidedStudyEntry.DRIVING_STANDARD,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.YOUNG_DRIVE_SAFELY,
            AdiGuidedStudyEntry.MOCK_TEST,
            AdiGuidedStudyEntry.ANALYSE_PROGRESS,
            AdiGuidedStudyEntry.THEORY_TEST_CENTRES,
            AdiGuidedStudyEntry.PRACTICAL_TEST_CENTRES,
            AdiGuidedStudyEntry.MOCK_TEST,

            AdiGuidedStudyEntry.ECOSAFE_DRIVING,
            ADI_HINT_WET,
            ADI_HINT_SNOW,
            ADI_HINT_FOG,
            ADI_HINT_READ_QUESTION,
            ADI_HINT_ALLOW_SPACE,
            ADI_HINT_MIRRORS_INDICATORS,
            ADI_HINT_ECOSAFE,
            ADI_HINT_MAINTENANCE_REGULAR_CHECKS,
            ADI_HINT_NIGHT,
            ADI_HINT_EXTRA_TRAINING,
            ADI_HINT_MINI_ROUNDABOUT,
            ADI_HINT_MAINTENANCE_TYRES,
            ADI_HINT_IMPAIRED,
            ADI_HINT_ALERT,
            ADI_HINT_REST,
            ADI_HINT_ATTITUDE,
            ADI_HINT_REVERSE_PARK,
            ADI_HINT_SMOOTH,
            ADI_HINT_SAFE_GAP,
            ADI_HINT_SPEED,
            ADI_HINT_CARE_PARKING,
            ADI_HINT_OVERTAKING,
            ADI_HINT_COLD_WEATHER,
            ADI_HINT_SIGNS_TRIANGLE,
            ADI_HINT_SIGNS_ROUND,
            ADI_HINT_LOOK_AHEAD,
            ADI_HINT_SIGNS_RECTANGLE
    };

    /**
     * LGVPCV counterparts of the ADI hint aliases. This set has no REVERSE_PARK hint, so the
     * LGVPCV hint lists hold 26 entries instead of 27.
     */
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_WET =
            LgvpcvGuidedStudyEntry.HINT_WET;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SNOW =
            LgvpcvGuidedStudyEntry.HINT_SNOW;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_FOG =
            LgvpcvGuidedStudyEntry.HINT_FOG;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_READ_QUESTION =
            LgvpcvGuidedStudyEntry.HINT_READ_QUESTION;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_ALLOW_SPACE =
            LgvpcvGuidedStudyEntry.HINT_ALLOW_SPACE;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_MIRRORS_INDICATORS =
            LgvpcvGuidedStudyEntry.HINT_MIRRORS_INDICATORS;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_ECOSAFE =
            LgvpcvGuidedStudyEntry.HINT_ECOSAFE;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_MAINTENANCE_REGULAR_CHECKS =
            LgvpcvGuidedStudyEntry.HINT_MAINTENANCE_REGULAR_CHECKS;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_NIGHT =
            LgvpcvGuidedStudyEntry.HINT_NIGHT;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_EXTRA_TRAINING =
            LgvpcvGuidedStudyEntry.HINT_EXTRA_TRAINING;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_MINI_ROUNDABOUT =
            LgvpcvGuidedStudyEntry.HINT_MINI_ROUNDABOUT;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_MAINTENANCE_TYRES =
            LgvpcvGuidedStudyEntry.HINT_MAINTENANCE_TYRES;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_IMPAIRED =
            LgvpcvGuidedStudyEntry.HINT_IMPAIRED;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_ALERT =
            LgvpcvGuidedStudyEntry.HINT_ALERT;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_REST =
            LgvpcvGuidedStudyEntry.HINT_REST;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_ATTITUDE =
            LgvpcvGuidedStudyEntry.HINT_ATTITUDE;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SMOOTH =
            LgvpcvGuidedStudyEntry.HINT_SMOOTH;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SAFE_GAP =
            LgvpcvGuidedStudyEntry.HINT_SAFE_GAP;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SPEED =
            LgvpcvGuidedStudyEntry.HINT_SPEED;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_CARE_PARKING =
            LgvpcvGuidedStudyEntry.HINT_CARE_PARKING;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_OVERTAKING =
            LgvpcvGuidedStudyEntry.HINT_OVERTAKING;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_COLD_WEATHER =
            LgvpcvGuidedStudyEntry.HINT_COLD_WEATHER;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SIGNS_TRIANGLE =
            LgvpcvGuidedStudyEntry.HINT_SIGNS_TRIANGLE;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SIGNS_ROUND =
            LgvpcvGuidedStudyEntry.HINT_SIGNS_ROUND;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_LOOK_AHEAD =
            LgvpcvGuidedStudyEntry.HINT_LOOK_AHEAD;
    private static final LgvpcvGuidedStudyEntry LGVPCV_HINT_SIGNS_RECTANGLE =
            LgvpcvGuidedStudyEntry.HINT_SIGNS_RECTANGLE;

    /**
     * The 26 LGVPCV hints, which also form the tail of LGVPCV_SEQUENCE in a slightly different
     * order: here SPEED precedes SAFE_GAP and LOOK_AHEAD precedes CARE_PARKING, while the sequence
     * reverses the first pair and puts LOOK_AHEAD second to last. The array is typed
     * LgvpcvGuidedStudyEntry[], and getCurrentHints can still return it as GuidedStudyEntry[]
     * because Java arrays are covariant.
     */
    public static final LgvpcvGuidedStudyEntry[] LGVPCV_HINTS = {
            LGVPCV_HINT_WET, LGVPCV_HINT_SNOW, LGVPCV_HINT_FOG, LGVPCV_HINT_READ_QUESTION,
            LGVPCV_HINT_ALLOW_SPACE, LGVPCV_HINT_MIRRORS_INDICATORS,
            LGVPCV_HINT_ECOSAFE, LGVPCV_HINT_MAINTENANCE_REGULAR_CHECKS, LGVPCV_HINT_NIGHT,
            LGVPCV_HINT_EXTRA_TRAINING, LGVPCV_HINT_MINI_ROUNDABOUT, LGVPCV_HINT_MAINTENANCE_TYRES,
            LGVPCV_HINT_IMPAIRED, LGVPCV_HINT_ALERT, LGVPCV_HINT_REST, LGVPCV_HINT_ATTITUDE,
            LGVPCV_HINT_SMOOTH, LGVPCV_HINT_SPEED,
            LGVPCV_HINT_SAFE_GAP, LGVPCV_HINT_LOOK_AHEAD, LGVPCV_HINT_CARE_PARKING,
            LGVPCV_HINT_OVERTAKING, LGVPCV_HINT_COLD_WEATHER, LGVPCV_HINT_SIGNS_TRIANGLE,
            LGVPCV_HINT_SIGNS_ROUND, LGVPCV_HINT_SIGNS_RECTANGLE
    };

    /**
     * Steps for any dataset other than ADI. Indices 0 to 23 are course steps: LEARN_BY_PRACTICE
     * appears three times, ANALYSE_PROGRESS four times and MOCK_TEST eight times. The hints run
     * from index 24 to 49, for 50 entries in total. Unlike the ADI list, it has STOPPING_DISTANCES
     * and ROAD_SIGNS steps but no ECOSAFE_DRIVING step.
     */
    public static final LgvpcvGuidedStudyEntry[] LGVPCV_SEQUENCE = {
            LgvpcvGuidedStudyEntry.ABOUT_THEORY_TEST,
            LgvpcvGuidedStudyEntry.HIGHWAY_CODE,
            LgvpcvGuidedStudyEntry.LEARN_BY_PRACTICE,
            LgvpcvGuidedStudyEntry.STOPPING_DISTANCES,
            LgvpcvGuidedStudyEntry.ROAD_SIGNS,
            LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS,
            LgvpcvGuidedStudyEntry.LEARN_BY_PRACTICE,
            LgvpcvGuidedStudyEntry.LEARN_BY_PRACTICE,
            LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.ABOUT_HAZARD_PERCEPTION,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.ABOUT_SHOW_ME_TELL_ME_TEST,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.DRIVING_STANDARD,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LgvpcvGuidedStudyEntry.MOCK_TEST,

            LgvpcvGuidedStudyEntry.THEORY_TEST_CENTRES,
            LgvpcvGuidedStudyEntry.PRACTICAL_TEST_CENTRES,
            LgvpcvGuidedStudyEntry.MOCK_TEST,
            LGVPCV_HINT_WET,
            LGVPCV_HINT_SNOW,
            LGVPCV_HINT_FOG,
            LGVPCV_HINT_READ_QUESTION,
            LGVPCV_HINT_ALLOW_SPACE,
            LGVPCV_HINT_MIRRORS_INDICATORS,
            LGVPCV_HINT_ECOSAFE,
            LGVPCV_HINT_MAINTENANCE_REGULAR_CHECKS,
            LGVPCV_HINT_NIGHT,
            LGVPCV_HINT_EXTRA_TRAINING,
            LGVPCV_HINT_MINI_ROUNDABOUT,
            LGVPCV_HINT_MAINTENANCE_TYRES,
            LGVPCV_HINT_IMPAIRED,
            LGVPCV_HINT_ALERT,
            LGVPCV_HINT_REST,
            LGVPCV_HINT_ATTITUDE,
            LGVPCV_HINT_SMOOTH,
            LGVPCV_HINT_SAFE_GAP,
            LGVPCV_HINT_SPEED,
            LGVPCV_HINT_CARE_PARKING,
            LGVPCV_HINT_OVERTAKING,
            LGVPCV_HINT_COLD_WEATHER,
            LGVPCV_HINT_SIGNS_TRIANGLE,
            LGVPCV_HINT_SIGNS_ROUND,
            LGVPCV_HINT_LOOK_AHEAD,
            LGVPCV_HINT_SIGNS_RECTANGLE
    };

    /**
     * Position of the first hint in LGVPCV_SEQUENCE, computed once when the class loads. Counting
     * from 0, HINT_WET follows the 24 course steps, so the value is 24. Java runs static
     * initializers in textual order, so this field must stay below LGVPCV_SEQUENCE. It covers only
     * the LGVPCV list; getCurrentFirstHintIndex gives the value for the selected dataset, for
     * example 21 for ADI.
     */
    public static final int sFirstHintIndex =
            Arrays.asList(LGVPCV_SEQUENCE).indexOf(LGVPCV_HINT_WET);

    /**
     * Resolves the current entry from GuidedStudyManager into an Intent, or null. The LGVPCV
     * checks run before the ADI ones, and each branch returns at once. The comparison is by
     * reference, so only the exact constant named in a branch matches.
     */
    @Deprecated
    public static Intent getIntent(Context context) {
        GuidedStudyEntry entry = GuidedStudyManager.getCurrentEntry(context);

        // LGVPCV Items

        if (entry == LgvpcvGuidedStudyEntry.ABOUT_THEORY_TEST) {
            // Document entries follow one pattern: getUriByType(context) yields a string resource
            // id, context.getString turns it into the URL, and Documents.openUrl builds the
            // Intent.
            return Documents.openUrl(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.INTRO_THEORY_TEST
                            .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.HIGHWAY_CODE) {
            return HighwayCode.highwayCode(context);
        } else if (entry == LgvpcvGuidedStudyEntry.LEARN_BY_PRACTICE) {
            // All three LEARN_BY_PRACTICE positions in LGVPCV_SEQUENCE reach this branch, so each
            // one starts a new quick test through the same call.
            return QuestionSessions.quickTest(context);
        } else if (entry == LgvpcvGuidedStudyEntry.STOPPING_DISTANCES) {
            return Documents.openUrl(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.STOPPING_DISTANCES
                            .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.ROAD_SIGNS) {
            // The only step that opens questions filtered by category. It passes the category name
            // read from R.string.category_name_road_signs_lgv, and the ADI chain below has no such
            // branch.
            return QuestionSessions.byCategory(
                    context,
                    context.getString(R.string.category_name_road_signs_lgv)
            );
        } else if (entry == LgvpcvGuidedStudyEntry.ANALYSE_PROGRESS) {
            // Progress is an explicit Intent to ProgressActivity, so this branch needs no resource
            // or URL lookup.
            return new Intent(context, ProgressActivity.class);
        } else if (entry == LgvpcvGuidedStudyEntry.MOCK_TEST) {
            // Each of the eight MOCK_TEST positions in LGVPCV_SEQUENCE lands here and starts an
            // exam session.
            return QuestionSessions.exam(context);
        } else if (entry == LgvpcvGuidedStudyEntry.ABOUT_HAZARD_PERCEPTION) {
            return Documents.openUrl(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.ABOUT_HAZARD_PERCEPTION
                            .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.ABOUT_SHOW_ME_TELL_ME_TEST) {
            return Documents.openUrl(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.ABOUT_SHOW_ME_TELL_ME
                            .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.BECOMING_A_LORRY_BUS_DRIVER) {
            return Documents.openUrl(
                    context,
                    context.getString(
                            LgvpcvDrivingDocuments.DrivingDocument.BECOMING_A_LORRY_OR_BUS_DRIVER
                                    .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.OBTAINING_CPC) {
            return Documents.openUrl(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.OBTAINING_CPC
                            .getUriByType(context))
            );
        } else if (entry == LgvpcvGuidedStudyEntry.DRIVING_STANDARD) {
            // This document goes through openPdfOrDownloadViewer instead of openUrl. Every call to
            // that helper in this method passes false as the third argument.
            return Documents.openPdfOrDownloadViewer(
                    context,
                    context.getString(LgvpcvDrivingDocuments.DrivingDocument.VEHICLE_STANDARD
                            .getUriByType(context)),
                    false
            );
        } else if (entry == LgvpcvGuidedStudyEntry.THEORY_TEST_CENTRES) {
            // Test-centre entries skip Documents. The URL is parsed into a Uri and wrapped in a
            // bare ACTION_VIEW Intent, so the system chooses whichever app handles that URI.
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            context.getString(
                                    LgvpcvDrivingDocuments.DrivingDocument.THEORY_TEST_CENTRES
                                            .getUriByType(context))
                    )
            );
        } else if (entry == LgvpcvGuidedStudyEntry.PRACTICAL_TEST_CENTRES) {
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            context.getString(
                                    LgvpcvDrivingDocuments.DrivingDocument.PRACTICAL_TEST_CENTRES
                                            .getUriByType(context))
                    )
            );
        }

        // ADI Items

        if (entry == AdiGuidedStudyEntry.ABOUT_THEORY_TEST) {
            // Reached only when no LGVPCV branch matched. ADI document entries resolve their URLs
            // the same way as the LGVPCV ones above.
            return Documents.openUrl(
                    context,
                    context.getString(
                            AdiDrivingDocuments.DrivingDocument.ABOUT_THEORY_TEST_ADI
                                    .getUriByType(context))
            );
        } else if (entry == AdiGuidedStudyEntry.HIGHWAY_CODE) {
            return HighwayCode.highwayCode(context);
        } else if (entry == AdiGuidedStudyEntry.LEARN_BY_PRACTICE) {
            return QuestionSessions.quickTest(context);
        } else if (entry == AdiGuidedStudyEntry.STOPPING_DISTANCES) {
            return Documents.openUrl(
                    context,
                    context.getString(
                            AdiDrivingDocuments.DrivingDocument.STOPPING_DISTANCES
                                    .getUriByType(context))
            );
        } else if (entry == AdiGuidedStudyEntry.ANALYSE_PROGRESS) {
            return new Intent(context, ProgressActivity.class);
        } else if (entry == AdiGuidedStudyEntry.MOCK_TEST) {
            return QuestionSessions.exam(context);
        } else if (entry == AdiGuidedStudyEntry.ABOUT_HAZARD_PERCEPTION) {
            return Documents.openUrl(
                    context,
                    context.getString(
                            AdiDrivingDocuments.DrivingDocument.ABOUT_HAZARD_PERCEPTION
                                    .getUriByType(context))
            );
        } else if (entry == AdiGuidedStudyEntry.ABOUT_PRACTICAL_TEST) {
            // ABOUT_PRACTICAL_TEST opens the document ABOUT_SHOW_ME_TELL_ME_ADI. The two names
            // differ, so search by the entry constant when tracing this mapping.
            return Documents.openUrl(
                    context,
                    context.getString(
                            AdiDrivingDocuments.DrivingDocument.ABOUT_SHOW_ME_TELL_ME_ADI
                                    .getUriByType(context))
            );
        } else if (entry == AdiGuidedStudyEntry.DRIVING_SYLLABUS) {
            // DRIVING_SYLLABUS, DRIVING_STANDARD and YOUNG_DRIVE_SAFELY all take the
            // PDF-or-download path with false and differ only in the document they load.
            return Documents.openPdfOrDownloadViewer(
                    context,
                    context.getString(AdiDrivingDocuments.DrivingDocument.VEHICLE_SYLLABUS
                            .getUriByType(context)),
                    false
            );
        } else if (entry == AdiGuidedStudyEntry.DRIVING_STANDARD) {
            return Documents.openPdfOrDownloadViewer(
                    context,
                    context.getString(AdiDrivingDocuments.DrivingDocument.VEHICLE_STANDARD
                            .getUriByType(context)),
                    false
            );
        } else if (entry == AdiGuidedStudyEntry.YOUNG_DRIVE_SAFELY) {
            return Documents.openPdfOrDownloadViewer(
                    context,
                    context.getString(
                            AdiDrivingDocuments.DrivingDocument.HELPING_YOUNG_DRIVE_SAFELY
                                    .getUriByType(context)),
                    false
            );
        } else if (entry == AdiGuidedStudyEntry.THEORY_TEST_CENTRES) {
            // Same bare ACTION_VIEW handling as the LGVPCV test-centre branches, reading the URLs
            // from AdiDrivingDocuments.
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            context.getString(
                                    AdiDrivingDocuments.DrivingDocument.THEORY_TEST_CENTRES
                                            .getUriByType(context))
                    )
            );
        } else if (entry == AdiGuidedStudyEntry.PRACTICAL_TEST_CENTRES) {
            return new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            context.getString(
                                    AdiDrivingDocuments.DrivingDocument.PRACTICAL_TEST_CENTRES
                                            .getUriByType(context))
                    )
            );
        } else if (entry == AdiGuidedStudyEntry.ECOSAFE_DRIVING) {
            // ECOSAFE_DRIVING is the last course step in ADI_SEQUENCE, at index 20. Every entry
            // after it is a hint and reaches the null below.
            return Documents.openUrl(
                    context,
                    context.getString(AdiDrivingDocuments.DrivingDocument.ECOSAFE_DRIVING
                            .getUriByType(context))
            );
        }

        // Fallback for any entry without a branch, which includes every HINT_* entry of both
        // datasets and a null current entry.
        return null;

    }

    /**
     * ADI_SEQUENCE is returned only when the stored dataset equals TestTypeGroup.ADI's key. Any
     * other value, including null, gives LGVPCV_SEQUENCE, since equals is called on the key. Each
     * call returns the same shared array instance.
     */
    public static GuidedStudyEntry[] getCurrentSequence(Context context) {
        return TestTypeGroup.ADI.getKey().equals(UserPreferences.getSelectedDataset(context)) ?
                ADI_SEQUENCE : LGVPCV_SEQUENCE;
    }

    /**
     * Uses the same dataset test as getCurrentSequence, so for a given preference value the hints
     * and the sequence come from the same dataset.
     */
    public static GuidedStudyEntry[] getCurrentHints(Context context) {
        return TestTypeGroup.ADI.getKey().equals(UserPreferences.getSelectedDataset(context)) ?
                ADI_HINTS : LGVPCV_HINTS;
    }

    /**
     * Finds where hints begin in the current sequence. It looks for the LGVPCV HINT_WET first and,
     * when that gives -1, for the ADI HINT_WET. This yields 24 for LGVPCV_SEQUENCE and 21 for
     * ADI_SEQUENCE, and -1 only for a sequence holding neither. Arrays.asList gives a fixed-size
     * view over the array, so no copy is made.
     */
    public static int getCurrentFirstHintIndex(Context context) {
        List<GuidedStudyEntry> sequence = Arrays.asList(getCurrentSequence(context));
        int index = sequence.indexOf(LgvpcvGuidedStudyEntry.HINT_WET);
        if (index == -1) {
            return sequence.indexOf(AdiGuidedStudyEntry.HINT_WET);
        }
        return index;
    }

}
