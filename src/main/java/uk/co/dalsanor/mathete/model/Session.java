/*
 * Holds the scores, timing, dates and identifiers of one session, with accessors, a
 * text-to-Instant date parser, value equality and Android parcelling. Date strings go through
 * toInstant, which tries ISO-8601 text and then epoch milliseconds. equals and hashCode cover
 * every field except id, so two records that differ only in local id compare equal. The parcel
 * carries ten fields in a fixed order, which the Parcel constructor reads back in the same order;
 * strategy, id and testTypeId are not written, so a copy read from a parcel keeps their defaults.
 */
package uk.co.dalsanor.mathete.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.threeten.bp.Instant;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;
import uk.co.dalsanor.learn2.SessionStrategyType;

/**
 * Records data about a completed session.
 */

public class Session implements UniquelyIdentifiable, Parcelable {

    public static final int PASS_MARK = 84; //Percentage required to pass
    public static final int TYPE_LEARNING_NORMAL = 0;
    public static final int TYPE_LEARNING_CASE_STUDY = 1;
    public static final int TYPE_EXAM = 2;
    public static final int TYPE_VIEW = 3;
    public int mCorrectQuestions;
    public int mTotalQuestions;
    public long mTimeElapsed;
    public Instant mDateStarted;
    public Instant mDateCompleted;
    public int mType; //Type of session
    /**
     * Stored as an int: isPassed treats any non-zero value as passed, and setPassed(boolean)
     * writes 1 or 0.
     */
    public int mPassed; //Did this attempt result in passing the paper?
    public long mSubscriptionId = -1; //Id of subscription the session was for
    public long mRemoteId = -1; //Id of session in remote system
    public String mPaperId = ""; // Unique Id of the paper this session was for
    public SessionStrategyType strategy;
    /**
     * Local identifier, -1 until setId is called; getUniqueID returns it as text, and equals and
     * hashCode leave it out.
     */
    public long id = -1;
    public int testTypeId = -1;
    public Session() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other misreads every later field. Dates here go straight to Instant.parse, not through
     * the lenient toInstant.
     */
    public Session(Parcel in) {
        mCorrectQuestions = in.readInt();
        mTotalQuestions = in.readInt();
        mTimeElapsed = in.readLong();
        mDateStarted = Instant.parse(in.readString());
        mDateCompleted = Instant.parse(in.readString());
        mType = in.readInt();
        mPassed = in.readInt();
        mSubscriptionId = in.readLong();
        mRemoteId = in.readLong();
        mPaperId = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a plain Session.
        if (o == null || getClass() != o.getClass()) return false;

        Session session = (Session) o;

        if (mCorrectQuestions != session.mCorrectQuestions) return false;
        if (mTotalQuestions != session.mTotalQuestions) return false;
        if (mTimeElapsed != session.mTimeElapsed) return false;
        if (mType != session.mType) return false;
        if (mPassed != session.mPassed) return false;
        if (mSubscriptionId != session.mSubscriptionId) return false;
        if (mRemoteId != session.mRemoteId) return false;
        if (testTypeId != session.testTypeId) return false;
        if (mDateStarted != null ? !mDateStarted.equals(session.mDateStarted) : session.mDateStarted != null)
            return false;
        if (mDateCompleted != null ? !mDateCompleted.equals(session.mDateCompleted) : session.mDateCompleted != null)
            return false;
        if (mPaperId != null ? !mPaperId.equals(session.mPaperId) : session.mPaperId != null)
            return false;
        // The strategy values are compared by reference; id is not compared, matching hashCode.
        return strategy == session.strategy;
    }

    @Override
    public int hashCode() {
        int result = mCorrectQuestions;
        result = 31 * result + mTotalQuestions;
        // Folds the 64-bit value into 32 bits by XOR of its high and low halves.
        result = 31 * result + (int) (mTimeElapsed ^ (mTimeElapsed >>> 32));
        result = 31 * result + (mDateStarted != null ? mDateStarted.hashCode() : 0);
        result = 31 * result + (mDateCompleted != null ? mDateCompleted.hashCode() : 0);
        result = 31 * result + mType;
        result = 31 * result + mPassed;
        result = 31 * result + (int) (mSubscriptionId ^ (mSubscriptionId >>> 32));
        result = 31 * result + (int) (mRemoteId ^ (mRemoteId >>> 32));
        result = 31 * result + (mPaperId != null ? mPaperId.hashCode() : 0);
        result = 31 * result + (strategy != null ? strategy.hashCode() : 0);
        result = 31 * result + (testTypeId);
        return result;
    }

