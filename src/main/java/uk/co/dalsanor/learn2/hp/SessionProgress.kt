/*
 * Parcelable record of one session's progress, with helpers that score it against five points per
 * hazard.
 */
package uk.co.dalsanor.learn2.hp

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class SessionProgress(
    val _id: Long = 0L,
    val date: Long,
    val sessionType: Int,
    val hazardCount: Int,
    val videoCount: Int,
    val cheatCount: Int,
    val score: Int,
    val passed: Boolean,
    val testType: HpTestType
) : Parcelable {
    /**
     * Int score divided by a Float total is float division: score 12 with 3 hazards gives 12 / 15
     * * 100 = 80.0; hazardCount 0 gives NaN or Infinity.
     */
    fun percentage(): Float {
        return score / totalPossibleScore() * 100f
    }

    fun totalPossibleScore(): Float {
        return hazardCount * MAX_SCORE_PER_HAZARD.toFloat()
    }

    companion object {
        const val TYPE_PRACTICE = 102
        const val TYPE_EXAM = 101
        const val MAX_SCORE_PER_HAZARD = 5
    }

    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        TODO("Not yet implemented")
    }

}
