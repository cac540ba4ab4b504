/*
 * A theory question that also carries a case study and reports its type as case study. It travels
 * between components as a Parcelable. The parent's fields are written first and the case study
 * after them, and the Parcel constructor reads them back in that same order.
 */
package uk.co.dalsanor.learn2.questionsession;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.dalsanor.learn2.questionsession.data.QuestionType;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public class CaseStudyQuestion extends TheoryQuestion implements QuestionWithType, Parcelable {
    /**
     * Copies the given question through the parent copy constructor; the case study starts out
     * null.
     */
    public CaseStudyQuestion(TheoryQuestion question) {
        super(question);
    }

    /**
     * Leaves the case study null until setCaseStudy is called.
     */
    public CaseStudyQuestion() {}

    public CaseStudyQuestion(Parcel source) {
        super(source);
        // This must come after super(source) so the read order matches writeToParcel; the class
        // loader lets the nested case study be rebuilt.
        this.mCaseStudy = source.readParcelable(TheoryCaseStudy.class
                .getClassLoader());
    }

    public TheoryCaseStudy mCaseStudy;

    @Override
    public QuestionType getType() {
        return QuestionType.CaseStudy;
    }

    public TheoryCaseStudy getCaseStudy() {
        return mCaseStudy;
    }

    public void setCaseStudy(TheoryCaseStudy caseStudy) {
        mCaseStudy = caseStudy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mCaseStudy, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, and it delegates to the
     * Parcel constructor.
     */
    public static final Creator<CaseStudyQuestion> CREATOR = new Creator<CaseStudyQuestion>() {
        @Override
        public CaseStudyQuestion createFromParcel(Parcel in) {
            return new CaseStudyQuestion(in);
        }

        @Override
        public CaseStudyQuestion[] newArray(int size) {
            return new CaseStudyQuestion[size];
        }
    };

}
