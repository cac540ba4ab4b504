/*
 * Converts UserDevice to and from a JSON object with one DeviceID string, using Moshi's reader and
 * writer. fromJson checks each key against a fixed option list, keeps the last DeviceID value it
 * sees and skips every other key with its value. It builds the object only after the whole JSON
 * object is consumed. toJson writes the single field back.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<UserDevice>() {

  private val options: JsonReader.Options = JsonReader.Options.of("DeviceID")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceID")

  override fun fromJson(reader: JsonReader): UserDevice {
    var deviceID: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null fails here at once, while an absent key is reported later, when the
            // object is built.
            deviceID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceID",
                "DeviceID", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"Other":1} skips Other and leaves deviceID null, so this throws a missing-property
    // error.
    return UserDevice(
        deviceID = deviceID ?: throw Util.missingProperty("deviceID", "DeviceID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserDevice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("DeviceID")
    stringAdapter.toJson(writer, value_.deviceID)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserDevice").append(')') }
}
