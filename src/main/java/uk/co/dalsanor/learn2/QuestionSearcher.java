/*
 * Finds the current user's questions whose text contains the trimmed query, ignoring case, and
 * orders them by score. Each question's prompt, explanations and, when includeAnswers is set, each
 * answer text is checked. Each hit adds to that question's score in rankMap, and addUnique puts
 * the question into the results once. The results are then sorted by descending score.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

/**
 * Performs a search query on all questions.
 */

public class QuestionSearcher {

  public final DatasetProvider dataset;

  public QuestionSearcher(DatasetProvider dataset) {
    this.dataset = dataset;
  }

  @NonNull
  public ArrayList<TheoryQuestion> query(String searchText, boolean includeCaseStudy, boolean includeAnswers) {
    // Calling trim means searchText must not be null; a null throws NullPointerException.
    final String queryText = searchText.trim();
    final ArrayList<TheoryQuestion> results = new ArrayList<>();
    final List<TheoryQuestion> questions = dataset.findAllQuestionsForUser();
    final SimpleArrayMap<String, TheoryQuestion> hashedQuestions = new ArrayMap<>(questions.size());
    for (TheoryQuestion question : questions) {
      hashedQuestions.put(question.getUniqueID(), question);
    }
    dataset.findAllCaseStudiesForUser();
    // rank search matches by type and then arrange results
    final Map<TheoryQuestion, Integer> rankMap = new ArrayMap<>();
    // doing scoring of hits (case study matches not yet done)
    for (TheoryQuestion q : questions) {
      // A prompt hit sets the score to 3. It is checked first, so the question has no earlier
      // score at this point.
      if (matches(q.getQuestion(), queryText)) {
        addUnique(results, q);
        // the question prompt isn't vulnerable to hits in explanation or retorts so can categorically add question here as question is top priority.
        if (!rankMap.containsKey(q)) {
          rankMap.put(q, 3);
        }
      }
      // The explanations add 2 only once, even if both match.
      if (matches(q.getExternalExplanation(), queryText) ||
        matches(q.getExplanation(), queryText)) {
        final int prevScore = rankMap.containsKey(q) ? rankMap.get(q) : 0;
        rankMap.put(q, prevScore + 2);
        addUnique(results, q);
      }
      if(includeAnswers) {
        String[] answerTexts = q.getAnswerTexts();
        int correctAnswerCount = q.getCorrectAnswerCount();
        for (int i = 0; i < answerTexts.length; i++) {
          if (matches(answerTexts[i], queryText)) {
            // correct answers rank higher than incorrect ones
            final int priority = i < correctAnswerCount ? 2 : 1;
            final int prevScore = rankMap.containsKey(q) ? rankMap.get(q) : 0;
            rankMap.put(q, prevScore + priority);
            addUnique(results, q);
          }
        }
      }
    }
    // sort in order of number of hits
    Collections.sort(results, new Comparator<TheoryQuestion>() {
      @Override
      public int compare(final TheoryQuestion a, final TheoryQuestion b) {
        int aHits = 0;
        if (rankMap.containsKey(a)) {
          aHits = rankMap.get(a);
        } else {
          // Every result got a score when it was added, so this branch only logs.
          Timber.d("No hit %s", a.getUniqueID());
        }
        int bHits = 0;
        if (rankMap.containsKey(b)) {
          bHits = rankMap.get(b);
        } else {
          Timber.d("No hit %s", b.getUniqueID());
        }
        // Puts higher scores first: a score of 3 against 6 gives 3, so the 6 sorts ahead.
        // Collections.sort is stable, so equal scores keep dataset order.
        return bHits - aHits;
      }
    });
    // debugging
    for (int qi = 0; qi < results.size(); qi++) {
      TheoryQuestion q = results.get(qi);
      Timber.d("SEARCH ++ " + (rankMap.containsKey(q) ? rankMap.get(q) : 0) + " " + q.getQuestion() + " {" + q.getUniqueID() + "}");

    }
    return results;
  }

  public static void addUnique(ArrayList<TheoryQuestion> results, TheoryQuestion newEntry) {
    // contains compares with equals in a linear scan, so a question already in the results is not
    // added twice.
    if (!results.contains(newEntry)) {
      results.add(newEntry);
    }
  }

  public static boolean matches(String string, String keywordQuery) {
    // containsIgnoreCase returns false for null text, so a missing explanation or answer simply
    // does not match.
    return StringUtils.containsIgnoreCase(string, keywordQuery);
  }
}
