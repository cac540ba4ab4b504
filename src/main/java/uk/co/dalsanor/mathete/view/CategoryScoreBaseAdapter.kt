/*
 * Fills an AdapterView with category scores, where each row shows the name, a correct/total text
 * and a progress bar. Rows are inflated from the given layout and reused through a ViewHolder kept
 * in the view's tag, and a null list counts as empty.
 */
package uk.co.dalsanor.mathete.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes

import uk.co.dalsanor.mathete.R
import uk.co.dalsanor.mathete.model.ICategoryScore

open class CategoryScoreBaseAdapter<C : ICategoryScore>(
        context: Context,
        @LayoutRes val mRes: Int,
        private val mCategoryList: List<C>?)
    : BaseAdapter() {

    val mInflater: LayoutInflater
    var mContext: Context? = context

    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    class ViewHolder {
        var name: TextView? = null
        var score: TextView? = null
        var bar: ProgressBar? = null
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        var convertView = view
        // A recycled view already carries its holder in its tag, so the id lookups happen only
        // when a row is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(mRes, parent, false)
            val holder = ViewHolder()
            holder.name = convertView!!.findViewById<View>(R.id.category_name) as TextView
            holder.score = convertView.findViewById<View>(R.id.category_score) as TextView
            holder.bar = convertView.findViewById<View>(R.id.category_progress) as ProgressBar
            convertView.tag = holder
        }
        val holder = convertView!!.tag as ViewHolder
        // getItem gives null for a null list or for a position at or past its size, and the !!
        // turns that into an exception.
        val item = getItem(position)!!
        val name = item.name
        val correctQuestions = item.correctQuestions
        val totalQuestions = item.totalQuestions
        holder.name!!.text = name
        holder.score!!.text = mContext!!.getString(R.string.x_dash_y, correctQuestions, totalQuestions)
        // Max is set before progress so that progress is clamped against the new total; for
        // example, 7 correct out of 10 fills 70%.
        holder.bar!!.max = totalQuestions
        holder.bar!!.progress = correctQuestions
        return convertView
    }

    override fun getItem(position: Int): C? {
        return if (mCategoryList == null || position >= mCategoryList.size) {
            null
        } else {
            mCategoryList[position]
        }
    }

    override fun getCount(): Int {
        return mCategoryList?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
