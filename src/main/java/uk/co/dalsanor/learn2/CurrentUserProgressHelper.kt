/*
 * Names the progress tables and tracking selection a user source exposes; two names are nullable.
 */
package uk.co.dalsanor.learn2

interface CurrentUserProgressHelper {
    val currentSessionsTable: String?
    val currentQuestionProgressTable: String
    val currentApprenticeTrackingInfoTable: String?
    val currentApprenticeTrackingInfoSelection: String
}
