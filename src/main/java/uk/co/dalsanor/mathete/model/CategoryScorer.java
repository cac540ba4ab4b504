/*
 * Tallies correct answers and total answers per category across a session's pages, creating one
 * CategoryScore per distinct category name.
 */
package uk.co.dalsanor.mathete.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class CategoryScorer extends AScorer<List<TestSessionPage>, Collection<CategoryScore>, Void> {

    @Override
    public Collection<CategoryScore> prepare(List<TestSessionPage> testSessionPages) {
        HashMap<String, CategoryScore> categories = new HashMap<>();
        for (TestSessionPage page : testSessionPages) {
            // Pages that are not Resultable are skipped; for the others, getResult must return a
            // ResultItem, or the cast throws ClassCastException.
            if (page instanceof Resultable) {
                ResultItem result = (ResultItem) ((Resultable) page).getResult();
                String category = result.getCategory();
                ACategoryScore score;
                // For example, results A correct, A wrong and B correct give A a score of 1 of 2
                // and B a score of 1 of 1.
                if (categories.containsKey(category)) {
                    score = categories.get(category);
                    score.setTotalQuestions(score.getTotalQuestions() + 1);
                    if (result.isCorrect()) {
                        score.setCorrectQuestions(score.getCorrectQuestions() + 1);
                    }
                } else {
                    CategoryScore newScore = new CategoryScore();
                    score = newScore;
                    score.setName(category);
                    score.setTotalQuestions(1);
                    if (result.isCorrect()) {
                        score.setCorrectQuestions(1);
                    }
                    categories.put(category, newScore);
                }
            }
        }
        // The scores come from a HashMap's values view, so they are returned in no particular
        // order.
        return categories.values();
    }

    @Override
    public Void record(Collection<CategoryScore> categoryScores) {
        return null;
    }
}
