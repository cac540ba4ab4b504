/*
 * Reads the current user's sessions from the user database off the main thread and publishes them
 * through a LiveData. A fresh query starts whenever the LiveData gains its first active observer.
 * Its result replaces the value on the main thread. Failures are only logged, so the previous
 * value stays.
 */
package uk.co.dalsanor.learn2.progress

import android.app.Application
import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import java.util.ArrayList
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.learn2.CurrentUserProgressHelper
import uk.co.dalsanor.learn2.CurrentUserProgressHelperImpl
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.mathete.model.Session

class GraphProgressViewModel(app: Application) : AndroidViewModel(app) {
    private val currentUserProgressHelper: CurrentUserProgressHelper = CurrentUserProgressHelperImpl(app)
    val subscriptions = CompositeSubscription()

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes loads still running so none sets a value after the ViewModel is gone.
        subscriptions.clear()
    }

    /**
     * onActive fires on each inactive-to-active change, so every return to the screen re-queries.
     */
    val allSessions: LiveData<List<Session>> = object : LiveData<List<Session>>() {
        override fun onActive() {
            super.onActive()
            subscriptions.add(Single.fromCallable { retrieveSessionData() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ value = it }, { throwable: Throwable -> Timber.w(throwable, "Unable to get progress data") }))
        }
    }

    @WorkerThread
    fun retrieveSessionData(): List<Session> {
        val userDatabaseHelper = (getApplication<Application>() as MyApplicationBase).userDatabaseHelper()
        val sessionsTable = userDatabaseHelper.dbReferencer.sessionsTable
        // The table name comes from the progress helper at call time, so it follows whichever user
        // is current.
        val progressCursor: Cursor = userDatabaseHelper.rawQuery("SELECT * FROM " + currentUserProgressHelper.currentSessionsTable + " AS sessions", null)
        // An empty result skips the loop and returns an empty list.
        if (progressCursor.moveToFirst()) {
            val sessionList: MutableList<Session> = ArrayList(progressCursor.count)
            do {
                sessionList.add(sessionsTable.constructItem(progressCursor))
            } while (progressCursor.moveToNext())
            progressCursor.close()
            return sessionList
        }
        progressCursor.close()
        return emptyList()
    }
}
