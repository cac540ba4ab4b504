package uk.co.dalsanor.learn2

import androidx.lifecycle.LiveData

/**
 * Returns a LiveData rather than a Boolean, so observers are told when the value changes.
 */
interface SettingIsEnabledSeasonal {

    /**
     * Whether the animation for the seasonal setting should be shown.
     */
    fun shouldShowAnimation(): LiveData<Boolean>
}
