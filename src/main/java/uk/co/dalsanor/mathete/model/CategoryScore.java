/*
 * Makes ACategoryScore parcelable by writing and reading its name, its correct count and its total
 * count.
 */
package uk.co.dalsanor.mathete.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryScore extends ACategoryScore implements Parcelable {

    public static final Creator<CategoryScore> CREATOR = new Parcelable.Creator<CategoryScore>() {
        @Override
        public CategoryScore createFromParcel(Parcel in) {
            return new CategoryScore(in);
        }

        @Override
        public CategoryScore[] newArray(int size) {
            return new CategoryScore[size];
        }
    };

    public CategoryScore() {
    }

    /**
     * The fields must be read in the same order that writeToParcel writes them (name, correct,
     * total); changing one of the two methods requires changing the other.
     */
    public CategoryScore(Parcel in) {
        name = in.readString();
        correctQuestions = in.readInt();
        totalQuestions = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeInt(correctQuestions);
        parcel.writeInt(totalQuestions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
