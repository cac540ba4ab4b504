package uk.co.dalsanor.learn2.questionsession.data;

import uk.co.dalsanor.learn2.questionsession.QuestionWithType;

/**
 * A subclass of TheoryQuestion for 'raw' question sessions.
 * This class implements QuestionWithType and identifies itself as a
 * Non-Case Study question.
 *
 */
public class NonCaseStudyQuestion extends TheoryQuestion implements QuestionWithType {

	public NonCaseStudyQuestion() {
		super();
	}

	/**
	 * Builds from an existing TheoryQuestion through the parent copy constructor, so it can report
	 * a question type.
	 */
	public NonCaseStudyQuestion(TheoryQuestion inQuestion) {
		super(inQuestion);
	}

	/**
	 * Return the question type, as distinct from the question subtype. 
	 * @return The question type of this question, from the QuestionType enum.
	 */
	@Override
	public QuestionType getType() {
		// Fixed value. Every instance reports NonCaseStudy, whatever question it was built from.
		return QuestionType.NonCaseStudy;
	}
}
