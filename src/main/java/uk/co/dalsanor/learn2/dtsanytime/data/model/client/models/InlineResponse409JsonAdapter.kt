/*
 * Maps a JSON object carrying an "Id" number to InlineResponse409 and back. fromJson reads keys
 * until the object ends, hands the "Id" value to Moshi's primitive long adapter and skips unknown
 * keys. After endObject it insists the key appeared. toJson always writes exactly that one key.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class InlineResponse409JsonAdapter(moshi: Moshi) : JsonAdapter<InlineResponse409>() {
    /**
     * Matching is exact, so a lowercase "id" falls to the -1 branch, is skipped, and then ends in
     * a missing-property error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    override fun toString(): String = "GeneratedJsonAdapter(InlineResponse409)"

    override fun fromJson(reader: JsonReader): InlineResponse409 {
        reader.beginObject()
        var id: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val result = this.longAdapter.fromJson(reader)
                    id = result ?: throw Util.unexpectedNull("id", "Id", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Runs only after the whole object is consumed, so an absent key is reported once every
        // key has been read.
        id ?: throw Util.missingProperty("id", "Id", reader)

        return InlineResponse409(
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value_: InlineResponse409?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Id")
        this.longAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
