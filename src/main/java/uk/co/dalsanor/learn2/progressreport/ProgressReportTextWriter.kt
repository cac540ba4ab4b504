/*
 * Builds the plain-text progress report from the user database. It loads sessions of two stored
 * types and splits them into learning sessions and mock exams. For each group it counts started,
 * completed, passed and failed sessions and totals their time, then renders a header, the
 * summaries and a per-session table. A session counts as completed only when its completion date
 * exists and differs from its start date, and failed is derived as completed minus passed. The
 * finished text has CRLF line endings.
 */
package uk.co.dalsanor.learn2.progressreport

import android.content.Context
import java.util.Locale
import kotlin.math.roundToInt
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatterBuilder
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.UserPreferences
import uk.co.dalsanor.learn2.VehiclePreferences
import uk.co.dalsanor.mathete.model.Session

class ProgressReportTextWriter(val context: Context) {

    /**
     * Fixed when the writer is built: the enum name is lowercased, then its first letter
     * uppercased, so "ABC_DEF" becomes "Abc_def".
     */
    private val testTypeName = VehiclePreferences.getVehicleType(context).name.lowercase(Locale.US)
            .replaceFirstChar { it.uppercase(Locale.US) }

    private val appVersion = "1.70.4.2"
    private val defaultName = "Not given"
    private val defaultEmail = "Not given"

    /**
     * ProgressDataSender calls this on the io scheduler because of the database query below.
     */
    fun createReport(): String {
        // A stored name may be the literal string "null"
        val name = (UserPreferences.getName(context)?.takeUnless { it == "null" } ?: "")
                .ifBlank { defaultName }

        val email = (UserPreferences.getEmail(context) ?: "")
                .ifBlank { defaultEmail }

        // The cast throws ClassCastException unless the application object is a MyApplicationBase.
        val sessionsTable = (context.applicationContext as MyApplicationBase)
                .datasetComponent
                .userDbHelper()
                .dbReferencer
                .sessionsTable

        // Only rows whose type column is '0' or '2' are loaded; the filters below then pick
        // learning and exam sessions by the Session constants.
        val sessionsAvailableStatement = "type='0' OR type='2'"
        // Newest first, so both tables list the latest session on top; use closes the cursor, and
        // orEmpty turns a null list into an empty one.
        val allSessions = sessionsTable
                .query(
                        sessionsAvailableStatement,
                        null,
                        null,
                        null,
                        null,
                        "date_started DESC",
                        null)
                .use {
                    sessionsTable.convertCursorToList(it)
                }
                .orEmpty()

        // Loaded rows matching neither constant appear in no group.
        val allLearningSessions = allSessions.filter { it.type == Session.TYPE_LEARNING_NORMAL }
        val allMockSessions = allSessions.filter { it.type == Session.TYPE_EXAM }

        val learningSessions = allLearningSessions.size
        val completedLearningSessionsCount = getCompletedCount(allLearningSessions)
        val learningSessionsPassedCount = allLearningSessions.filter { it.isPassed }.size
        // Failed is not counted directly; it is whatever remains of the completed count after
        // passes.
        val learningSessionsFailedCount =
                completedLearningSessionsCount - learningSessionsPassedCount
        // timeElapsed is summed in milliseconds; toElapsedTimeString divides by 1000 and drops the
        // remainder.
        val learningSessionsTotalTime = toElapsedTimeString(allLearningSessions.sumOf { it.timeElapsed })

        val mockSessionsTotalTime = toElapsedTimeString(allMockSessions.sumOf { it.timeElapsed })
        val mockTests = allMockSessions.size
        val completedMockTestsCount = getCompletedCount(allMockSessions)
        val mockTestsPassedCount = allMockSessions.filter { it.isPassed }.size
        val mockTestsFailedCount = completedMockTestsCount - mockTestsPassedCount

        // trimIndent strips the shared indentation of this literal only, so the parts joined after
        // it are written unindented; toCrlf then converts every line break at once.
        return ("""
            Full name:      $name
            Email:          $email
            Test type:      $testTypeName
            Platform:       Android
            App version:    $appVersion


            Learning sessions
            Started:    $learningSessions
            Completed:  $completedLearningSessionsCount
            Passed:     $learningSessionsPassedCount
            Failed:     $learningSessionsFailedCount
            Total time: $learningSessionsTotalTime


            Mock tests
            Started:    $mockTests
            Completed:  $completedMockTestsCount
            Passed:     $mockTestsPassedCount
            Failed:     $mockTestsFailedCount
            Total time: $mockSessionsTotalTime


            Learning sessions (dates and scores)
            Date            Test Type            Status    Score    Duration (h:m:s)    %""".trimIndent() +

                printSessions(allLearningSessions.filterCompleted()) +

                "\n\n" +

                "Mock test sessions" + "\n" +
                "Date            Test Type            Status    Score    Duration (h:m:s)    %" +

                printSessions(allMockSessions.filterCompleted())).toCrlf()
    }

