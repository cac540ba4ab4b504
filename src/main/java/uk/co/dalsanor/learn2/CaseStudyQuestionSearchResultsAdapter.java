/*
 * Lists question search results, each labelled with the case study and the question position it
 * belongs to. The adapter starts with an empty result list and keeps every case study it was
 * given. On each bind it scans those case studies for a question id contained in the result's
 * unique id. The label then reads, for example, "CS2:3 text" for the third question of the second
 * case study.
 */
package uk.co.dalsanor.learn2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.model.Guid;

public class CaseStudyQuestionSearchResultsAdapter extends QuestionListAdapterBase<QuestionListAdapterBase.ViewHolder> {
	public final List<TheoryCaseStudy> allCaseStudies;
	public CaseStudyQuestionSearchResultsAdapter(@NonNull List<TheoryCaseStudy> searchableItems, SessionStrategyType sessionStrategyType) {
		super(sessionStrategyType);

		allCaseStudies = searchableItems;
		setResults(Collections.<TheoryQuestion>emptyList());
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_question, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		// Search for the case study number the question belongs to
		TheoryQuestion theoryQuestion = resultsList.get(position);
		// A question found in no case study keeps -1 here, which shows as CS0:0 once one is added.
		int caseStudyIndex = -1;
		int questionIndex = -1;
		for (TheoryCaseStudy caseStudy : allCaseStudies) {
			List<Guid> questionIdList = caseStudy.getQuestionIDs().getQuestionIDList();
			for (Guid guid : questionIdList) {
				// The test is a case-insensitive substring match, not equality, and the scan does
				// not stop at a hit, so the last matching case study and question win.
				if (StringUtils.containsIgnoreCase(theoryQuestion.getUniqueID(), guid.getGuid())) {
					// indexOf searches again for the position, making a further pass over each
					// list for every match.
					caseStudyIndex = allCaseStudies.indexOf(caseStudy);
					questionIndex = questionIdList.indexOf(guid);
				}
			}
		}

		String displayText = String.format(Locale.US, "CS%d:%d %s", caseStudyIndex + 1, questionIndex + 1, theoryQuestion.getQuestion());

		holder.text.setText(displayText);
	}
}
