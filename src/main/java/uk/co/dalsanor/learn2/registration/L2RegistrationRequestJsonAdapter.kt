/*
 * Converts L2RegistrationRequest to and from a JSON object with Moshi. Reading matches each key
 * against a fixed list of names and keeps the strings in locals. The request is built only after
 * the object closes, so a property that is absent or explicitly null fails with a
 * JsonDataException. Writing always emits all eleven keys in the same fixed order. Both directions
 * share one String adapter, taken from the Moshi instance at construction.
 */
package uk.co.dalsanor.learn2.registration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class L2RegistrationRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<L2RegistrationRequest>() {
    /**
     * Each name's position in this list is the index that selectName returns in fromJson, so
     * reordering the list means reordering the when branches too. The keys are prepared once and
     * reused for every read.
     */
    private val options = JsonReader.Options.of(
        "device",
        "email",
        "age",
        "gender",
        "mailing",
        "mailing3rd",
        "name",
        "productname",
        "productsku",
        "type",
        "version"
    )

    /**
     * A single String adapter, looked up once, reads and writes all eleven properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "device")

    /**
     * Reads one object whose keys may come in any order; if a key repeats, the last value read
     * wins.
     */
    override fun fromJson(reader: JsonReader): L2RegistrationRequest {
        reader.beginObject()

        // Every local starts as null, so a null after the loop means that key never appeared.
        var device: String? = null
        var email: String? = null
        var age: String? = null
        var gender: String? = null
        var mailing: String? = null
        var mailing3rd: String? = null
        var name: String? = null
        var productname: String? = null
        var productsku: String? = null
        var type: String? = null
        var version: String? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed. For
            // example, {"email":"a","x":1} yields 1 and then -1.
            when (reader.selectName(options)) {
                // A key that is present but holds a JSON null fails at once here, rather than at
                // the missing-property check after the loop.
                0 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "device", "device", reader
                )
                1 -> email =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> age = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("age", "age", reader)
                3 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender", reader)
                4 -> mailing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mailing", "mailing", reader)
                5 -> mailing3rd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mailing3rd", "mailing3rd", reader)
                6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                7 -> productname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productname", "productname", reader)
                8 -> productsku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productsku", "productsku", reader)
                9 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                10 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, which must happen before the request is built.
        reader.endObject()

        // Any property still null here was never seen, and the first one in this order raises the
        // error. For example, an object lacking both age and type reports age.
        return L2RegistrationRequest(
            device = device ?: throw Util.missingProperty("device", "device", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            age = age ?: throw Util.missingProperty("age", "age", reader),
            gender = gender ?: throw Util.missingProperty("gender", "gender", reader),
            mailing = mailing ?: throw Util.missingProperty("mailing", "mailing", reader),
            mailing3rd = mailing3rd ?: throw Util.missingProperty("mailing3rd", "mailing3rd", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            productname = productname ?: throw Util.missingProperty("productname", "productname", reader),
            productsku = productsku ?: throw Util.missingProperty("productsku", "productsku", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
        )
    }

    /**
     * A null request is rejected here; to write nulls, callers must wrap this adapter with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: L2RegistrationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each key is written before its value, which goes through the shared String adapter.
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("age")
        stringAdapter.toJson(writer, value_.age)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("mailing")
        stringAdapter.toJson(writer, value_.mailing)
        writer.name("mailing3rd")
        stringAdapter.toJson(writer, value_.mailing3rd)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("productname")
        stringAdapter.toJson(writer, value_.productname)
        writer.name("productsku")
        stringAdapter.toJson(writer, value_.productsku)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(L2RegistrationRequest)"
}
