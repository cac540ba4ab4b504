/*
 * Supplies the search screen's list adapter: it loads every case study returned for the user by
 * the DatasetProvider and wraps them in a case-study search adapter in SEARCH mode.
 */
package uk.co.dalsanor.learn2;

import dagger.Module;
import dagger.Provides;

import java.util.List;

import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;

@Module
public class CaseStudySearchActivityModule {
	@Provides
	public QuestionListAdapterBase<?> provideListAdapter(DatasetProvider datasetProvider) {
		List<TheoryCaseStudy> allCaseStudies = datasetProvider.findAllCaseStudiesForUser();
		return new CaseStudyQuestionSearchResultsAdapter(allCaseStudies, SessionStrategyType.SEARCH);
	}
}
