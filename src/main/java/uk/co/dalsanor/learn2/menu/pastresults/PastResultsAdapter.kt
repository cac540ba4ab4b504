/*
 * Binds each Session to a past result row that shows a title, a score, a pass or fail verdict with
 * a coloured icon, and the completion time. Tapping a row opens that session's results. Rows are
 * read by position from the list given to the constructor, and that list also sets the item count.
 * The diff callback treats sessions with the same id as the same row and compares their contents
 * with equals.
 */
package uk.co.dalsanor.learn2.menu.pastresults

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.SessionStrategyType
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessions
import uk.co.dalsanor.learn2.utils.startActivityForResultCompat
import uk.co.dalsanor.mathete.model.Session

class PastResultsAdapter(
   val list: List<Session>
   ) : ListAdapter<Session, PastResultsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Session>() {
    override fun areItemsTheSame(oldItem: Session, newItem: Session): Boolean {
        return oldItem.id == newItem.id
    }
    override fun areContentsTheSame(oldItem: Session, newItem: Session): Boolean {
        return oldItem == newItem
    }
}) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val resultTitle: TextView = view.findViewById<TextView>(R.id.resultTitle)!!
        val resultScore: TextView = view.findViewById<TextView>(R.id.resultScore)!!
        val resultVerdictText: TextView = view.findViewById<TextView>(R.id.resultVerdictText)!!
        val resultVerdictIcon: ImageView = view.findViewById<ImageView>(R.id.resultVerdictIcon)!!
        val resultTimeStamp: TextView = view.findViewById<TextView>(R.id.resultTimeStamp)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_past_result, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = list[position]

        // type 2 is an exam session
        val typeStr = when(item.type) {
            2 -> "Exam"
            else -> "Learning"
        }

        // The strategy name and a dash go in front of the title unless the strategy is missing or
        // OTHER. For example, a non-OTHER strategy with fullName X on an exam session gives "X -
        // Exam", while OTHER gives just "Exam".
        val strategyStr = item.strategyType?.let { if (it != SessionStrategyType.OTHER) "${it.fullName} - " else "" } ?: ""

        val titleStr = "$strategyStr$typeStr"
        holder.resultTitle.text = titleStr
        // Fills the x_dash_y string with the correct count first and the total second, so 7
        // correct out of 10 passes 7 and then 10.
        holder.resultScore.text = holder.itemView.context.getString(
            R.string.x_dash_y,
            item.correctQuestions,
            item.totalQuestions,
            )

        // The verdict text and the icon both depend only on isPassed, so they always agree.
        holder.resultVerdictText.setText(
            when {
                item.isPassed -> R.string.pass
                else -> R.string.fail
            }
        )

        holder.resultVerdictIcon.setImageResource(
            when {
                item.isPassed -> R.drawable.ic_green_circle_small
                else -> R.drawable.ic_red_circle_small
            }
        )

        // When dateCompleted is null, the timestamp view is cleared.
        holder.resultTimeStamp.text = item.dateCompleted?.let {
            DateUtils.formatDateTime(
                holder.itemView.context,
                it.toEpochMilli(),
                DateUtils.FORMAT_NUMERIC_DATE
                        or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE
            )
        } ?: ""

        // Tapping starts the past results screen for this row's session id through
        // startActivityForResultCompat on the view's context, with request code 110.
        holder.itemView.setOnClickListener { v: View ->
            v.context.startActivityForResultCompat(
                QuestionSessions.pastTheoryResults(
                    activity = v.context,
                    sessionId = item.id,
                ),
                110
            )
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
