/*
 * Flattens one rule of the exam XML into a single record that also carries its test type and
 * category names, so each rule can be stored and compared on its own. The id starts at -1, is set
 * later through setUniqueID and is read as a string through getUniqueID. Equality and hashing use
 * the five content fields and leave the id out.
 */
package uk.co.dalsanor.learn2.todtt.examparser;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

public class TestTypeEntry implements UniquelyIdentifiable {
    /**
     * Stays -1 until setUniqueID is called, so a fresh entry reports the unique ID "-1".
     */
    public long id;
    public String testTypeName;
    public String categoryName;
    /**
     * This is a long while Rule.ruleId is an int; the converter widens the value.
     */
    public long ruleId;
    public int selectionCount;
    public String questionIds;

    public TestTypeEntry() {
        this.id = -1L;
    }

    public String getTestTypeName() {
        return this.testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(long ruleId) {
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

    @Override
    public String getUniqueID() {
        return Long.toString(this.id);
    }

    public void setUniqueID(long uid) {
        this.id = uid;
    }

    /**
     * Compares ruleId and selectionCount first, then the three strings, where null equals only
     * null. The id is ignored, so an entry with id 7 equals a fresh entry with id -1 that has the
     * same content.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof TestTypeEntry)) {
            return false;
        } else {
            TestTypeEntry rhs = (TestTypeEntry)obj;
            if(this.ruleId != rhs.ruleId) {
                return false;
            } else if(this.selectionCount != rhs.selectionCount) {
                return false;
            } else {
                if(this.testTypeName != null) {
                    if(!this.testTypeName.equals(rhs.testTypeName)) {
                        return false;
                    }
                } else if(rhs.testTypeName != null) {
                    return false;
                }

                if(this.categoryName != null) {
                    if(!this.categoryName.equals(rhs.categoryName)) {
                        return false;
                    }
                } else if(rhs.categoryName != null) {
                    return false;
                }

                return this.questionIds != null?this.questionIds.equals(rhs.questionIds):rhs.questionIds == null;
            }
        }
    }

    /**
     * Folds the same five fields that equals compares, using multiplier 31. The ruleId term XORs
     * the high 32 bits into the low ones, so ruleId 5 contributes 5.
     */
    @Override
    public int hashCode() {
        int result = this.testTypeName != null?this.testTypeName.hashCode():0;
        result = 31 * result + (this.categoryName != null?this.categoryName.hashCode():0);
        result = 31 * result + (int)(this.ruleId ^ this.ruleId >>> 32);
        result = 31 * result + this.selectionCount;
        result = 31 * result + (this.questionIds != null?this.questionIds.hashCode():0);
        return result;
    }
}
