package uk.co.dalsanor.learn2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Simple type to hold final state of a category data before it is transformed to the mathete library type.
 */
@Parcelize open class CategoryData(
    open val name: String,
    open val total: Int,
    open val correct: Int
) : Parcelable {

    /**
     * Comparing javaClass means a subclass instance never equals a plain CategoryData with the
     * same values, since the class is open.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CategoryData
        if (total != other.total) return false
        if (correct != other.correct) return false
        return name == other.name
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + total
        result = 31 * result + correct
        return result
    }
}
