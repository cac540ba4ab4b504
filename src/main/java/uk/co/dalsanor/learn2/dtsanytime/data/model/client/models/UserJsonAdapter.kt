/*
 * Converts User to and from a JSON object with three required booleans. fromJson matches each key
 * by its index in options, so the when branches 0 to 2 must stay in the same order as the names
 * listed there. Unknown keys are skipped along with their values. toJson always writes all three
 * keys in that order. One shared Boolean adapter serves every field.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {

  /**
   * This index order drives the when branches below: IsActive is 0, IsApprentice is 1 and
   * IsPartner is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("IsActive", "IsApprentice", "IsPartner")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  override fun fromJson(reader: JsonReader): User {
    // Nullable locals tell an absent key apart from a false value until the object ends.
    var isActive: Boolean? = null
    var isApprentice: Boolean? = null
    var isPartner: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                "IsActive", reader)
        }
        1 -> {
            isApprentice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isApprentice",
                "IsApprentice", reader)
        }
        2 -> {
            isPartner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPartner",
                "IsPartner", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"IsActive":true,"IsPartner":false} ends with isApprentice still null, so
    // construction throws a missing-property error naming IsApprentice.
    return User(
        isActive = isActive ?: throw Util.missingProperty("isActive", "IsActive", reader),
        isApprentice = isApprentice ?: throw Util.missingProperty("isApprentice", "IsApprentice",
            reader),
        isPartner = isPartner ?: throw Util.missingProperty("isPartner", "IsPartner", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("IsActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("IsApprentice")
    booleanAdapter.toJson(writer, value_.isApprentice)
    writer.name("IsPartner")
    booleanAdapter.toJson(writer, value_.isPartner)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')') }
}
