/*
 * Holds one Category element of the exam XML as bound by Simple XML: a name and its Rule list,
 * which TestTypes.convertToTestTypeEntryList walks to build flat entries.
 */
package uk.co.dalsanor.learn2.todtt.examparser;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Category", strict = false)
public class Category {
    /**
     * Both elements are required by Simple XML's default, unlike the optional fields in TestType,
     * so parsing fails on a Category that lacks either one.
     */
    @Element(name = "CategoryName")
    public String categoryName;

    @ElementList(name = "Rules")
    public ArrayList<Rule> ruleList;

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<Rule> getRuleList() {
        return this.ruleList;
    }

    public void setRuleList(ArrayList<Rule> ruleList) {
        this.ruleList = ruleList;
    }
}
