/*
 * Looks a question up in the given table by the id it is passed, with no mapping of the id.
 */
package uk.co.dalsanor.learn2;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public class SimpleQuestionMapper implements MyApplicationBase.IQuestionMapper {
    @Override
    public TheoryQuestion getQuestionFromId(String id, IDbTable<TheoryQuestion> map) {
        return map.getItem(id);
    }
}
