/*
 * Turns a list of CategoryScore entries into disabled rows. It reuses the row views that
 * CategoryScoreBaseAdapter builds and sets each row's progress bar to correct answers out of
 * total.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import timber.log.Timber

import uk.co.dalsanor.learn2.applyTheoryProgressAndDrawable
import uk.co.dalsanor.mathete.model.CategoryScore
import uk.co.dalsanor.mathete.view.CategoryScoreBaseAdapter

class L2CategoryScoreAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    categoryScore: List<CategoryScore>
) : CategoryScoreBaseAdapter<CategoryScore>(context, resource, categoryScore) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // A row with no ViewHolder tag is returned as the base adapter built it, with no progress
        // applied.
        val holder = view.tag as ViewHolder?
        holder?.let {
            val item = getItem(position) as CategoryScore
            val correctQuestions = item.correctQuestions
            val totalQuestions = item.totalQuestions
            // The logged percentage uses float division. For example, 7 of 20 logs 35.0, and a
            // total of zero logs NaN or Infinity instead of throwing.
            Timber.d("category %s: %d/%d perc: %f", item.name, correctQuestions, totalQuestions, (correctQuestions.toFloat() / totalQuestions * 100f))
            holder.bar?.applyTheoryProgressAndDrawable(
                view,
                correctQuestions,
                totalQuestions
            )
        }
        return view
    }

    /**
     * Every row reports itself disabled, so no row can be clicked or selected.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
