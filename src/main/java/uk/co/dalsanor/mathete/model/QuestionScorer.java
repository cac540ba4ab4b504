package uk.co.dalsanor.mathete.model;

import java.util.ArrayList;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.model.NormalQuestionPage;

/**
 * The QuestionScorer prepares key data about AQuestionPage instances for saving in the DB.
 */
public class QuestionScorer<Q extends MVQuestion> extends DatabaseScorer<AQuestionPage<Q>, QuestionProgress> {
    /**
     * Constructor for Scoring an AQuestionPage
     *
     * @param table The IDbTable to republish scoring task to
     */
    public QuestionScorer(IDbTable<QuestionProgress> table) {
        super(table);
    }

    @Override
    public QuestionProgress prepare(AQuestionPage<Q> questionPage) {
        QuestionProgress questionProgress = new QuestionProgress();

        questionProgress.setCorrect(questionPage.isCorrect());

        Q question = questionPage.getQuestion();

        int numberOfCorrectAnswers = question.getCorrectAnswerCount();

        String selectionKey = "selected_answers";
        boolean[] selectedAnswers = null;

        boolean fullyAnswered = false;

        // One boolean per display slot, not per original answer. Null when the page stored no
        // selection.
        selectedAnswers = questionPage.getData().getBooleanArray(selectionKey);

        // Determine if as many answers were selected as there are correct answers
        if (selectedAnswers != null) {
            int selectedCount = 0;
            for (boolean selectedAnswer : selectedAnswers) {
                if (selectedAnswer) selectedCount++;
            }
            // Counts ticks only, not whether they are right. With 2 correct answers, ticking any 2
            // boxes sets fullyAnswered.
            fullyAnswered = selectedCount == numberOfCorrectAnswers;
        }

        // Save the selected answers
        ArrayList<Integer> answerOrdering = question.getAnswerOrdering();
        ArrayList<Integer> selected = new ArrayList<>();
        if (selectedAnswers != null) {
            for (int index = 0; index < answerOrdering.size(); index++) {
                // Maps original index to display slot. With ordering [2,0,1], original answer 0
                // sits in slot 1, so selectedAnswers[1] decides whether 0 is stored. The array
                // must cover every slot of the ordering.
                if (selectedAnswers[answerOrdering.indexOf(index)]) selected.add(index);
            }
        }

        Integer[] selectedArray = selected.toArray(new Integer[0]);
        questionProgress.setSelected(selectedArray);

        questionProgress.setFullyAnswered(fullyAnswered);

        // Treat as not flagged unless the flag is supposed to persist per attempt
        boolean flagged = false;
        // The page must be a NormalQuestionPage. Any other AQuestionPage type throws
        // ClassCastException here.
        if (((NormalQuestionPage)questionPage).isFlagPersistedPerAttempt()) {
            flagged = ((NormalQuestionPage)questionPage).isFlagged();
        }
        questionProgress.setFlagged(flagged);

        // Store a reference to the question, so that we can build the QuestionPage if necessary
        questionProgress.setQuestionId(question.getUniqueID());

        // Save the order of the answers
        questionProgress.setAnswerOrder(question.getAnswerOrdering().toArray(new Integer[0]));

        return questionProgress;
    }
}
