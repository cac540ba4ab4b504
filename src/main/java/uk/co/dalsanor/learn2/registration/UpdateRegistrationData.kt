/*
 * Holds the fields sent when an existing registration is updated. payModel defaults to
 * SUBSCRIPTION.
 */
package uk.co.dalsanor.learn2.registration

import org.threeten.bp.Instant

data class UpdateRegistrationData(
    val email: String,
    val type: Int,
    val payModel: PayModel = PayModel.SUBSCRIPTION,
    val paidSubscriptionActive: Boolean,
    val testDate: Instant?
) : IRegistrationUpdateData
