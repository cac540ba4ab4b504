package uk.co.dalsanor.learn2.questionsession.data;

/**
 * Question type/subtype - specifies which subclass of TheoryQuestion is
 * actually being used.
 *
 */
public enum QuestionType {
	CaseStudy, NonCaseStudy
}
