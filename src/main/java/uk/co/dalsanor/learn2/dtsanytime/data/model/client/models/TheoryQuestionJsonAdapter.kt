/*
 * Converts TheoryQuestion to and from JSON objects with Moshi. Each field goes through a string,
 * boolean or Integer-array adapter, and each of these adapters is obtained once from the supplied
 * Moshi instance. Reading collects each recognised key into a nullable local and skips unknown
 * keys. The object is built only after the closing brace, and reading fails if any of the five
 * fields was absent or null. Writing emits all five keys in a fixed order and rejects a null
 * value.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TheoryQuestionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TheoryQuestion>() {

    /**
     * The key order here fixes the indexes that selectName returns, so branches 0 to 4 in fromJson
     * must stay aligned with this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "QuestionId", "Correct", "Selected", "Flagged", "FullyAnswered"
    )

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "questionId")

    /**
     * One boolean adapter is shared by the Correct, Flagged and FullyAnswered fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "correct")

    /**
     * Types.arrayOf with the boxed Integer class gives the Integer[] type that backs Array<Int>.
     */
    private val arrayOfIntAdapter: JsonAdapter<Array<Int>> =
            moshi.adapter(Types.arrayOf(Int::class.javaObjectType), emptySet(), "selected")

    override fun toString(): String {
        return "GeneratedJsonAdapter(TheoryQuestion)"
    }

    override fun fromJson(reader: JsonReader): TheoryQuestion {
        var questionId: String? = null
        var correct: Boolean? = null
        var selected: Array<Int>? = null
        var flagged: Boolean? = null
        var fullyAnswered: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here and reports both the Kotlin property name
                    // and the JSON key name. This error is separate from the missing-key error
                    // raised after the loop.
                    questionId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "questionId", "QuestionId", reader
                            )
                }
                1 -> correct = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("correct", "Correct", reader)
                2 -> selected = arrayOfIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("selected", "Selected", reader)
                3 -> flagged = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("flagged", "Flagged", reader)
                4 -> fullyAnswered = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                                "fullyAnswered", "FullyAnswered", reader
                        )
                -1 -> {
                    // selectName gives -1 for any key outside the options, and that key is dropped
                    // along with its value, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key is repeated in the input, its last value is kept. Any key that never appeared
        // throws missingProperty here.
        return TheoryQuestion(
                questionId = questionId
                        ?: throw Util.missingProperty("questionId", "QuestionId", reader),
                correct = correct ?: throw Util.missingProperty("correct", "Correct", reader),
                selected = selected ?: throw Util.missingProperty("selected", "Selected", reader),
                flagged = flagged ?: throw Util.missingProperty("flagged", "Flagged", reader),
                fullyAnswered = fullyAnswered
                        ?: throw Util.missingProperty(
                                "fullyAnswered",
                                "FullyAnswered",
                                reader
                        )
        )
    }

    /**
     * Values are written through the same field adapters used for reading, with the same key
     * names, so the output can be read back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: TheoryQuestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuestionId")
        stringAdapter.toJson(writer, value.questionId)
        writer.name("Correct")
        booleanAdapter.toJson(writer, value.correct)
        writer.name("Selected")
        arrayOfIntAdapter.toJson(writer, value.selected)
        writer.name("Flagged")
        booleanAdapter.toJson(writer, value.flagged)
        writer.name("FullyAnswered")
        booleanAdapter.toJson(writer, value.fullyAnswered)
        writer.endObject()
    }
}
