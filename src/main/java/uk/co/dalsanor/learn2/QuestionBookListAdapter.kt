/*
 * Lists CategoryProgress items, using the loader and diff callback passed to its parent adapter.
 * Items with the same name count as the same row, and equals decides whether a row needs
 * redrawing. For the all-in-one variant, rows use a category item layout instead of the parent's.
 */
package uk.co.dalsanor.learn2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import rx.functions.Func0
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress

/**
 * JvmOverloads gives Java callers a constructor that takes only the loader and uses the default
 * diff callback.
 */
open class QuestionBookListAdapter @JvmOverloads constructor (
    resultListLoader: Func0<List<CategoryProgress>>,
    diffCallback: DiffUtil.ItemCallback<CategoryProgress> = object : DiffUtil.ItemCallback<CategoryProgress>() {
        override fun areItemsTheSame(
            oldItem: CategoryProgress,
            newItem: CategoryProgress
        ): Boolean {
            // Identity is by name, so a renamed category is treated as one row removed and another
            // inserted.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: CategoryProgress,
            newItem: CategoryProgress
        ): Boolean {
            return oldItem == newItem
        }
    }
) : AQuestionBookListAdapter<CategoryProgress>(resultListLoader, diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookListAdapter.ViewHolder {
        // Other variants keep the parent adapter's row view.
        if (VariantUtils.isAllInOne()) {
            return BookListAdapter.ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_book_category, parent, false)
            )
        } else {
            return super.onCreateViewHolder(parent, viewType)
        }
    }
}
