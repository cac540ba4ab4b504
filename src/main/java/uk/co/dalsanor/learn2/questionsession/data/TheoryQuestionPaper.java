/*
 * Models a question paper node read from XML by Simple XML: a name, a paper type, optional
 * subtypes, and lists of question and case study GUIDs. Name, PaperType and QuestionIDs are
 * required elements, so reading XML without one of them fails, while the others may be absent.
 * questionList and caseStudyList have no XML mapping and are set through their setters or
 * directly. equals, hashCode, toString and the copy constructor all ignore those two lists.
 */
package uk.co.dalsanor.learn2.questionsession.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import uk.co.dalsanor.mathete.model.Guid;
import uk.co.dalsanor.mathete.model.QuestionNode;

@Root (name="TheoryQuestionPaper", strict=false)
public class TheoryQuestionPaper extends QuestionNode implements Parcelable {

	// Each GUID child of CaseStudyIDs becomes one list entry; if the CaseStudyIDs element is
	// absent, the list stays null.
	@ElementList (entry = "GUID", name = "CaseStudyIDs", required = false)
	public List<Guid> caseStudyIDs;

	@Element (name = "Name")
	public String name;

	@Element (name = "PaperSubtypes", required = false)
	public String paperSubtypes;
	
	@Element (name = "PaperType")
	public String paperType;

	// Unlike CaseStudyIDs, this list is required in the XML.
	@ElementList (entry = "GUID", name = "QuestionIDs")
	public List<Guid> questionIDs;
	
	// Not mapped to XML, and the copy constructor does not copy them, so a copy starts with both
	// lists null.
	public List<TheoryQuestion> questionList;
	public List<TheoryCaseStudy> caseStudyList;
	
	public TheoryQuestionPaper() {
	}

	// Copies the base node state and the five XML fields. The GUID lists are shared with the
	// source, not duplicated, so changing one paper's list changes the other's.
	public TheoryQuestionPaper(TheoryQuestionPaper document) {

		super(document);
		setCaseStudyIDs(document.getCaseStudyIDs());
		setName(document.getName());
		setPaperSubtypes(document.getPaperSubtypes());
		setPaperType(document.getPaperType());
		setQuestionIDs(document.getQuestionIDs());
	}

	public TheoryQuestionPaper(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// writeTypedList writes each Guid through its own writeToParcel, which needs Guid to be
		// Parcelable.
		dest.writeTypedList(this.caseStudyIDs);
		
	}
	
	@Override
	public String toString() {
		return "TheoryQuestionPaper [caseStudyIDs=" + caseStudyIDs + ", name=" + name + ", paperSubtypes=" + paperSubtypes
				+ ", paperType=" + paperType + ", questionIDs=" + questionIDs + "]";
	}

	@Override
	public int hashCode() {

		final int prime = 31;
		// Folds the base hash with the five XML fields, counting null as 0. For example, a paper
		// with every field null hashes to base*31^5, with ordinary int overflow.
		int result = super.hashCode();
		result = prime * result
				+ ((caseStudyIDs == null) ? 0 : caseStudyIDs.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result
				+ ((paperSubtypes == null) ? 0 : paperSubtypes.hashCode());
		result = prime * result
				+ ((paperType == null) ? 0 : paperType.hashCode());
		result = prime * result
				+ ((questionIDs == null) ? 0 : questionIDs.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		
		if (this == obj) {
			return true;
		}

		// The base check runs first; the instanceof test that follows lets a subclass instance
		// equal a paper when all of its fields match.
		if (!super.equals(obj)) {
			return false;
		}

		if (!(obj instanceof TheoryQuestionPaper)) {
			return false;
		}

		TheoryQuestionPaper other = (TheoryQuestionPaper) obj;

		// Each of the five XML fields must match, with null equal only to null; questionList and
		// caseStudyList are never compared.
		if (caseStudyIDs == null) {

			if (other.caseStudyIDs != null) {
				return false;
			}
		}
		else if (!caseStudyIDs.equals(other.caseStudyIDs)) {
			return false;
		}

		if (name == null) {

			if (other.name != null) {
				return false;
			}
		}
		else if (!name.equals(other.name)) {
			return false;
		}

		if (paperSubtypes == null) {

			if (other.paperSubtypes != null) {
				return false;
			}
		}
		else if (!paperSubtypes.equals(other.paperSubtypes)) {
			return false;
		}

		if (paperType == null) {

			if (other.paperType != null) {
				return false;
			}
		}
		else if (!paperType.equals(other.paperType)) {
			return false;
		}

		if (questionIDs == null) {

			if (other.questionIDs != null) {
				return false;
			}
		}
		else if (!questionIDs.equals(other.questionIDs)) {
			return false;
		}

		return true;
	}

	public List<Guid> getCaseStudyIDs() {
		return caseStudyIDs;
	}
	public void setCaseStudyIDs(List<Guid> caseStudyIDs) {
		this.caseStudyIDs = caseStudyIDs;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPaperSubtypes() {
		return paperSubtypes;
	}
	public void setPaperSubtypes(String paperSubtypes) {
		this.paperSubtypes = paperSubtypes;
	}
	public String getPaperType() {
		return paperType;
	}
	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}
	public List<Guid> getQuestionIDs() {
		return questionIDs;
	}
	public void setQuestionIDs(List<Guid> questionIDs) {
		this.questionIDs = questionIDs;
	}

	public List<TheoryQuestion> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<TheoryQuestion> questionList) {
		this.questionList = questionList;
	}

	public List<TheoryCaseStudy> getCaseStudyList() {
		return caseStudyList;
	}

	public void setCaseStudyList(List<TheoryCaseStudy> caseStudyList) {
		this.caseStudyList = caseStudyList;
	}
	
	public static final Parcelable.Creator<TheoryQuestionPaper> CREATOR = new Parcelable.Creator<TheoryQuestionPaper>() {

		@Override
		public TheoryQuestionPaper createFromParcel(Parcel in) {
			return new TheoryQuestionPaper(in);
		}

		@Override
		public TheoryQuestionPaper[] newArray(int size) {
			return new TheoryQuestionPaper[size];
		}
	};
}
