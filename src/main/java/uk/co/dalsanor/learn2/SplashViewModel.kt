/*
 * Holds splash screen events as SingleLiveEvents, which deliver each call to an observer once.
 * syncDataAsync sends remote data and then fires the licence-check event that SplashFragment
 * observes.
 */
package uk.co.dalsanor.learn2

import android.app.Application
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent
import rx.subscriptions.CompositeSubscription
import uk.co.dalsanor.learn2.remote.RemoteDataSender

class SplashViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Cleared in onCleared when not already unsubscribed.
     */
    internal val subscriptions = CompositeSubscription()

    private val _showMeteredDialogEvent = SingleLiveEvent<Unit>()
    /**
     * Read-only view of the private event, so only this class can fire it.
     */
    var showMeteredDialogEvent: LiveData<Unit> = _showMeteredDialogEvent

    private val _showOfflineDialogEvent = SingleLiveEvent<Unit>()
    var showOfflineDialogEvent: LiveData<Unit> = _showOfflineDialogEvent

    /**
     * Unlike the other events this one is public and mutable, so callers can fire it directly.
     */
    var dismissOfflineDialogEvent = SingleLiveEvent<Unit>()

    private val _startLicenceCheckEvent = SingleLiveEvent<Unit>()
    var startLicenceCheckEvent: LiveData<Unit> = _startLicenceCheckEvent

    private val app: MyApplicationBase = getApplication()

    private val remoteDataSender: RemoteDataSender = this.app.onlineUserComponent.remoteDataSender()

    /**
     * Always reports false, since this anonymous LiveData exposes no setter.
     */
    val notificationsScheduled: LiveData<Boolean> = object : LiveData<Boolean>(false) {}

    @WorkerThread
    fun downloadHpData() {
    }

    fun syncDataAsync() {
        remoteDataSender.sendDataAsync()
        // Fires the licence check right after asking the sender to send.
        _startLicenceCheckEvent.call()
    }

    override fun onCleared() {
        super.onCleared()
        if (!subscriptions.isUnsubscribed) subscriptions.clear()
    }

    fun doLicenceCheck() {
        _startLicenceCheckEvent.call()
    }
}
