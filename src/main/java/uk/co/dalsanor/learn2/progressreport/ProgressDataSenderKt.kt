/*
 * Recipient addresses for progress emails, chosen by build variant in ProgressDataSender.
 */
@file:JvmName("ProgressDataSenderKt")

package uk.co.dalsanor.learn2.progressreport

const val sendDataAddressOther = "appnotifications@vendor.example"

@JvmField
val sendDataAddressPrometric = "emergencytheorytest@testprovider.example"
