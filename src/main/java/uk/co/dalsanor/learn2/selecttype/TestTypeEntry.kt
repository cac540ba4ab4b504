/*
 * Immutable test-type entry; subscriptionId defaults to null when callers omit it.
 */
package uk.co.dalsanor.learn2.selecttype

import androidx.annotation.DrawableRes

data class TestTypeEntry(
    val id: Int,
    val subsetMask: Int,
    val name: String,
    @DrawableRes val icon: Int,
    val subscriptionId: Long? = null
)
