/*
 * Adds seen and flagged counts to a category's name, total and correct counts, and makes the
 * object parcelable. Percentages are recomputed on each read, and equality and hashing extend the
 * superclass's with seenCount and flagged.
 */
package uk.co.dalsanor.learn2.questionsession.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable
import uk.co.dalsanor.learn2.CategoryData

/**
 * Represents the question progress for a question category.
 */
@Parcelize
class CategoryProgress(
        override val name: String,
        override val total: Int,
        val seenCount: Int,
        override val correct: Int,
        val flagged: Int)
    : CategoryData(name, total, correct), UniquelyIdentifiable, Parcelable {

    /**
     * The category name is the identity, so progress objects for the same category share an ID.
     */
    override val uniqueID: String
        get() = name

    // Not on CategoryData.
    // This is the percentage of questions in the category that have been seen
    val seenPercentage: Int
        get() = ((seenCount.toFloat() / total.toFloat()) * 100f).toInt()

    /**
     * Truncates toward zero, so correct 7 of total 9 gives 77, not 78.
     */
    val correctPercentage: Int
        get() = ((correct.toFloat() / total.toFloat()) * 100f).toInt()

    override fun toString(): String {
        return "CategoryProgress($name: seenCount=$seenCount, correct=$correct, total=$total, flagged=$flagged)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        // The superclass comparison must pass before the fields added here are checked.
        if (!super.equals(other)) {
            return false
        }

        other as CategoryProgress

        if (seenCount != other.seenCount) return false
        if (flagged != other.flagged) return false

        return true
    }

    /**
     * Mixes in the same two extra fields that equals compares, keeping hashing consistent with
     * equality.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + seenCount
        result = 31 * result + flagged
        return result
    }
}
