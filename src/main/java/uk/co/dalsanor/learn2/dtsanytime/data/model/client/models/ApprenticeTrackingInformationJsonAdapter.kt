/*
 * Converts ApprenticeTrackingInformation to and from a JSON object keyed StartDate, LastActivity,
 * EndDate and RequestID, using Instant and nullable String adapters taken from Moshi once at
 * construction. fromJson reads keys in any order into locals, skips unknown keys, and requires the
 * three instants to be present and not JSON null, while RequestID may be absent or null. A bit
 * mask records whether RequestID was seen, which decides between the plain constructor and a
 * reflective one that applies the Kotlin default. toJson writes all four keys in a fixed order.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant
import java.lang.reflect.Constructor

class ApprenticeTrackingInformationJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApprenticeTrackingInformation>() {

    /**
     * 51 is the exact result length: 21 characters of prefix, 29 of class name and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ApprenticeTrackingInformation").append(')')
    }

    /**
     * selectName returns the index of a key in this list, so the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "StartDate",
            "LastActivity",
            "EndDate",
            "RequestID"
        )
    private val instantAdapter: JsonAdapter<Instant> =
        moshi.adapter(Instant::class.java, emptySet(), "startDate")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "requestID")

    @Volatile
    private var constructorRef: Constructor<ApprenticeTrackingInformation>? = null

    override fun fromJson(reader: JsonReader): ApprenticeTrackingInformation {
        reader.beginObject()
        var startDate: Instant? = null
        var lastActivity: Instant? = null
        var endDate: Instant? = null
        var requestID: String? = null
        // All bits start set; only bit 3 (0x8), for requestID, is ever cleared, and a set bit
        // tells the default-args constructor to use that parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startDate = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startDate", "StartDate", reader)
                }
                1 -> {
                    lastActivity = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastActivity", "LastActivity", reader)
                }
                2 -> {
                    endDate = instantAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endDate", "EndDate", reader)
                }
                3 -> {
                    requestID = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to indicate that the value is present
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with RequestID present, even as null, mask0 becomes -1 and 0xfffffff7, which is
        // -9, so the plain constructor runs; if RequestID is absent, mask0 stays -1 and the
        // reflective path gives requestID its default of null.
        if (mask0 == 0xfffffff7.toInt()) {
            return ApprenticeTrackingInformation(
                startDate = startDate ?: throw Util.missingProperty(
                    "startDate",
                    "StartDate",
                    reader
                ),
                lastActivity = lastActivity ?: throw Util.missingProperty(
                    "lastActivity",
                    "LastActivity",
                    reader
                ),
                endDate = endDate ?: throw Util.missingProperty("endDate", "EndDate", reader),
                requestID = requestID
            )
        }
        // The parameter list matches Kotlin's default-args constructor: the four fields, an int
        // mask and a marker, which is passed as null below.
        val localConstructorRef = this.constructorRef ?: ApprenticeTrackingInformation::class.java
            .getDeclaredConstructor(
                Instant::class.java,
                Instant::class.java,
                Instant::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructorRef.newInstance(
            startDate ?: throw Util.missingProperty("startDate", "StartDate", reader),
            lastActivity ?: throw Util.missingProperty("lastActivity", "LastActivity", reader),
            endDate ?: throw Util.missingProperty("endDate", "EndDate", reader),
            requestID,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ApprenticeTrackingInformation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StartDate")
        instantAdapter.toJson(writer, value.startDate)
        writer.name("LastActivity")
        instantAdapter.toJson(writer, value.lastActivity)
        writer.name("EndDate")
        instantAdapter.toJson(writer, value.endDate)
        writer.name("RequestID")
        nullableStringAdapter.toJson(writer, value.requestID)
        writer.endObject()
    }
}
