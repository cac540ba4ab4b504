/*
 * Returns the current system-clock Instant each time now is read.
 */
package uk.co.dalsanor.learn2

import org.threeten.bp.Instant

object DefaultTimeProvider : TimeProvider {

    override val now: Instant get() = Instant.now()
}
