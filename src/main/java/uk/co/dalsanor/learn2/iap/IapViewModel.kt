/*
 * Exposes the unlock state and prices of three in-app purchases as LiveData, along with one-shot
 * purchase and restore events and the last purchase error. The init block seeds the triple from
 * InAppPurchaseModel with empty prices, and updateIaps later replaces the whole triple. The
 * per-level flags and hasAnyIap are derived from that triple and emit only when their Boolean
 * changes. startPurchase emits the requested IapLevel through a SingleLiveEvent.
 */
package uk.co.dalsanor.learn2.iap

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent
import uk.co.dalsanor.learn2.InAppPurchaseHelper
import uk.co.dalsanor.learn2.MyApplicationBase

class IapViewModel(val app: Application) : AndroidViewModel(app) {
    private val _lastErrorReason = MutableLiveData<InAppPurchaseHelper.Reason?>(null)
    /**
     * A null reason switches to a LiveData that has no value, so observers get no new emission
     * after a clear rather than receiving null.
     */
    val lastErrorReason: LiveData<InAppPurchaseHelper.Reason> = _lastErrorReason.switchMap {
        if (it == null) MutableLiveData() else MutableLiveData(it)
    }
    /**
     * The Application must be a MyApplicationBase; otherwise this cast throws when the view model
     * is constructed.
     */
    val inAppPurchaseModel =
        (app as MyApplicationBase).inAppPurchaseComponent.inAppPurchaseModel()
    val restorePurchases = SingleLiveEvent<Unit>()
    private val _iaps = MutableLiveData<Triple<IapState, IapState, IapState>>()
    val iaps: LiveData<Triple<IapState, IapState, IapState>> = _iaps
    val level1TheoryAndHazardIap = iaps.map {
        it.first.isUnlocked
    }.distinctUntilChanged()
    val level2PracticalIap = iaps.map {
        it.second.isUnlocked
    }.distinctUntilChanged()
    val level3AdditionalHazardIap = iaps.map {
        it.third.isUnlocked
    }.distinctUntilChanged()
    private val _nextProductPurchaseFlow = SingleLiveEvent<IapLevel>()
    val nextProductPurchaseFlow: LiveData<IapLevel> = _nextProductPurchaseFlow
    val hasAnyIap: LiveData<Boolean> = iaps.map {
        it.first.isUnlocked || it.second.isUnlocked
                || it.third.isUnlocked
    }.distinctUntilChanged()

    init {
        // Prices are not known yet; they arrive later through updateIaps
        _iaps.value = Triple(
            inAppPurchaseModel.hasBoughtIap1().toIapState(""),
            inAppPurchaseModel.hasBoughtIap2().toIapState(""),
            inAppPurchaseModel.hasBoughtIap3().toIapState("")
        )
    }

    @MainThread
    fun updateIaps(
        isUnlocked1: Boolean, isUnlocked2: Boolean, isUnlocked3: Boolean,
        price1: String, price2: String, price3: String
    ) {
        // postValue delivers the triple on the main thread later, so _iaps.value still holds the
        // previous triple right after this call returns.
        _iaps.postValue(
            Triple(
                isUnlocked1.toIapState(price1), isUnlocked2.toIapState(price2),
                isUnlocked3.toIapState(price3)
            )
        )
    }

    @MainThread
    fun startPurchase(iapLevel: IapLevel) {
        _nextProductPurchaseFlow.postValue(iapLevel)
    }

    fun setLastErrorReason(value: InAppPurchaseHelper.Reason?) {
        _lastErrorReason.postValue(value)
    }

    fun clearLastErrorReason() {
        setLastErrorReason(null)
    }
}
