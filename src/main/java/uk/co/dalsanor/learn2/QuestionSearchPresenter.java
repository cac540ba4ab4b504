/*
 * Drives the question search screen. doSearch runs QuestionSearcher.query on an IO thread and,
 * back on the main thread, tells the view to show results, too many results or no results.
 * startTestFromResults reruns the same search and hands the matching question ids to the view to
 * start a test. Both paths go through performSearch and keep their subscriptions in one
 * CompositeSubscription, which unsubscribe clears. Errors are logged in performSearch and
 * otherwise ignored.
 */
package uk.co.dalsanor.learn2;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public class QuestionSearchPresenter {

  /**
   * Search states for the view; this class never reads these constants.
   */
  public static final int STATE_EMPTY_QUERY               = 0;
  public static final int STATE_NO_RESULTS                = 1;
  public static final int STATE_TOO_MANY_RESULTS          = 2;
  public static final int STATE_HAS_RESULTS               = 3;

  /**
   * Source retention means the annotation only lets tools check that ints marked State are one of
   * these four values.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({STATE_EMPTY_QUERY, STATE_NO_RESULTS, STATE_TOO_MANY_RESULTS, STATE_HAS_RESULTS })
  public @interface State {
  }

  public final QuestionSearchContract.QuestionSearchView view;
  public final QuestionSearcher questionSearcher;
  /**
   * Collects in-flight searches so that unsubscribe can cancel them.
   */
  public final CompositeSubscription subscriptions = new CompositeSubscription();

  public QuestionSearchPresenter(QuestionSearchContract.QuestionSearchView view, QuestionSearcher questionSearcher) {
    this.view = view;
    this.questionSearcher = questionSearcher;
  }

  public void subscribe() {
    view.showEmptyQuery();
  }

  public void doSearch(final String searchText, final boolean includeCaseStudy, final boolean includeAnswers) {
    Timber.d("doSearch() called with: query = [" + searchText + "], includeCaseStudy = [" + includeCaseStudy + "], includeAnswers = [" + includeAnswers + "]");
    // Null or empty text shows the empty state without querying. Whitespace-only text is not
    // caught here: the searcher trims it to an empty string, which containsIgnoreCase finds in
    // every non-null text.
    if(searchText==null || searchText.isEmpty()) {
      view.showEmptyQuery();
    } else {
      subscriptions.add(performSearch(searchText, includeCaseStudy, includeAnswers).subscribe(new Action1<ArrayList<TheoryQuestion>>() {
        @Override
        public void call(ArrayList<TheoryQuestion> questions) {
          final int size = questions.size();
          // Results are shown only for 1 to 99 matches; for example, 150 matches shows the
          // too-many state and 0 shows no results.
          if(size < 100 && size != 0) {
            view.showResults(questions, searchText, true);
          } else if(size >= 100) {
            view.showTooManyResults();
          } else {
            view.showNoResults();
          }
        }
      }, new Action1<Throwable>() {
        // Supplying an error callback stops RxJava from throwing OnErrorNotImplementedException;
        // the view keeps whatever state it had.
        @Override
        public void call(Throwable throwable) {
          // Already logged in performSearch.
        }
      }));
    }
  }

  @NonNull
  public Observable<ArrayList<TheoryQuestion>> performSearch(final String searchText, final boolean includeCaseStudy, final boolean includeAnswers) {
    // Runs on the calling thread as soon as performSearch is called, before anything subscribes.
    view.maybeHideSoftKeyboard();
    // just(0) is only a trigger value. The query runs inside map so that it executes on the IO
    // scheduler chosen by subscribeOn, and the results arrive on the main thread.
    return Observable.just(0)
      .map(new Func1<Integer, ArrayList<TheoryQuestion>>() {
        @Override
        public ArrayList<TheoryQuestion> call(Integer integer) {
          return questionSearcher.query(searchText, includeCaseStudy, includeAnswers);
        }
      })
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError(new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          Timber.e(throwable, "Problem with search");
        }
      });
  }

  public void unsubscribe() {
    // clear unsubscribes current searches but leaves the container usable, so later searches can
    // still be added.
    subscriptions.clear();
  }

  public void startTestFromResults(final String searchText, boolean includeCaseStudy, boolean includeAnswers) {
    // Runs the query again instead of reusing the shown results, so the test gets whatever matches
    // now, with no 100-result cap.
    subscriptions.add(performSearch(searchText, includeCaseStudy, includeAnswers)
      .map(new Func1<ArrayList<TheoryQuestion>, ArrayList<String>>() {
        @Override
        public ArrayList<String> call(ArrayList<TheoryQuestion> searchResults) {
          // Keeps the searcher's ranked order.
          ArrayList<String> questionIds = new ArrayList<>(searchResults.size());
          for(int i=0; i<searchResults.size(); i++) {
            String uniqueId = searchResults.get(i).getUniqueID();
            questionIds.add(uniqueId);
          }
          return questionIds;
        }
      })
      .subscribe(new Action1<ArrayList<String>>() {
        @Override
        public void call(ArrayList<String> questionIds) {
          // A search with no matches starts no test.
          if(questionIds!=null&&!questionIds.isEmpty()) {
            view.startTest(questionIds, searchText);
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          // Already logged in performSearch.
        }
      }));
  }


}
