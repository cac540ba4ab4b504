/*
 * Holds the tag used to show and find the loading dialog.
 */
@file:JvmName("UnlockAllActivityKt")

package uk.co.dalsanor.learn2

const val loadingPurchaseKey = "loading_purchase"
