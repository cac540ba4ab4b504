package uk.co.dalsanor.learn2.questionsession.data;

import android.os.Parcel;
import android.os.Parcelable;

import uk.co.dalsanor.mathete.model.MVQuestion;

/**
 * A question of the theory test dataset, as stored in the theory_questions table. Up to six
 * answers are held; the correct ones come first, so answers 1 to getCorrectAnswerCount() are the
 * correct answers before any reordering. Equality comes from MVQuestion: the same class, unique
 * ID, subset mask and answer ordering type.
 */
public class TheoryQuestion extends MVQuestion implements Parcelable {

	// One per answer column of the table.
	private static final int MAX_ANSWER_COUNT = 6;

	private String answer1;
	private String answer2;
	private String answer3;
	private String answer4;
	private String answer5;
	private String answer6;
	// INIT_INT marks a count as unset, and the table leaves unset counts out of its rows.
	private int answerCount = INIT_INT;
	private String category;
	private int correctAnswerCount = INIT_INT;
	private String difficulty;
	private String explanation;
	private String externalID;
	private String hint;
	private String htmlBookLinks;
	private String question;
	private String questionID;
	private String questionMedia;
	private String questionMediaType;
	private String questionType;
	private String bandName;
	private String bandNumber;
	private String externalExplanation;
	private String externalHint;
	private String externalQuestionMedia;
	private String externalQuestionMediaHiRes;

	/**
	 * Answers are ordered automatically: lettered, true/false and numeric answers are sorted, an
	 * "All of these answers" option keeps the authored order, and other answers are shuffled.
	 */
	public TheoryQuestion() {
		super(AnswerOrderingType.AUTOMATIC);
	}

	/**
	 * Copies every stored field and the answer ordering type, but not the answer ordering itself,
	 * so the copy generates its own. A null question gives an empty question.
	 */
	public TheoryQuestion(TheoryQuestion theoryQuestion) {
		super(theoryQuestion, theoryQuestion != null ? theoryQuestion.getAnswerOrderingType() : AnswerOrderingType.AUTOMATIC);
		if (theoryQuestion != null) {
			setAnswer1(theoryQuestion.getAnswer1());
			setAnswer2(theoryQuestion.getAnswer2());
			setAnswer3(theoryQuestion.getAnswer3());
			setAnswer4(theoryQuestion.getAnswer4());
			setAnswer5(theoryQuestion.getAnswer5());
			setAnswer6(theoryQuestion.getAnswer6());
			setAnswerCount(theoryQuestion.getAnswerCount());
			setCategory(theoryQuestion.getCategory());
			setCorrectAnswerCount(theoryQuestion.getCorrectAnswerCount());
			setDifficulty(theoryQuestion.getDifficulty());
			setExplanation(theoryQuestion.getExplanation());
			setExternalID(theoryQuestion.getExternalID());
			setHint(theoryQuestion.getHint());
			setHtmlBookLinks(theoryQuestion.getHtmlBookLinks());
			setQuestion(theoryQuestion.getQuestion());
			setQuestionID(theoryQuestion.getQuestionID());
			setQuestionMedia(theoryQuestion.getQuestionMedia());
			setQuestionMediaType(theoryQuestion.getQuestionMediaType());
			setQuestionType(theoryQuestion.getQuestionType());
			setBandName(theoryQuestion.getBandName());
			setBandNumber(theoryQuestion.getBandNumber());
			setExternalExplanation(theoryQuestion.getExternalExplanation());
			setExternalHint(theoryQuestion.getExternalHint());
			setExternalQuestionMedia(theoryQuestion.getExternalQuestionMedia());
			setExternalQuestionMediaHiRes(theoryQuestion.getExternalQuestionMediaHiRes());
		}
	}

