/*
 * Holds one Rule element of a Category: an integer rule id, a selection count and the QuestionIDs
 * text, all copied into a TestTypeEntry by the converter.
 */
package uk.co.dalsanor.learn2.todtt.examparser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Rule", strict = false)
public class Rule {
    @Element(name = "RuleID")
    public int ruleId;

    @Element(name = "SelectionCount")
    public int selectionCount;

    /**
     * Kept as a single string and passed on unparsed to TestTypeEntry.questionIds.
     */
    @Element(name = "QuestionIDs")
    public String questionIds;

    public int getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getSelectionCount() {
        return this.selectionCount;
    }

    public void setSelectionCount(int selectionCount) {
        this.selectionCount = selectionCount;
    }

    public String getQuestionIds() {
        return this.questionIds;
    }

    public void setQuestionIds(String questionIds) {
        this.questionIds = questionIds;
    }
}
