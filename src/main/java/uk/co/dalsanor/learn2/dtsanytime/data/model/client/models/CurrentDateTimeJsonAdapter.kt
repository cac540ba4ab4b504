/*
 * Converts between CurrentDateTime and a JSON object whose one known key is "datetime". The
 * Instant value itself is handled by whatever Instant adapter the supplied Moshi resolves at
 * construction. fromJson streams the object's keys, keeps the Instant, skips anything unknown, and
 * builds the result only after the object is closed and the key was seen. toJson writes that
 * single key back.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

@StabilityInferred(parameters = 0)
class CurrentDateTimeJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentDateTime>() {
    /**
     * Index 0 from selectName means "datetime"; any other key yields -1 and lands in the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("datetime")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "datetime")

    override fun toString(): String = "GeneratedJsonAdapter(CurrentDateTime)"

    override fun fromJson(reader: JsonReader): CurrentDateTime {
        reader.beginObject()
        var datetime: Instant? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val result = this.instantAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, while a repeated "datetime" key simply
                    // overwrites the earlier value.
                    datetime = result ?: throw Util.unexpectedNull("datetime", "datetime", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        datetime ?: throw Util.missingProperty("datetime", "datetime", reader)

        return CurrentDateTime(
            datetime = datetime,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CurrentDateTime?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("datetime")
        this.instantAdapter.toJson(writer, value_.datetime)
        writer.endObject()
    }
}
