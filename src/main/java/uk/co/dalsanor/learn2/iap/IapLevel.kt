/*
 * Purchase levels are equal when their level numbers match, and they hash to that number.
 */
package uk.co.dalsanor.learn2.iap

sealed class IapLevel(val level: Int) {
    override fun equals(other: Any?): Boolean {
        return this === other
                || other is IapLevel && level == other.level
    }

    override fun hashCode(): Int {
        return level
    }
}
