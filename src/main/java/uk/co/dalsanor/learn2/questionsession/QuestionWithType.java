/*
 * Lets a question report which QuestionType it is, as CaseStudyQuestion does.
 */
package uk.co.dalsanor.learn2.questionsession;

import uk.co.dalsanor.learn2.questionsession.data.QuestionType;

public interface QuestionWithType {
    QuestionType getType();
}
