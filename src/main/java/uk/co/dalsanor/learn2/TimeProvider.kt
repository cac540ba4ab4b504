/*
 * Supplies the current time as a threetenbp Instant through one property.
 */
package uk.co.dalsanor.learn2

import org.threeten.bp.Instant

interface TimeProvider {
    val now: Instant
}
