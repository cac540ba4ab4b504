/*
 * Holds one user's registration details: optional name and test date, a required email, two
 * mailing opt-ins that default to false, a type code, four iap flags, subscription state and pay
 * model.
 */
package uk.co.dalsanor.learn2.registration

import org.threeten.bp.Instant

data class CttRegistrationUserData(
    val name: String?,
    override val email: String,
    val mailing: Boolean = false,
    val mailing3rdParty: Boolean = false,
    val type: Int,
    val iapCarBike: Boolean,
    val iapAdi: Boolean,
    val iapLgvPcv: Boolean,
    val iapHazard: Boolean,
    val testDate: Instant?,
    val paidSubscriptionActive: Boolean,
    val payModel: PayModel,
) : IRegistrationUserData