    @Override
    public String toString() {
        return "Session{" +
                "mCorrectQuestions=" + mCorrectQuestions +
                ", mTotalQuestions=" + mTotalQuestions +
                ", mTimeElapsed=" + mTimeElapsed +
                ", mDateStarted=" + mDateStarted +
                ", mDateCompleted=" + mDateCompleted +
                ", mType=" + mType +
                ", mPassed=" + mPassed +
                ", mSubscriptionId=" + mSubscriptionId +
                ", mRemoteId=" + mRemoteId +
                ", mPaperId='" + mPaperId + '\'' +
                ", strategy=" + strategy +
                ", id=" + id +
                ", testTypeId=" + testTypeId +
                '}';
    }

    public long getId(){
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTestTypeId(){
        return testTypeId;
    }

    public void setTestTypeId(int type){
        testTypeId = type;
    }

    @Override
    public String getUniqueID() {
        // For example, id 42 gives "42", and a session whose id was never set gives "-1".
        return String.valueOf(id);
    }

    @Nullable
    public Instant getDateStarted() {
        return mDateStarted;
    }

    @Nullable
    public Instant getDateCompleted() {
        return mDateCompleted;
    }

    /**
     * @param start date in string format
     */
    public void setDateStarted(String start) {
        // Text that neither format accepts sets mDateStarted to null, replacing any earlier value.
        mDateStarted = toInstant(start);
    }

    /**
     * Tries ISO-8601 instant text first; if that throws, tries the whole string as epoch
     * milliseconds, so "1500" becomes 1.5 seconds after the epoch. If both fail, both attempts are
     * logged as warnings and the result is null. A null string also ends in null, since
     * Long.parseLong rejects null with NumberFormatException.
     */
    @Nullable
    public Instant toInstant(String dateString) {
        try {
            return Instant.parse(dateString);
        } catch (Exception e) {
            Timber.w(e, "Couldn't parse date");
            try {
                long milli = Long.parseLong(dateString);
                return Instant.ofEpochMilli(milli);
            } catch (NumberFormatException pE) {
                Timber.w(e, "Couldn't parse date in old millis format");
            }
        }
        return null;
    }

    public void setDateStarted(@NonNull Instant when) {
        mDateStarted = when;
    }

    /**
     * @param completed date in string format
     */
    public void setDateCompleted(String completed) {
        mDateCompleted = toInstant(completed);
    }

    public void setDateCompleted(@NonNull Instant when) {
        mDateCompleted = when;
    }

    public long getTimeElapsed() {
        return mTimeElapsed;
    }

    public void setTimeElapsed(long timeElapsed) {
        mTimeElapsed = timeElapsed;
    }

    public int getCorrectQuestions() {
        return mCorrectQuestions;
    }

    public void setCorrectQuestions(int correctQuestions) {
        mCorrectQuestions = correctQuestions;
    }

    public int getTotalQuestions() {
        return mTotalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        mTotalQuestions = totalQuestions;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public float getPercentage() {
        // Float division: 21 correct of 25 gives 84.0, exactly PASS_MARK. With zero total
        // questions the result is NaN or infinity rather than an exception.
        return (getCorrectQuestions() * 100.0F / getTotalQuestions());
    }

    public int getPassed() {
        return mPassed;
    }

    public void setPassed(int passed) {
        mPassed = passed;
    }

    public boolean isPassed() {
        return mPassed != 0;
    }

    public void setPassed(boolean passed) {
        setPassed(passed ? 1 : 0);
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mCorrectQuestions);
        out.writeInt(mTotalQuestions);
        out.writeLong(mTimeElapsed);
        // Dates are written as ISO-8601 text by Instant.toString, the form the Parcel constructor
        // parses back.
        out.writeString(mDateStarted.toString());
        out.writeString(mDateCompleted.toString());
        out.writeInt(mType);
        out.writeInt(mPassed);
        out.writeLong(mSubscriptionId);
        out.writeLong(mRemoteId);
        out.writeString(mPaperId);
    }

    /**
     * Android looks up this static field by name to rebuild sessions from a parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    public long getSubscriptionId() {
        return mSubscriptionId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.mSubscriptionId = subscriptionId;
    }

    public long getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(long remoteId) {
        this.mRemoteId = remoteId;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public void setPaperId(String paperId) {
        this.mPaperId = paperId;
    }

    @Nullable
    public SessionStrategyType getStrategyType() {
        return strategy;
    }

    public void setStrategyType(SessionStrategyType strategyType) {
        this.strategy = strategyType;
    }
}