    private fun getCompletedCount(sessions: List<Session>): Int = sessions.filterCompleted().size

    /**
     * A session whose completion date equals its start date is treated as not completed.
     */
    private fun List<Session>.filterCompleted() =
            filter { session -> session.dateCompleted != null && session.dateCompleted != session.dateStarted }

    /**
     * Example: 3,725,999 ms gives 3725 s, then 1 hour with 125 s left, then 2 minutes with 5 s
     * left, giving "1:02:05"; hours are never zero-padded.
     */
    private fun toElapsedTimeString(timeTaken: Long): String {
        var timeLeft = timeTaken / 1000
        var hoursLeft: Long = 0
        val minutesLeft: Long

        val secondsInAnHour: Long = 3600
        if (timeLeft >= secondsInAnHour) {
            hoursLeft = timeLeft / secondsInAnHour
            timeLeft -= secondsInAnHour * hoursLeft
        }

        val secondsInAMinute: Long = 60
        minutesLeft = if (timeLeft >= secondsInAMinute) {
            timeLeft / secondsInAMinute
        } else {
            0
        }
        timeLeft -= secondsInAMinute * minutesLeft

        val secondsLeft = timeLeft

        return "$hoursLeft:${minutesLeft.toDoubleDigits()}:${secondsLeft.toDoubleDigits()}"
    }

    /**
     * Pads single digits, so 5 becomes "05" and 12 stays "12".
     */
    private fun Long.toDoubleDigits(): String {
        return if (this < 10) "0$this" else this.toString()
    }

    /**
     * The output always begins with a line break so the first row sits under the header; an empty
     * list yields just that line break.
     */
    private fun printSessions(sessions: List<Session>): String {
        val builder = StringBuilder()

        if (sessions.isEmpty()) {
            builder.appendLine()
        } else {
            builder.appendLine()

            sessions.forEachIndexed { index, session ->
                val dateFormat = DateTimeFormatterBuilder()
                        .appendPattern("dd/MM/yyyy HH:mm")
                        .toFormatter()
                // Dates are shown in the device's default time zone; the percentage uses
                // roundToInt, so 72.5 becomes 73.
                builder
                        .append(dateFormat.format(session.dateStarted?.atZone(ZoneId.systemDefault())))
                        .append("        ")
                        .append(session.strategyType?.fullName ?: "Unknown")
                        .append("                ")
                        .append(if (session.isPassed) "Pass" else "Fail")
                        .append("        ")
                        .append("${session.correctQuestions}")
                        .append("/")
                        .append("${session.totalQuestions}")
                        .append("        ")
                        .append(toElapsedTimeString(session.timeElapsed))
                        .append("        ")
                        .append("${session.percentage.roundToInt()}%")
                        .appendLine()

                // Adds a blank line between rows but not after the last one.
                if (index < sessions.size - 1) {
                    builder.appendLine()
                }
            }
        }

        return builder.toString()
    }
}
