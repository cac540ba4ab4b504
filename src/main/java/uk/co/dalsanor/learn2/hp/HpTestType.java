/*
 * Lists the hazard perception test variants. Each has an id, display string and icon resources,
 * the number of single- and double-hazard clips in an exam, and a pass mark. The maximum score and
 * the pass ratio are derived from those counts rather than stored.
 */
package uk.co.dalsanor.learn2.hp;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public enum HpTestType {

    CAR(0,0,0, 13, 1, 44),
    BIKE(1,0,0, 13, 1, 44),
    LGV_PCV(2,0,0, 18, 1, 67),
    ADI(3,0, 0, 13, 1, 57),
    LGV_REGISTERED(4,0, 0, 13, 1, 57);

    public static final HpTestType DEFAULT = CAR;

    public final int id;
    @StringRes
    public final int name;
    @DrawableRes
    public final int icon;
    public final int examSingleHazardVideoCount;
    public final int examDoubleHazardVideoCount;
    public final int passMark;


    HpTestType(int id,
               @StringRes int name,
               @DrawableRes int icon,
               int examSingleHazardVideoCount,
               int examDoubleHazardVideoCount,
               int passMark) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.examSingleHazardVideoCount = examSingleHazardVideoCount;
        this.examDoubleHazardVideoCount = examDoubleHazardVideoCount;
        this.passMark = passMark;
    }

    /**
     * Divides the pass mark by getExamTotalPossibleScore, so CAR gives 44 / 75 ≈ 0.587. Every
     * constant has one double-hazard clip, so the divisor is never zero.
     */
    public float getPassMarkRatio() {
        final int examTotalPossibleScore = getExamTotalPossibleScore();
        return (float) passMark / (float) examTotalPossibleScore;
    }

    // Double-hazard clips score up to 10 points, single-hazard clips up to 5
    public int getExamTotalPossibleScore() {
        // For example CAR gives 1 × 10 + 13 × 5 = 75, and LGV_PCV gives 1 × 10 + 18 × 5 = 100.
        return (examDoubleHazardVideoCount * 10) + (examSingleHazardVideoCount * 5);
    }

   /**
    * Searches values() in order and returns null for an id that no constant has, such as 5.
    */
   @Nullable
    public static HpTestType findById(int id) {
       for (HpTestType value : values()) {
           if (value.id == id) {
               return value;
           }
       }
       return null;
   }
}
