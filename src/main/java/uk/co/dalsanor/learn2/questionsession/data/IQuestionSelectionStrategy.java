/*
 * Declares the type code and requested question count that describe how questions are chosen.
 */
package uk.co.dalsanor.learn2.questionsession.data;

public interface IQuestionSelectionStrategy {

	int getType();
	int getRequestedSize();
}
