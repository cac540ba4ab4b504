/*
 * Reads and writes Subscription as a JSON object with ten capitalised keys. One adapter per value
 * type is resolved from the supplied Moshi at construction and shared across fields: the string
 * adapter serves four fields and the boolean adapter three. fromJson walks the object key by key
 * and routes each recognised key, by its position in the options list, into a nullable local. It
 * skips unrecognised keys, and only after endObject does it check that every local was filled
 * before constructing the result. toJson writes all ten keys in a fixed order.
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
class SubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<Subscription>() {
    /**
     * The order here defines the indexes that selectName returns, and the when branches below
     * depend on them. Inserting or reordering a key means renumbering those branches to match;
     * otherwise values land in the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "Name",
        "Category",
        "Locality",
        "TestType",
        "Expires",
        "TestsCompleted",
        "TheoryEnabled",
        "HazardPerceptionEnabled",
        "PracticalEnabled"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * One string adapter serves Name, Category, Locality and TestType alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "expires")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "testsCompleted")

    /**
     * Shared by TheoryEnabled, HazardPerceptionEnabled and PracticalEnabled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "theoryEnabled")

    override fun toString(): String = "GeneratedJsonAdapter(Subscription)"

    /**
     * Tolerant of key order and extra keys but strict about presence. For example, "Id" may come
     * after "Name" and an extra "Notes" key is skipped, while a missing "Locality" throws only
     * after the closing brace is read.
     */
    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()
        var id: Long? = null
        var name: String? = null
        var category: String? = null
        var locality: String? = null
        var testType: String? = null
        var expires: Instant? = null
        var testsCompleted: Int? = null
        var theoryEnabled: Boolean? = null
        var hazardPerceptionEnabled: Boolean? = null
        var practicalEnabled: Boolean? = null
        // Locals stay null until their key is seen, so null here means "not yet read" and never a
        // JSON null, because JSON nulls throw immediately inside the branches.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val result = this.longAdapter.fromJson(reader)
                    // unexpectedNull names both the Kotlin property and the JSON key, so the error
                    // points at the payload's own spelling.
                    id = result ?: throw Util.unexpectedNull("id", "Id", reader)
                }
                1 -> {
                    val result = this.stringAdapter.fromJson(reader)
                    name = result ?: throw Util.unexpectedNull("name", "Name", reader)
                }
                2 -> {
                    val result = this.stringAdapter.fromJson(reader)
                    category = result ?: throw Util.unexpectedNull("category", "Category", reader)
                }
                3 -> {
                    val result = this.stringAdapter.fromJson(reader)
                    locality = result ?: throw Util.unexpectedNull("locality", "Locality", reader)
                }
                4 -> {
                    val result = this.stringAdapter.fromJson(reader)
                    testType = result ?: throw Util.unexpectedNull("testType", "TestType", reader)
                }
                5 -> {
                    val result = this.instantAdapter.fromJson(reader)
                    expires = result ?: throw Util.unexpectedNull("expires", "Expires", reader)
                }
                6 -> {
                    val result = this.intAdapter.fromJson(reader)
                    testsCompleted = result ?: throw Util.unexpectedNull("testsCompleted",
                        "TestsCompleted", reader)
                }
                7 -> {
                    val result = this.booleanAdapter.fromJson(reader)
                    theoryEnabled = result ?: throw Util.unexpectedNull("theoryEnabled",
                        "TheoryEnabled", reader)
                }
                8 -> {
                    val result = this.booleanAdapter.fromJson(reader)
                    hazardPerceptionEnabled = result ?: throw Util.unexpectedNull(
                        "hazardPerceptionEnabled", "HazardPerceptionEnabled", reader)
                }
                9 -> {
                    val result = this.booleanAdapter.fromJson(reader)
                    practicalEnabled = result ?: throw Util.unexpectedNull("practicalEnabled",
                        "PracticalEnabled", reader)
                }
                -1 -> {
                    // skipName must come before skipValue, because selectName leaves an unmatched
                    // name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the presence checks below run only after the entire
        // object has been read.
        reader.endObject()

        // Each check throws the JsonDataException from missingProperty and smart-casts the local
        // to non-null for the constructor call. The first absent key in this order is the one
        // reported: if both Name and Expires are missing, Name is reported.
        id ?: throw Util.missingProperty("id", "Id", reader)

        name ?: throw Util.missingProperty("name", "Name", reader)

        category ?: throw Util.missingProperty("category", "Category", reader)

        locality ?: throw Util.missingProperty("locality", "Locality", reader)

        testType ?: throw Util.missingProperty("testType", "TestType", reader)

        expires ?: throw Util.missingProperty("expires", "Expires", reader)

        testsCompleted ?: throw Util.missingProperty("testsCompleted", "TestsCompleted", reader)

        theoryEnabled ?: throw Util.missingProperty("theoryEnabled", "TheoryEnabled", reader)

        hazardPerceptionEnabled ?: throw Util.missingProperty("hazardPerceptionEnabled",
            "HazardPerceptionEnabled", reader)

        practicalEnabled ?: throw Util.missingProperty("practicalEnabled", "PracticalEnabled",
            reader)

        return Subscription(
            id = id,
            name = name,
            category = category,
            locality = locality,
            testType = testType,
            expires = expires,
            testsCompleted = testsCompleted,
            theoryEnabled = theoryEnabled,
            hazardPerceptionEnabled = hazardPerceptionEnabled,
            practicalEnabled = practicalEnabled,
        )
    }

    /**
     * Nulls are refused rather than written as JSON null; callers that may pass null need the
     * nullSafe() wrapper the message mentions.
     */
    override fun toJson(writer: JsonWriter, value_: Subscription?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys follow the options order, and every property is written because none is nullable;
        // for example, testsCompleted 3 appears as "TestsCompleted":3.
        writer.beginObject()
        writer.name("Id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("Category")
        this.stringAdapter.toJson(writer, value_.category)
        writer.name("Locality")
        this.stringAdapter.toJson(writer, value_.locality)
        writer.name("TestType")
        this.stringAdapter.toJson(writer, value_.testType)
        writer.name("Expires")
        this.instantAdapter.toJson(writer, value_.expires)
        writer.name("TestsCompleted")
        this.intAdapter.toJson(writer, value_.testsCompleted)
        writer.name("TheoryEnabled")
        this.booleanAdapter.toJson(writer, value_.theoryEnabled)
        writer.name("HazardPerceptionEnabled")
        this.booleanAdapter.toJson(writer, value_.hazardPerceptionEnabled)
        writer.name("PracticalEnabled")
        this.booleanAdapter.toJson(writer, value_.practicalEnabled)
        writer.endObject()
    }
}
