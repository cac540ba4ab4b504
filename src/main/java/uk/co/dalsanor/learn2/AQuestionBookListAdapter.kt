/*
 * Binds each category row's name and enabled state from the base adapter's current list. A click
 * on an enabled row asks the activity-scoped LoadingQuestionBookViewModel to show that category,
 * then logs a navigation event.
 */
package uk.co.dalsanor.learn2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import rx.functions.Func0
import uk.co.dalsanor.learn2.menu.LoadingQuestionBookViewModel
import uk.co.dalsanor.learn2.telemetry.logNavigationEvent

abstract class AQuestionBookListAdapter<T: CategoryData>(
    resultListLoader: Func0<List<T>>,
    diffCallback: DiffUtil.ItemCallback<T>
): BookListAdapter<T, BookListAdapter.ViewHolder>(resultListLoader, diffCallback) {
    override fun onBindViewHolder(holder: BookListAdapter.ViewHolder, position: Int) {
        holder.tv_text.text = currentList[position].name
        holder.itemView.apply {
            // A total of 0 disables the row and dims its text to 0.5 alpha, while any positive
            // total enables it.
            val enabled = currentList[position].total > 0
            isEnabled = enabled
            // The !! requires every row layout to contain android.R.id.text1, or binding throws.
            holder.itemView.findViewById<View>(android.R.id.text1)!!.alpha = if (!enabled) 0.5f else
                1f
            setOnClickListener {
                onItemClick(this, holder)
            }
        }
    }

    open fun onItemClick(view: View, holder: BookListAdapter.ViewHolder) {
        // Get the adapter position from the view holder if one exists.
        val position = holder.bindingAdapterPosition
        // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) once the holder is no longer
        // bound to an item, and such clicks are ignored.
        if (position > -1) {
            val enabled = currentList[position].total > 0
            holder.tv_text.text = currentList[position].name
            if (!enabled) return
            val context = view.context
            val name = currentList[holder.adapterPosition].name

            // The view model is used only when the view's context is a FragmentActivity, but
            // enabled clicks are logged in either case.
            if (context is FragmentActivity)
                ViewModelProvider(context)
                    .get(LoadingQuestionBookViewModel::class.java)
                    .showCategory(name)

            logNavigationEvent(context, "question_book", "menu")
        }
    }
}
