/*
 * A base adapter that loads a list off the main thread and hands it to ListAdapter, which diffs it
 * against the current list using the given item callback. updateList reloads through the
 * constructor's loader, and loadList through any other loader. Only the latest load's subscription
 * is kept, and detaching from the RecyclerView cancels it. Item views are inflated from one
 * layout, and binding item data is left to subclasses.
 */
package uk.co.dalsanor.learn2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func0
import rx.schedulers.Schedulers
import timber.log.Timber

abstract class BookListAdapter<T, VH : BookListAdapter.ViewHolder>(private val resultListLoader: Func0<List<T>>, diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, VH>(diffCallback) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(android.R.id.text1)
        lateinit var tv_text: TextView

        init {
            // Binding runs in init, so tv_text is set before the holder is used.
            ButterKnife.bind(this, itemView)
        }
    }

    private var subscription: Subscription? = null

    fun loadList(func: Func0<List<T>>) {
        // Cancelling the previous load means a slow earlier result cannot overwrite a newer one.
        subscription?.unsubscribe()
        subscription = Single.fromCallable(func)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    submitList(result)
                },
                        {
                            // On failure the current list is kept and only a log line is written.
                            Timber.e("Unable to load data")
                        })
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        subscription?.also {
            it.unsubscribe()
            // Clearing the field means a later detach or load finds no subscription to cancel.
            subscription = null
        }
    }

    fun updateList() {
        loadList(resultListLoader)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_question, parent, false)
        return ViewHolder(view) as VH
    }


}
