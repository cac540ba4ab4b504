/*
 * Mock scorer that builds per-category question totals from the Resultable pages of a session. It
 * counts the first targetScore of those pages, in page order, as correct without looking at the
 * answers. record does nothing and returns null.
 */
package uk.co.dalsanor.imagitechlibrary.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import uk.co.dalsanor.mathete.model.ACategoryScore;
import uk.co.dalsanor.mathete.model.AScorer;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.ResultItem;
import uk.co.dalsanor.mathete.model.Resultable;
import uk.co.dalsanor.mathete.model.TestSessionPage;

/**
 * Return a mock list of categoryScores, counting the first targetScore questions as correct.
 */
class MockCategoryScorer extends AScorer<List<TestSessionPage>, Collection<CategoryScore>, Void> {

    /**
     * Number of questions counted correct in total: zero or less counts none, and a value above
     * the number of result pages counts every page.
     */
    public final int targetScore;

    public MockCategoryScorer(int targetScore) {
        this.targetScore = targetScore;
    }

    /**
     * Groups the result pages by category, counting questions per category.
     *
     * @param sessionPages the session pages to score
     */
    @Override public Collection<CategoryScore> prepare(List<TestSessionPage> sessionPages) {

        // Keyed by category name, so the returned collection has no set order.
        HashMap<String, ACategoryScore> categoryMap = new HashMap<>();
        int correctCount = 0;
        for (TestSessionPage sessionPage : sessionPages) {
            // Pages that are not Resultable are skipped and counted in no category.
            if (sessionPage instanceof Resultable) {
                Resultable<ResultItem> resultablePage = (Resultable<ResultItem>) sessionPage;
                ResultItem result = resultablePage.getResult();
                String categoryName = result.getCategory();
                if (categoryMap.containsKey(categoryName)) {
                    ACategoryScore scoreByCategory = categoryMap.get(categoryName);
                    scoreByCategory.setTotalQuestions(scoreByCategory.getTotalQuestions() + 1);
                    // Example: with targetScore 3 and pages in categories A, A, B, B, A, the first
                    // three are correct, giving A 2 of 3 and B 1 of 2.
                    if (correctCount < targetScore) {
                        scoreByCategory.setCorrectQuestions(scoreByCategory.getCorrectQuestions() + 1);
                        correctCount++;
                    }
                } else {
                    ACategoryScore scoreByCategory = new CategoryScore();
                    scoreByCategory.setName(categoryName);
                    scoreByCategory.setTotalQuestions(1);
                    if (correctCount < targetScore) {
                        scoreByCategory.setCorrectQuestions(1);
                        correctCount++;
                    }

                    categoryMap.put(categoryName, scoreByCategory);
                }
            }
        }
        // The raw cast returns the ACategoryScore values as CategoryScore; every value was created
        // as a CategoryScore.
        return (Collection) categoryMap.values();
    }

    @Override public Void record(Collection<CategoryScore> t) {
        return null;
    }

}
