/*
 * Converts between the JSON object for a theory test and a TheoryTest value. The JSON keys are
 * capitalised, such as "TestType" or "DateTimeStarted", and each property type has its own child
 * adapter, fetched once from the Moshi instance passed in. fromJson reads keys in any order into
 * nullable locals and skips unknown keys. It then builds TheoryTest, and throws if any of the ten
 * keys was absent or held JSON null. toJson writes the same ten key names that fromJson expects,
 * in a fixed order, and the adapter keeps no state between calls beyond its child adapters.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.Instant

@StabilityInferred(parameters = 0)
class TheoryTestJsonAdapter(moshi: Moshi) : JsonAdapter<TheoryTest>() {

    /**
     * selectName returns a name's position in this list, so the branch indices 0 to 9 in fromJson
     * depend on this order and must change together with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "TestType", "SelectionStrategy", "QuestionsCorrect", "QuestionsAsked", "CompletelyAnswered",
        "Flagged", "Questions", "DateTimeStarted", "DateTimeCompleted", "Passed"
    )
    private val testTypeAdapter: JsonAdapter<TestType> = moshi.adapter(TestType::class.java, emptySet(), "testType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "selectionStrategy")
    /**
     * One Int adapter serves all four count fields; the last argument names only the first of them
     * and is used by Moshi to describe the property in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "questionsCorrect")
    private val arrayOfTheoryQuestionAdapter: JsonAdapter<Array<TheoryQuestion>> = moshi.adapter(Types.arrayOf(
        TheoryQuestion::class.java), emptySet(), "questions")
    /**
     * Both timestamps share this adapter, so the JSON form of an Instant depends on whatever
     * adapter the Moshi instance has registered for Instant.
     */
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "dateTimeStarted")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "passed")

    override fun toString(): String = "GeneratedJsonAdapter(TheoryTest)"

    /**
     * Example: for {"Flagged": 2, "Extra": 1, ...}, "Flagged" selects index 5 and stores 2, while
     * "Extra" gives -1 and its name and value are skipped. A key that appears twice keeps its last
     * value, since each branch just reassigns its local.
     */
    override fun fromJson(reader: JsonReader): TheoryTest {
        var testType: TestType? = null
        var selectionStrategy: String? = null
        var questionsCorrect: Int? = null
        var questionsAsked: Int? = null
        var completelyAnswered: Int? = null
        var flagged: Int? = null
        var questions: Array<TheoryQuestion>? = null
        var dateTimeStarted: Instant? = null
        var dateTimeCompleted: Instant? = null
        var passed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key is rejected here at once rather than later as a
                // missing property, so the error names the key that held null.
                0 -> testType = testTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testType", "TestType", reader)
                1 -> selectionStrategy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectionStrategy", "SelectionStrategy", reader)
                2 -> questionsCorrect = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionsCorrect", "QuestionsCorrect", reader)
                3 -> questionsAsked = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionsAsked", "QuestionsAsked", reader)
                4 -> completelyAnswered = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("completelyAnswered", "CompletelyAnswered", reader)
                5 -> flagged = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flagged", "Flagged", reader)
                6 -> questions = arrayOfTheoryQuestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions", "Questions", reader)
                7 -> dateTimeStarted = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTimeStarted", "DateTimeStarted", reader)
                8 -> dateTimeCompleted = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateTimeCompleted", "DateTimeCompleted", reader)
                9 -> passed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passed", "Passed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that a caller reading an enclosing array or object
        // continues from the next element.
        reader.endObject()
        // A local still null here means its key never appeared; the first such property in this
        // list is the one reported.
        return TheoryTest(
            testType = testType ?: throw Util.missingProperty("testType", "TestType", reader),
            selectionStrategy = selectionStrategy ?: throw Util.missingProperty("selectionStrategy", "SelectionStrategy", reader),
            questionsCorrect = questionsCorrect ?: throw Util.missingProperty("questionsCorrect", "QuestionsCorrect", reader),
            questionsAsked = questionsAsked ?: throw Util.missingProperty("questionsAsked", "QuestionsAsked", reader),
            completelyAnswered = completelyAnswered ?: throw Util.missingProperty("completelyAnswered", "CompletelyAnswered", reader),
            flagged = flagged ?: throw Util.missingProperty("flagged", "Flagged", reader),
            questions = questions ?: throw Util.missingProperty("questions", "Questions", reader),
            dateTimeStarted = dateTimeStarted ?: throw Util.missingProperty("dateTimeStarted", "DateTimeStarted", reader),
            dateTimeCompleted = dateTimeCompleted ?: throw Util.missingProperty("dateTimeCompleted", "DateTimeCompleted", reader),
            passed = passed ?: throw Util.missingProperty("passed", "Passed", reader)
        )
    }

    override fun toJson(writer: JsonWriter, test: TheoryTest?) {
        if (test == null) {
            // Null is refused because this adapter handles only present values; nullSafe() wraps
            // an adapter so that a null is written as JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten keys are always written, in this fixed order whatever the order of the input
        // that was read.
        writer.beginObject()
        writer.name("TestType")
        testTypeAdapter.toJson(writer, test.testType)
        writer.name("SelectionStrategy")
        stringAdapter.toJson(writer, test.selectionStrategy)
        writer.name("QuestionsCorrect")
        intAdapter.toJson(writer, test.questionsCorrect)
        writer.name("QuestionsAsked")
        intAdapter.toJson(writer, test.questionsAsked)
        writer.name("CompletelyAnswered")
        intAdapter.toJson(writer, test.completelyAnswered)
        writer.name("Flagged")
        intAdapter.toJson(writer, test.flagged)
        writer.name("Questions")
        arrayOfTheoryQuestionAdapter.toJson(writer, test.questions)
        writer.name("DateTimeStarted")
        instantAdapter.toJson(writer, test.dateTimeStarted)
        writer.name("DateTimeCompleted")
        instantAdapter.toJson(writer, test.dateTimeCompleted)
        writer.name("Passed")
        booleanAdapter.toJson(writer, test.passed)
        writer.endObject()
    }
}
