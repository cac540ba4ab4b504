/*
 * Mirrors one SharedPreferences entry as LiveData. While it is active, it listens for preference
 * changes; on activation, or when its key changes, it reads the stored value and sets it only if
 * it differs. The getter chooses the typed read by clazz, and only String, Int and Boolean are
 * handled.
 */
package uk.co.dalsanor.imagitechlibrary.livedata

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import kotlin.reflect.KClass

open class SharedPrefLiveData<T : Any>(
    val prefs: SharedPreferences,
    val key: String,
    private val defValue:T?,
    val nullable: Boolean = false,
    val clazz: KClass<out T>
) : MutableLiveData<T>(), SharedPreferences.OnSharedPreferenceChangeListener {

    private val existenceChecker: (() -> Boolean) = { prefs.contains(key) }
    private val getter: () -> Any? = {
        when (clazz) {
            String::class -> prefs.getString(key, defValue as String?)
            // Int and Boolean reads need a non-null defValue, because the cast to a non-null type
            // fails on null.
            Int::class -> prefs.getInt(key, defValue as Int)
            Boolean::class -> prefs.getBoolean(key, defValue as Boolean)
            else -> throw IllegalArgumentException("Cannot support preference types of $clazz")
        }
    }

    public override fun onActive() {
        super.onActive()
        prefs.registerOnSharedPreferenceChangeListener(this)
        // Reading on activation picks up changes made while the listener was unregistered.
        updateIfChanged()
    }

    public override fun onInactive() {
        super.onInactive()
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, changedKey: String?) {
        when (changedKey) {
            key -> {
                updateIfChanged()
            }
            else -> {
            }
        }
    }

    fun updateIfChanged() {
        val prevValue = value
        val newValue = getter.invoke()
        // Null is set only when nullable is true.
        if (prevValue != newValue && (nullable || newValue!= null)) {
            Timber.d("Changing value ${newValue}")
            value = newValue as T?
        }
    }
}
