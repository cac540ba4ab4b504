/*
 * Shows case studies as a list, labelling each row "CS" with its one-based position and the case
 * study text, and opening that case study when the row is tapped. The loader function feeds the
 * list to the BookListAdapter base. The DiffUtil callback matches rows by uniqueID and treats a
 * row as unchanged only when the two items are equal.
 */
package uk.co.dalsanor.learn2

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import rx.functions.Func0
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions
import uk.co.dalsanor.learn2.telemetry.logNavigationEvent

class CaseStudiesAdapter(resultListLoader: Func0<List<TheoryCaseStudy>>)
    : BookListAdapter<TheoryCaseStudy, BookListAdapter.ViewHolder>(
        resultListLoader,
        object : DiffUtil.ItemCallback<TheoryCaseStudy>() {
            override fun areItemsTheSame(oldItem: TheoryCaseStudy, newItem: TheoryCaseStudy): Boolean
                = (oldItem.uniqueID == newItem.uniqueID)

            override fun areContentsTheSame(oldItem: TheoryCaseStudy, newItem: TheoryCaseStudy): Boolean = (oldItem == newItem)
        }
) {
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val cs = currentList[i]
        // The number comes from the list position and not the ID, so the first row reads "CS1: "
        // followed by its text.
        holder.tv_text.text = "CS${i+1}: ${cs.text}"
        holder.itemView.setOnClickListener { v: View ->
            val context = v.context
            logNavigationEvent(context, "question_book", "menu")
            context.startActivity(QuestionSessions.viewCaseStudy(context, cs.uniqueID))
        }
    }
}
