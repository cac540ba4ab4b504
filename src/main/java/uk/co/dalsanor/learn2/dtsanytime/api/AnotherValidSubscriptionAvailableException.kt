/*
 * Subscription-expired error holding the expiry instant, passed up to
 * SubscriptionExpiredException.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import org.threeten.bp.Instant

class AnotherValidSubscriptionAvailableException(expiredDate: Instant) : SubscriptionExpiredException(expiredDate)
