/*
 * Converts AuthResponse to and from JSON by hand in the form of a Moshi generated adapter, using
 * one nullable String adapter for all four fields. Reading matches each key against a prepared
 * options list and keeps the last value seen for a repeated key. Writing emits the four fields in
 * a fixed order.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
    /**
     * Positions in this list are the indices selectName returns in fromJson, so reordering it
     * changes which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
            ".expires", ".refresh_token_expires")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "access_token")

    /**
     * The initial capacity of 34 equals the length of the finished string.
     */
    override fun toString(): String = StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("AuthResponse")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): AuthResponse {
        var access_token: String? = null
        var refresh_token: String? = null
        var accessTokenExpires: String? = null
        var refreshTokenExpires: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name outside options; such keys and their values are
            // skipped, so extra fields from the server do not break parsing.
            when (reader.selectName(this.options)) {
                0 -> access_token = nullableStringAdapter.fromJson(reader)
                1 -> refresh_token = nullableStringAdapter.fromJson(reader)
                2 -> accessTokenExpires = nullableStringAdapter.fromJson(reader)
                3 -> refreshTokenExpires = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its field null, so no key is required.
        return AuthResponse(
                access_token = access_token,
                refresh_token = refresh_token,
                accessTokenExpires = accessTokenExpires,
                refreshTokenExpires = refreshTokenExpires
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
        // Null is rejected here, so a caller that needs null output must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("access_token")
        this.nullableStringAdapter.toJson(writer, value_.access_token)

        writer.name("refresh_token")
        this.nullableStringAdapter.toJson(writer, value_.refresh_token)

        writer.name(".expires")
        this.nullableStringAdapter.toJson(writer, value_.accessTokenExpires)

        writer.name(".refresh_token_expires")
        this.nullableStringAdapter.toJson(writer, value_.refreshTokenExpires)

        writer.endObject()
    }
}
