package uk.co.dalsanor.learn2.dtsanytime.api

import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.User
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo
import uk.co.dalsanor.mathete.model.QuestionProgress
import uk.co.dalsanor.mathete.model.Session

/**
 * Provides access to data sources/tables relevant to submitting web portal progress
 */
open class WebProgressDataStorage(

        private val sessionTable: IDbTable<Session>,
        private val questionProgressTable: IDbTable<QuestionProgress>,
        val apprenticeTrackingInfoTable: IDbTable<ApprenticeTrackingInfo>,
        val webApiDataSource: WebApiDataSource<User>

) {

    /**
     * @return all data for a session formatted as a pair. Pair.first is the session, Pair.second is a list of [QuestionProgress] objects for that session
     */
    open fun getDataForSession(sessionId: Long): Pair<Session, List<QuestionProgress>> {
        // Progress rows come back in session_order. A null list from the table becomes empty.
        val questionProgress = questionProgressTable.convertCursorToList(questionProgressTable.query("session_id=$sessionId", null, null, null, null, "session_order", null))
        return Pair(sessionTable.getItem(sessionId), questionProgress ?: emptyList())
    }

    /**
     * Looks down the database table of [Session]s and returns a list of all the IDs of instances which are not yet uploaded.
     */
    open fun findAllSessionIdsNotYetUploaded(): List<Long> {
        // remote_id<0 selects rows not yet uploaded, limited to cached subscriptions. use closes
        // the cursor, and a null cursor gives an empty list.
        return sessionTable.query("""remote_id<0 ${getSubscriptionSelection()}""", null, arrayOf("_id")).use {
            it?.run {
                ArrayList<Long>().apply {
                    if (moveToFirst()) {
                        do {
                            add(getLong(getColumnIndexOrThrow("_id")))
                        } while (moveToNext())
                    }
                }
            } ?: emptyList()
        }
    }

    /**
     * For cached subscription ids 1 and 4 this gives "AND (subscription_id=1 OR
     * subscription_id=4)". With none cached it is empty, so queries match every subscription. It
     * starts with AND, so it must follow another condition.
     */
    fun getSubscriptionSelection(): String {
        val subscriptions = webApiDataSource.getAllCachedSubscriptions()
        return if (subscriptions.isEmpty()) ""
        else "AND (${subscriptions.withIndex().joinToString(" OR ")
        { indexed ->
            "subscription_id=${indexed.value.id}"
        }})"
    }

    /**
     * Looks down the database table of [ApprenticeTrackingInfo]s and returns a list of all the IDs of instances which are not yet uploaded.
     */
    open fun findAllApprenticeTrackingIdsNotYetUploaded(): List<Long> {
        // Only entries with an endDate qualify, so unfinished tracking is never picked up. A null
        // cursor gives an empty list.
        val c = apprenticeTrackingInfoTable.query(
                "remote_id<0 ${getSubscriptionSelection()} AND endDate IS NOT NULL",
                null,
                arrayOf("_id")) ?: return emptyList()
        val ids = mutableListOf<Long>()
        if (c.moveToFirst()) {
            do {
                ids.add(c.getLong(c.getColumnIndexOrThrow("_id")))
            } while (c.moveToNext())
        }
        c.close()
        return ids
    }

    open fun updateSession(session: Session) {
        sessionTable.updateItem(session)
    }

    /**
     * @return an [ApprenticeTrackingInfo] that has the specified id.
     */
    open fun getDataForApprenticeTracking(apprenticeTrackingId: Long): ApprenticeTrackingInfo? {
        // Returns null when no entry has this id.
        return apprenticeTrackingInfoTable.getItem(apprenticeTrackingId)
    }

    open fun updateApprenticeTrackingInfo(dataForApprenticeTracking: ApprenticeTrackingInfo) {
        apprenticeTrackingInfoTable.updateItem(dataForApprenticeTracking)
    }

}
