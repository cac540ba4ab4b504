/*
 * Extension turning a Boolean unlock flag and a price into an IapState.
 */
@file:JvmName("IapViewModelKt")

package uk.co.dalsanor.learn2.iap

fun Boolean.toIapState(price: String) = IapState(isUnlocked = this, price = price)
