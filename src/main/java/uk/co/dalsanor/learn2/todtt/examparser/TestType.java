/*
 * Holds one TestType element: an optional name and an optional Categories list, the middle level
 * the converter walks between the root and each rule.
 */
package uk.co.dalsanor.learn2.todtt.examparser;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TestType", strict = false)
public class TestType {
    @Element(name = "TestTypeName", required = false)
    public String testTypeName;

    /**
     * Being optional, this stays null when the element is absent, and the converter checks for
     * that before iterating.
     */
    @ElementList(name = "Categories", required = false)
    public List<Category> categoryList;

    public List<Category> getCategoryList() {
        return this.categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public String getTestTypeName() {
        return this.testTypeName;
    }

    public void setTestTypeName(String testTypeName) {
        this.testTypeName = testTypeName;
    }
}
