/*
 * Root of the exam XML: a TestTypes element holding TestType elements directly, with no wrapper
 * element. convertToTestTypeEntryList walks TestType, then Category, then Rule, and emits one
 * TestTypeEntry per rule in document order.
 */
package uk.co.dalsanor.learn2.todtt.examparser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(
        name = "TestTypes",
        strict = false
)
public class TestTypes {
    @ElementList(
            inline = true
    )
    public ArrayList<TestType> testTypeList;

    public ArrayList<TestType> getTestTypeList() {
        return this.testTypeList;
    }

    public void setTestTypeList(ArrayList<TestType> testTypeList) {
        this.testTypeList = testTypeList;
    }

    /**
     * Each entry copies the names of its enclosing test type and category. For example, a type
     * with two categories of three rules each yields six entries that share the type name. Entries
     * keep the -1 id set by the TestTypeEntry constructor.
     */
    public static List<TestTypeEntry> convertToTestTypeEntryList(TestTypes testTypes) {
        List testTypeEntryList = new ArrayList();
        Iterator testTypeIterator = testTypes.getTestTypeList().iterator();

        while(testTypeIterator.hasNext()) {
            TestType testType = (TestType)testTypeIterator.next();
            String testTypeName = testType.getTestTypeName();
            // A test type without a Categories element adds no entries and does not fail.
            if(testType.getCategoryList() == null) {
                continue;
            }
            Iterator categoryIterator = testType.getCategoryList().iterator();

            while(categoryIterator.hasNext()) {
                Category category = (Category)categoryIterator.next();
                String categoryName = category.getCategoryName();
                Iterator ruleIterator = category.getRuleList().iterator();

                while(ruleIterator.hasNext()) {
                    Rule rule = (Rule)ruleIterator.next();
                    // Widens the int rule id to the long that TestTypeEntry stores.
                    long ruleId = (long)rule.getRuleId();
                    int selectionCount = rule.getSelectionCount();
                    String questionIds = rule.getQuestionIds();
                    TestTypeEntry testTypeEntry = new TestTypeEntry();
                    testTypeEntry.setTestTypeName(testTypeName);
                    testTypeEntry.setCategoryName(categoryName);
                    testTypeEntry.setRuleId(ruleId);
                    testTypeEntry.setSelectionCount(selectionCount);
                    testTypeEntry.setQuestionIds(questionIds);
                    testTypeEntryList.add(testTypeEntry);
                }
            }
        }

        return testTypeEntryList;
    }
}
