/*
 * Combines a session type code from the SESSION_TYPE_ constants, a SessionStrategyType and the
 * QuestionSelectionStrategy that picks the questions, and carries all three across a Parcel.
 * writeToParcel and the Parcel constructor must keep the same order: selection strategy, then
 * strategy type, then type code. mType is the only field that is not final, so it can change after
 * construction, and it takes part in both equals and hashCode.
 */
package uk.co.dalsanor.learn2.questionsession.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import uk.co.dalsanor.learn2.SessionStrategyType;

public class SessionStrategy implements Parcelable {

    /**
     * Constant for unknown session type.
     */
    public static final int SESSION_TYPE_UNDEFINED = -1;
    /**
     * Constant for a "learning question" type.
     */
    public static final int SESSION_TYPE_LEARNING_QUESTIONS = 0;
    /**
     * Constant for a "learning case study" type.
     */
    public static final int SESSION_TYPE_LEARNING_CASE_STUDY = 1;
    /**
     * Constant for an "exam" type.
     */
    public static final int SESSION_TYPE_EXAM = 2;
    /**
     * Constant for a "view" type.
     */
    public static final int SESSION_TYPE_VIEW = 3;

    /**
     * Changing this while the object sits in a hash-based collection changes its hashCode, so
     * lookups for it would no longer find it.
     */
    public int mType;
    public final QuestionSelectionStrategy mSelectionStrategy;
    public final SessionStrategyType mSessionStrategyType;

    public SessionStrategy(int type, @NonNull SessionStrategyType sessionStrategyType, @NonNull QuestionSelectionStrategy selectionStrategy) {
        mType = type;
        mSessionStrategyType = sessionStrategyType;
        mSelectionStrategy = selectionStrategy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SessionStrategy that = (SessionStrategy) o;
        if (mType != that.mType) return false;
        // Compared with !=, so the two SessionStrategyType values count as equal only when they
        // are the same instance.
        if(mSessionStrategyType != that.mSessionStrategyType) return false;
        if(mSelectionStrategy != null){
            return mSelectionStrategy.equals(that.mSelectionStrategy);
        } else {
            return that.mSelectionStrategy == null;
        }
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals checks, with a null field adding 0, so equal
        // strategies get equal hashes.
        int result = mSessionStrategyType != null ? mSessionStrategyType.hashCode() : 0;
        result = 31 * result + (mSelectionStrategy != null ? mSelectionStrategy.hashCode() : 0);
        result = 31 * result + mType;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also writes the class name, which lets readParcelable find
        // QuestionSelectionStrategy.CREATOR on the way back.
        dest.writeParcelable(mSelectionStrategy, 0);
        // Written with Java serialization, so the value must be Serializable for the cast on read
        // to succeed.
        dest.writeSerializable(mSessionStrategyType);
        dest.writeInt(mType);
    }

    public static final Parcelable.Creator<SessionStrategy> CREATOR = new Parcelable.Creator<SessionStrategy>() {
        public SessionStrategy createFromParcel(Parcel in) {
            return new SessionStrategy(in);
        }

        public SessionStrategy[] newArray(int size) {
            return new SessionStrategy[size];
        }
    };

    public SessionStrategy(Parcel in){
        // Reads back in exactly the order writeToParcel wrote; a change on one side must be
        // matched on the other.
        mSelectionStrategy = in.readParcelable(QuestionSelectionStrategy.class.getClassLoader());
        mSessionStrategyType = (SessionStrategyType) in.readSerializable();
        mType = in.readInt();
    }

    @Override
    public String toString() {
        // Lists only the selection strategy and the type code, not the SessionStrategyType.
        return "SessionStrategy{" +
                "mSelectionStrategy=" + mSelectionStrategy +
                ", mType=" + mType +
                '}';
    }

    public int getType() {
        return mType;
    }

    public QuestionSelectionStrategy getSelectionStrategy() {
        return mSelectionStrategy;
    }

    public SessionStrategyType getSessionStrategyType() {
        return mSessionStrategyType;
    }
}
