/*
 * Immutable subscription record whose id, name and expiry also satisfy ISubscription. The other
 * fields carry category, locality, test type, a completed-tests count and three boolean flags.
 * Every property is non-null and every JSON key is capitalised, so SubscriptionJsonAdapter rejects
 * payloads that omit or null any of them.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.remote.ISubscription

@JsonClass(generateAdapter = true)
@Keep
@StabilityInferred(parameters = 0)
data class Subscription(
    @Json(name = "Id")
    override val id: Long,
    @Json(name = "Name")
    override val name: String,
    @Json(name = "Category")
    val category: String,
    @Json(name = "Locality")
    val locality: String,
    @Json(name = "TestType")
    val testType: String,
    @Json(name = "Expires")
    override val expires: Instant,
    @Json(name = "TestsCompleted")
    val testsCompleted: Int,
    @Json(name = "TheoryEnabled")
    val theoryEnabled: Boolean,
    @Json(name = "HazardPerceptionEnabled")
    val hazardPerceptionEnabled: Boolean,
    @Json(name = "PracticalEnabled")
    val practicalEnabled: Boolean,
) : ISubscription
