/*
 * Converts between the JSON object for a user account and TtkUser. Child adapters are fetched once
 * from Moshi, and fromJson gathers keys in any order into nullable locals, skipping unknown ones.
 * TtkUser is built only after the closing brace. Every key except "Username" must be present and
 * non-null or fromJson throws; Username may be absent or null and then becomes null. toJson writes
 * all nine keys in a fixed order and rejects a null user.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class TtkUserJsonAdapter(moshi: Moshi) : JsonAdapter<TtkUser>() {

    /**
     * Position in this list is the index selectName returns, matched by the branches 0 to 8 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "UserID", "Username", "Email", "Leaderboard", "PassGuarantee", "PassGuaranteeStatus",
        "CanEditUsername", "EmailVerified", "Name"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "userId")
    /**
     * Same String adapter lookup as stringAdapter; only the code reading its result differs, as
     * username gets no null check.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "leaderboard")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "passGuaranteeStatus")

    override fun toString(): String = "GeneratedJsonAdapter(TtkUser)"

    override fun fromJson(reader: JsonReader): TtkUser {
        var userId: Long? = null
        var username: String? = null
        var email: String? = null
        var leaderboard: Boolean? = null
        var passGuarantee: Boolean? = null
        var passGuaranteeStatus: Int? = null
        var canEditUsername: Boolean? = null
        var emailVerified: Boolean? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for UserID throws here, naming both the property and its JSON key.
                0 -> userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "UserID", reader)
                // No elvis check here, so an explicit JSON null simply stores null, and a later
                // duplicate Username key overwrites it.
                1 -> username = nullableStringAdapter.fromJson(reader)
                2 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "Email", reader)
                3 -> leaderboard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("leaderboard", "Leaderboard", reader)
                4 -> passGuarantee = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passGuarantee", "PassGuarantee", reader)
                5 -> passGuaranteeStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passGuaranteeStatus", "PassGuaranteeStatus", reader)
                6 -> canEditUsername = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canEditUsername", "CanEditUsername", reader)
                7 -> emailVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailVerified", "EmailVerified", reader)
                8 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // username passes through unchecked, since a missing key and a JSON null both map to a
        // null username; every other local must be set.
        return TtkUser(
            userId = userId ?: throw Util.missingProperty("userId", "UserID", reader),
            username = username,
            email = email ?: throw Util.missingProperty("email", "Email", reader),
            leaderboard = leaderboard ?: throw Util.missingProperty("leaderboard", "Leaderboard",
                    reader),
            passGuarantee = passGuarantee ?: throw Util.missingProperty("passGuarantee", "PassGuarantee", reader),
            passGuaranteeStatus = passGuaranteeStatus ?: throw Util.missingProperty("passGuaranteeStatus", "PassGuaranteeStatus", reader),
            canEditUsername = canEditUsername ?: throw Util.missingProperty("canEditUsername", "CanEditUsername", reader),
            emailVerified = emailVerified ?: throw Util.missingProperty("emailVerified", "EmailVerified", reader),
            name = name ?: throw Util.missingProperty("name", "Name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, user: TtkUser?) {
        if (user == null) {
            // Refuses a null user; wrapping this adapter with nullSafe() makes a null user write
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("UserID")
        longAdapter.toJson(writer, user.userId)
        writer.name("Username")
        // The Username key is always written; what is written for a null username is left to the
        // String adapter from Moshi.
        nullableStringAdapter.toJson(writer, user.username)
        writer.name("Email")
        stringAdapter.toJson(writer, user.email)
        writer.name("Leaderboard")
        booleanAdapter.toJson(writer, user.leaderboard)
        writer.name("PassGuarantee")
        booleanAdapter.toJson(writer, user.passGuarantee)
        writer.name("PassGuaranteeStatus")
        intAdapter.toJson(writer, user.passGuaranteeStatus)
        writer.name("CanEditUsername")
        booleanAdapter.toJson(writer, user.canEditUsername)
        writer.name("EmailVerified")
        booleanAdapter.toJson(writer, user.emailVerified)
        writer.name("Name")
        stringAdapter.toJson(writer, user.name)
        writer.endObject()
    }
}
