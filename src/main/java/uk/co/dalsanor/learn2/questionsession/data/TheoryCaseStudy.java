/*
 * Models a case study question node read from XML by the Simple XML framework: text, an optional
 * image and video file, a case study type and a QuestionIDs object for the questions it groups.
 * The root is not strict, so XML elements with no matching field are skipped, and every element
 * here is optional. The copy constructor, equals, hashCode and the parcel methods all cover the
 * same six fields of this class. From the base node, a parcel carries only uniqueID and
 * subsetMask, written in the order the private Parcel constructor reads them.
 */
package uk.co.dalsanor.learn2.questionsession.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import uk.co.dalsanor.learn2.QuestionIDs;
import uk.co.dalsanor.mathete.model.Guid;
import uk.co.dalsanor.mathete.model.QuestionNode;

@Root (name="TheoryCaseStudy", strict=false)
public class TheoryCaseStudy extends QuestionNode implements Parcelable {

	// Known values for the CaseStudyType and VideoType elements; the fields are plain strings, so
	// any other value is accepted as well.
	public static final String CASE_STUDY_TYPE_VIDEO = "tcstVideo";
	public static final String VIDEO_TYPE_OFFICIAL_CGI = "tvtCGIOfficial";

	// Each element here has required=false, so a missing element leaves its field null rather than
	// failing the read.
	@Element (name = "ImageFileName", required = false) 
	public @Nullable
	String imageFileName;

	@Element (name = "QuestionIDs", required = false)
	public QuestionIDs questionIDs;

	@Element (name = "Text", required = false) 
	public String text;
	
	@Element (name = "CaseStudyType", required = false)
	public String type;
	
	@Element (name = "VideoFileName", required = false)
	public @Nullable String videoFileName;

	@Element (name = "VideoType", required = false)
	public String videoType;

	public TheoryCaseStudy() {
	}

	// Copies only the base node state; every field of this class stays null.
	public TheoryCaseStudy(QuestionNode node) {
		super(node);
	}

	// Besides the base node state, all six fields of this class are copied. The
	// QuestionIDs object is shared, not duplicated.
	public TheoryCaseStudy(TheoryCaseStudy theoryCaseStudy) {

		super(theoryCaseStudy);
		setImageFileName(theoryCaseStudy.getImageFileName());
		setQuestionIDs(theoryCaseStudy.getQuestionIDs());
		setText(theoryCaseStudy.getText());
		setType(theoryCaseStudy.getType());
		setVideoFileName(theoryCaseStudy.getVideoFileName());
		setVideoType(theoryCaseStudy.getVideoType());
	}

   // Requires the exact same class, so a subclass instance never equals a TheoryCaseStudy. After
   // the base check, all six fields must match, with null equal only to null.
   @Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		if (!super.equals(o))
			return false;

		TheoryCaseStudy that = (TheoryCaseStudy) o;

		if (imageFileName != null ? !imageFileName.equals(that.imageFileName) : that.imageFileName != null)
			return false;
		if (questionIDs != null ? !questionIDs.equals(that.questionIDs) : that.questionIDs != null)
			return false;
		if (text != null ? !text.equals(that.text) : that.text != null)
			return false;
		if (type != null ? !type.equals(that.type) : that.type != null)
			return false;
		if (videoFileName != null ? !videoFileName.equals(that.videoFileName) : that.videoFileName != null)
			return false;
		return videoType != null ? videoType.equals(that.videoType) : that.videoType == null;

	}

	@Override
	public int hashCode()
	{
		// Starts from the base hash and folds in the same six fields that equals checks, with a
		// null field adding 0.
		int result = super.hashCode();
		result = 31 * result + (imageFileName != null ? imageFileName.hashCode() : 0);
		result = 31 * result + (questionIDs != null ? questionIDs.hashCode() : 0);
		result = 31 * result + (text != null ? text.hashCode() : 0);
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (videoFileName != null ? videoFileName.hashCode() : 0);
		result = 31 * result + (videoType != null ? videoType.hashCode() : 0);
		return result;
	}

	public String getImageFileName() {
		return imageFileName;
	}
	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}
	public QuestionIDs getQuestionIDs() {
		return questionIDs;
	}
	public void setQuestionIDs(QuestionIDs questionIDs) {
		this.questionIDs = questionIDs;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public @Nullable String getVideoFileName() {
		return videoFileName;
	}

	public void setVideoFileName(@Nullable String videoFileName) {
		this.videoFileName = videoFileName;
	}

	public String getVideoType() {
		return videoType;
	}
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		// Includes subsetMask and uniqueID from the base but leaves out type and both video
		// fields.
		sb.append("ImageFileName = ").append(getImageFileName())
		.append(", QuestionIDs = {").append(getQuestionIDs()).append("}")
		.append(", SubsetMask = ").append(getSubsetMask())
		.append(", Text = ").append(getText())
		.append(", UniqueID = ").append(getUniqueID())
		.append(", ");

		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written order: image, question IDs, text, uniqueID, subsetMask, type, video file, then
		// video type. The private Parcel constructor reads in that same order, so any change here
		// must be made there too.
		dest.writeString(imageFileName);
		dest.writeParcelable(questionIDs, 0);
		dest.writeString(text);
		dest.writeParcelable(uniqueID, 0);
		dest.writeInt(subsetMask);
		dest.writeString(type);
		dest.writeString(videoFileName);
		dest.writeString(videoType);
	}

	public static final Parcelable.Creator<TheoryCaseStudy> CREATOR = new Parcelable.Creator<TheoryCaseStudy>(){

		@Override
		public TheoryCaseStudy createFromParcel(Parcel source) {
			return new TheoryCaseStudy(source);
		}

		@Override
		public TheoryCaseStudy[] newArray(int size) {
			return new TheoryCaseStudy[size];
		}
	};

	// Reachable only through CREATOR. Only uniqueID and subsetMask are set on the base; its other
	// state keeps whatever the implicit no-argument base constructor gives it.
	private TheoryCaseStudy(Parcel in){
		setImageFileName(in.readString());
		// The QuestionIDs class loader lets readParcelable locate that class's CREATOR.
		setQuestionIDs(in.readParcelable(QuestionIDs.class.getClassLoader()));
		setText(in.readString());
		uniqueID = in.readParcelable(Guid.class.getClassLoader());
		subsetMask = in.readInt();
		setType(in.readString());
		setVideoFileName(in.readString());
		setVideoType(in.readString());
	}
}
