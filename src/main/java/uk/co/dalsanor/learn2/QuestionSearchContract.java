/*
 * Declares the search view contract: a search view over TheoryQuestion results that can also start
 * a titled test from question ids.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public interface QuestionSearchContract {

  interface QuestionSearchView extends MvpSearchView<TheoryQuestion> {

    void startTest(@NonNull ArrayList<String> questionIds, String title);
  }
}
