/*
 * Works out which pager position to open a category at. This observer runs once, counts the pages
 * of all categories before the named one, and adds the position stored for that category in
 * bookPositionPersister. The result is published through startingTargetQuestion.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress

class QuestionSessionActivityCreateCategoryObserver(private val liveData: LiveData<out ArrayList<CategoryProgress>>, private val category: String, private val activity: QuestionSessionActivity) : Observer<ArrayList<CategoryProgress>> {
    override fun onChanged(categoryProgressList: ArrayList<CategoryProgress>) {
        liveData.removeObserver(this)
        var startingTargetQuestion = 0

        // Find the category that holds this page and all questions before it.
        for (categoryProgress in categoryProgressList) {
            // If no name matches, the loop runs to the end and the sum covers every category.
            if (category == categoryProgress.name) {
                break
            } else {
                startingTargetQuestion += categoryProgress.total
            }
        }
        // With totals 5 and 8, the second category and a stored 3, the value is 8.
        // bookPositionPersister must be non-null here.
        activity.startingTargetQuestion.setValue(startingTargetQuestion + activity.bookPositionPersister!!.get(category))
    }
}
