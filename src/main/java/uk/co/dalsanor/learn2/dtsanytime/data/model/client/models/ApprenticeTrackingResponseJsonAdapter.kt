/*
 * Converts ApprenticeTrackingResponse to and from a JSON object with four required keys, using
 * String, Instant and Int adapters obtained from Moshi once. fromJson collects values in any
 * order, skips unknown keys, and throws if any key is missing or holds JSON null; since no field
 * has a default, it always calls the constructor directly. toJson writes the keys in a fixed order
 * and rejects a null value.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

class ApprenticeTrackingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApprenticeTrackingResponse>() {

    /**
     * 48 is the exact result length: 21 prefix characters, 26 for the class name and one closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ApprenticeTrackingResponse").append(')')
    }

    /**
     * Indexes returned by selectName follow this order, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "RequestID",
        "RequestStartDate",
        "ResponseCode",
        "ResponseBody"
    )
    /**
     * Shared by RequestID and ResponseBody, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "requestID"
    )
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java, emptySet(),
        "requestStartDate"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "responseCode"
    )

    override fun fromJson(reader: JsonReader): ApprenticeTrackingResponse {
        // Nullable locals let a key that never appears be told apart; a repeated key simply
        // overwrites the earlier value.
        var requestID: String? = null
        var requestStartDate: Instant? = null
        var responseCode: Int? = null
        var responseBody: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    requestID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestID", "RequestID", reader
                    )
                }
                1 -> {
                    requestStartDate = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestStartDate", "RequestStartDate", reader
                    )
                }
                2 -> {
                    responseCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "responseCode", "ResponseCode", reader
                    )
                }
                3 -> {
                    responseBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "responseBody", "ResponseBody", reader
                    )
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order and the first one found throws, so with
        // several absent only the earliest is reported.
        return ApprenticeTrackingResponse(
            requestID = requestID ?: throw Util.missingProperty("requestID", "RequestID", reader),
            requestStartDate = requestStartDate ?: throw Util.missingProperty(
                "requestStartDate", "RequestStartDate", reader
            ),
            responseCode = responseCode ?: throw Util.missingProperty(
                "responseCode", "ResponseCode", reader
            ),
            responseBody = responseBody ?: throw Util.missingProperty(
                "responseBody", "ResponseBody", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: ApprenticeTrackingResponse?) {
        // Writing a null needs the adapter wrapped with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RequestID"); stringAdapter.toJson(writer, value.requestID)
        writer.name("RequestStartDate"); instantAdapter.toJson(writer, value.requestStartDate)
        writer.name("ResponseCode"); intAdapter.toJson(writer, value.responseCode)
        writer.name("ResponseBody"); stringAdapter.toJson(writer, value.responseBody)
        writer.endObject()
    }
}
