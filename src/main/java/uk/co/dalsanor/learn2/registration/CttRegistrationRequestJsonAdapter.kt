/*
 * Converts CttRegistrationRequest to and from a JSON object whose keys match the property names.
 * fromJson walks the object once, matching each key against options and reading its value with the
 * shared String adapter into a local variable. After endObject it builds the request, so every one
 * of the nine keys must have appeared. toJson writes all nine keys in a fixed order. Beyond
 * options and stringAdapter, the adapter keeps no state in fields between calls.
 */
package uk.co.dalsanor.learn2.registration

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

@Suppress("SpellCheckingInspection")
class CttRegistrationRequestJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CttRegistrationRequest>() {
    /**
     * The order here is the index selectName returns, so it must stay aligned with branches 0 to 8
     * of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device", "email", "mailing",
            "mailing3rd", "name", "productname", "productsku", "type", "version")

    /**
     * One String adapter serves all nine fields; "device" is only the field name Moshi reports if
     * it cannot create the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "device")

    /**
     * The 44 is only the builder's initial capacity; the result is
     * GeneratedJsonAdapter(CttRegistrationRequest).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CttRegistrationRequest").append(')')
    }

    /**
     * A key given an explicit JSON null fails at once with unexpectedNull, while a key never seen
     * fails after the loop with missingProperty; a key that appears twice keeps its last value.
     * Example: {"device":"d","extra":1} skips extra and then fails for the missing email.
     */
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CttRegistrationRequest {
        var device: String? = null
        var email: String? = null
        var mailing: String? = null
        var mailing3rd: String? = null
        var name: String? = null
        var productname: String? = null
        var productsku: String? = null
        var type: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    device = stringAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "device", reader)
                    }
                }

                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }

                2 -> {
                    mailing = stringAdapter.fromJson(reader)
                    if (mailing == null) {
                        throw Util.unexpectedNull("mailing", "mailing", reader)
                    }
                }

                3 -> {
                    mailing3rd = stringAdapter.fromJson(reader)
                    if (mailing3rd == null) {
                        throw Util.unexpectedNull("mailing3rd", "mailing3rd", reader)
                    }
                }

                4 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                5 -> {
                    productname = stringAdapter.fromJson(reader)
                    if (productname == null) {
                        throw Util.unexpectedNull("productname", "productname", reader)
                    }
                }

                6 -> {
                    productsku = stringAdapter.fromJson(reader)
                    if (productsku == null) {
                        throw Util.unexpectedNull("productsku", "productsku", reader)
                    }
                }

                7 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                8 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }

                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader moves on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each ?: throws when its key was absent; arguments are evaluated in order, so the first
        // missing one, starting from device, is the one reported.
        return CttRegistrationRequest(
                device = device ?: throw Util.missingProperty("device", "device", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                mailing = mailing ?: throw Util.missingProperty("mailing", "mailing",
                        reader),
                mailing3rd = mailing3rd ?: throw Util.missingProperty("mailing3rd", "mailing3rd",
                        reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                productname = productname ?: throw Util.missingProperty("productname",
                        "productname", reader),
                productsku = productsku ?: throw Util.missingProperty("productsku",
                        "productsku", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                version = version ?: throw Util.missingProperty("version", "version",
                        reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: CttRegistrationRequest?) {
        // Null is refused with NullPointerException; a nullSafe() wrapper around this adapter is
        // what writes JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine keys are always written, in the same order as options.
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value.device)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("mailing")
        stringAdapter.toJson(writer, value.mailing)
        writer.name("mailing3rd")
        stringAdapter.toJson(writer, value.mailing3rd)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("productname")
        stringAdapter.toJson(writer, value.productname)
        writer.name("productsku")
        stringAdapter.toJson(writer, value.productsku)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.endObject()
    }
}
