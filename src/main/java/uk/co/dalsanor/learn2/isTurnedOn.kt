/*
 * Exposes whether a user setting is enabled, as an observable LiveData Boolean.
 */
package uk.co.dalsanor.learn2

import androidx.lifecycle.LiveData

interface isTurnedOn {
    val isUserSettingEnabled: LiveData<Boolean>
}
