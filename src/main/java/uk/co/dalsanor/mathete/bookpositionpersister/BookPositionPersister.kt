/*
 * Saves and reads an integer position per category in SharedPreferences under keys from the key
 * generator. A category with nothing saved reads as 0, and reset deletes only keys that the
 * generator recognises as its own.
 */
package uk.co.dalsanor.mathete.bookpositionpersister

import android.content.SharedPreferences

open class BookPositionPersister @JvmOverloads constructor(
        private val prefs: SharedPreferences,
        internal val keyGenerator: KeyGenerator = DefaultKeyGenerator()
) {

    fun put(category: String?, position: Int) {
        with(prefs.edit()) {
            putInt(keyGenerator.getGeneratedKey(category), position)
            apply()
        }
    }

    fun get(category: String?) = prefs.getInt(
            keyGenerator.getGeneratedKey(category),
            0
    )

    /**
     * Deletes all the stored positions, so we start from scratch the next time.
     */
    fun reset() {
        // Filtering first leaves all other preference entries untouched.
        val keys = prefs.all.keys.filter(keyGenerator::isGeneratedKey)
        with(prefs.edit()) {
            keys.forEach { remove(it) }
            apply()
        }
    }
}
