/*
 * Holds one description of how questions are chosen for a session: a type code, a requested size
 * and an optional Bundle of arguments keyed by the ARG_ constants. All three fields are final and
 * set once, either from the first constructor or from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order: bundle, then type, then size. equals compares the
 * arguments by contents through GeneralUtils.equalBundles, while hashCode uses only type and size.
 */
package uk.co.dalsanor.learn2.questionsession.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.dalsanor.imagitechlibrary.GeneralUtils;

/**
 * Strategy type for question selection during a session.<br>
 * Note the arguments are not the same across different strategy types.
 */
public class QuestionSelectionStrategy implements IQuestionSelectionStrategy, Parcelable {

	/**
	 * Codes held in mStrategyType and written to a Parcel as a plain int, so renumbering one
	 * changes how an existing int value is read.
	 */
	public static final int TYPE_BY_CATEGORY   = 0;
	public static final int TYPE_BY_FORMULA    = 1;
	public static final int TYPE_BY_PAPER      = 2;
	public static final int TYPE_BY_CASE_STUDY = 3;
	public static final int TYPE_BY_IDS        = 4;
	public static final int TYPE_BY_PAGE_KEYS  = 5;
	public static final int TYPE_BY_SESSION_ID = 6;

	/**
	 * Keys into mArguments; two constants sharing the same string would read and overwrite the
	 * same Bundle entry.
	 */
	public static final String ARG_PAPERID     = "paperId";
	public static final String ARG_CATEGORIES  = "categories";
	public static final String ARG_CASE_STUDY_ID  = "caseStudyId";
	public static final String ARG_FLAGGED = "flagged";
	public static final String ARG_QUERY = "query";
	public static final String ARG_PAGE_KEYS = "page_keys";
	public static final String ARG_QUESTION_IDS = "question_ids";
	public static final String ARG_SESSION_ID = "sessionId";
	public static final String ARG_PRIORITISE_LEAST_SEEN = "leastSeen";

	/**
	 * May be null; callers that cannot go on without arguments should use requireArguments.
	 */
	public final Bundle mArguments;
	public final int mStrategyType;
	public final int mRequestedSize;

	public QuestionSelectionStrategy(int type, int requestedSize, @Nullable Bundle arguments) {
		mStrategyType = type;
		mRequestedSize = requestedSize;
		mArguments = arguments;
	}

	@Override
	public int getType(){
		return mStrategyType;
	}

	@Override
	public int getRequestedSize(){
		return mRequestedSize;
	}

	public @Nullable Bundle getArguments(){
		return mArguments;
	}

	/**
	 * Fails with NullPointerException where the arguments are first needed, instead of handing
	 * back null.
	 */
	public @NonNull Bundle requireArguments(){
		if(mArguments == null){
			throw new NullPointerException("Arguments must not be null.");
		}
		return mArguments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order written here must match the order the Parcel constructor reads.
		dest.writeBundle(mArguments);
		dest.writeInt(mStrategyType);
		dest.writeInt(mRequestedSize);
	}

	/**
	 * Rebuilds an instance from a Parcel through the Parcel constructor.
	 */
	public static final Parcelable.Creator<QuestionSelectionStrategy> CREATOR = new Parcelable.Creator<QuestionSelectionStrategy>() {
		public QuestionSelectionStrategy createFromParcel(Parcel in) {
			return new QuestionSelectionStrategy(in);
		}

		public QuestionSelectionStrategy[] newArray(int size) {
			return new QuestionSelectionStrategy[size];
		}
	};

	public QuestionSelectionStrategy(Parcel in){
		// The class loader is set on the read bundle so Parcelable values stored in it can be
		// resolved.
		mArguments = in.readBundle(this.getClass().getClassLoader());
		mStrategyType = in.readInt();
		mRequestedSize = in.readInt();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		QuestionSelectionStrategy that = (QuestionSelectionStrategy) o;
		if (mStrategyType != that.mStrategyType) return false;
		if (mRequestedSize != that.mRequestedSize) return false;
		// Null arguments match only null arguments; non-null ones are passed with the other side's
		// bundle, possibly null, to GeneralUtils.equalBundles.
		if (mArguments != null) {
			return GeneralUtils.equalBundles(mArguments, that.mArguments);
		} else {
			return that.mArguments == null;
		}
	}

	@Override
	public int hashCode() {
		// Bundle does not override hashCode, so the arguments are left out to stay consistent
		// with equals, which compares them by contents.
		int result = 0;
		// For example, type 2 and size 10 give 31*(31*0+2)+10 = 72, whatever the arguments hold.
		result = 31 * result + mStrategyType;
		result = 31 * result + mRequestedSize;
		return result;
	}

	@Override
	public String toString() {
		return "QuestionSelectionStrategy{" +
				"mArguments=" + mArguments +
				", mStrategyType=" + mStrategyType +
				", mRequestedSize=" + mRequestedSize +
				'}';
	}
}
