/*
 * Describes a subscription by its numeric id, name and expiry instant.
 */
package uk.co.dalsanor.learn2.remote

import org.threeten.bp.Instant

interface ISubscription {
    val id: Long
    val name: String
    val expires: Instant
}
