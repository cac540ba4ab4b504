/*
 * Turns a category id into a preference key under a fixed prefix, with a null id treated as "All";
 * for example "Long Division!" becomes prefix + "long_division".
 */
package uk.co.dalsanor.mathete.bookpositionpersister

import java.util.Locale

class DefaultKeyGenerator : KeyGenerator {

    override fun getGeneratedKey(id: String?): String {
        val base = id ?: "All"
        return base
                .lowercase(Locale.US)
                .replace(Regex("[^a-zA-Z0-9\\s]"), "")
                .replace(Regex("\\s"), "_")
                .let { prefix + it }
    }

    override fun isGeneratedKey(key: String?) = key?.startsWith(prefix) ?: false

    companion object {
        const val prefix = "question_book_last_position."
    }
}