	/**
	 * Reads the MVQuestion state first, then the fields in the order writeToParcel writes them.
	 */
	public TheoryQuestion(Parcel in) {
		super(in);
		answer1 = in.readString();
		answer2 = in.readString();
		answer3 = in.readString();
		answer4 = in.readString();
		answer5 = in.readString();
		answer6 = in.readString();
		answerCount = in.readInt();
		category = in.readString();
		correctAnswerCount = in.readInt();
		difficulty = in.readString();
		explanation = in.readString();
		externalID = in.readString();
		hint = in.readString();
		htmlBookLinks = in.readString();
		question = in.readString();
		questionID = in.readString();
		questionMedia = in.readString();
		questionMediaType = in.readString();
		questionType = in.readString();
		bandName = in.readString();
		bandNumber = in.readString();
		externalExplanation = in.readString();
		externalHint = in.readString();
		externalQuestionMedia = in.readString();
		externalQuestionMediaHiRes = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Must match the read order of the Parcel constructor.
		dest.writeString(answer1);
		dest.writeString(answer2);
		dest.writeString(answer3);
		dest.writeString(answer4);
		dest.writeString(answer5);
		dest.writeString(answer6);
		dest.writeInt(answerCount);
		dest.writeString(category);
		dest.writeInt(correctAnswerCount);
		dest.writeString(difficulty);
		dest.writeString(explanation);
		dest.writeString(externalID);
		dest.writeString(hint);
		dest.writeString(htmlBookLinks);
		dest.writeString(question);
		dest.writeString(questionID);
		dest.writeString(questionMedia);
		dest.writeString(questionMediaType);
		dest.writeString(questionType);
		dest.writeString(bandName);
		dest.writeString(bandNumber);
		dest.writeString(externalExplanation);
		dest.writeString(externalHint);
		dest.writeString(externalQuestionMedia);
		dest.writeString(externalQuestionMediaHiRes);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<TheoryQuestion> CREATOR = new Parcelable.Creator<TheoryQuestion>() {

		@Override
		public TheoryQuestion createFromParcel(Parcel source) {
			return new TheoryQuestion(source);
		}

		@Override
		public TheoryQuestion[] newArray(int size) {
			return new TheoryQuestion[size];
		}
	};

	/**
	 * Returns answers 1 to getAnswerCount() in their stored order, correct answers first. An unset
	 * count gives an empty array, and a count above six is capped at six.
	 */
	@Override
	public String[] getAnswerTexts() {
		final String[] all = {answer1, answer2, answer3, answer4, answer5, answer6};
		final int count = Math.max(0, Math.min(answerCount, MAX_ANSWER_COUNT));
		final String[] answerTexts = new String[count];
		System.arraycopy(all, 0, answerTexts, 0, count);
		return answerTexts;
	}

	/**
	 * The category is the only category name a theory question has.
	 */
	@Override
	public String getCategoryName() {
		return category;
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	public String getAnswer3() {
		return answer3;
	}

	public void setAnswer3(String answer3) {
		this.answer3 = answer3;
	}

	public String getAnswer4() {
		return answer4;
	}

	public void setAnswer4(String answer4) {
		this.answer4 = answer4;
	}

	public String getAnswer5() {
		return answer5;
	}

	public void setAnswer5(String answer5) {
		this.answer5 = answer5;
	}

	public String getAnswer6() {
		return answer6;
	}

	public void setAnswer6(String answer6) {
		this.answer6 = answer6;
	}

	@Override
	public int getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public int getCorrectAnswerCount() {
		return correctAnswerCount;
	}

	public void setCorrectAnswerCount(int correctAnswerCount) {
		this.correctAnswerCount = correctAnswerCount;
	}

	public String getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(String difficulty) {
		this.difficulty = difficulty;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getExternalID() {
		return externalID;
	}

	public void setExternalID(String externalID) {
		this.externalID = externalID;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getHtmlBookLinks() {
		return htmlBookLinks;
	}

	public void setHtmlBookLinks(String htmlBookLinks) {
		this.htmlBookLinks = htmlBookLinks;
	}

	@Override
	public String getQuestion() {
		return question;
	}

	@Override
	public void setQuestion(String question) {
		this.question = question;
	}

	public String getQuestionID() {
		return questionID;
	}

	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}

	@Override
	public String getQuestionMedia() {
		return questionMedia;
	}

	public void setQuestionMedia(String questionMedia) {
		this.questionMedia = questionMedia;
	}

	public String getQuestionMediaType() {
		return questionMediaType;
	}

	public void setQuestionMediaType(String questionMediaType) {
		this.questionMediaType = questionMediaType;
	}

	public String getQuestionType() {
		return questionType;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public String getBandName() {
		return bandName;
	}

	public void setBandName(String bandName) {
		this.bandName = bandName;
	}

	public String getBandNumber() {
		return bandNumber;
	}

	public void setBandNumber(String bandNumber) {
		this.bandNumber = bandNumber;
	}

	public String getExternalExplanation() {
		return externalExplanation;
	}

	public void setExternalExplanation(String externalExplanation) {
		this.externalExplanation = externalExplanation;
	}

	public String getExternalHint() {
		return externalHint;
	}

	public void setExternalHint(String externalHint) {
		this.externalHint = externalHint;
	}

	public String getExternalQuestionMedia() {
		return externalQuestionMedia;
	}

	public void setExternalQuestionMedia(String externalQuestionMedia) {
		this.externalQuestionMedia = externalQuestionMedia;
	}

	public String getExternalQuestionMediaHiRes() {
		return externalQuestionMediaHiRes;
	}

	public void setExternalQuestionMediaHiRes(String externalQuestionMediaHiRes) {
		this.externalQuestionMediaHiRes = externalQuestionMediaHiRes;
	}
}
