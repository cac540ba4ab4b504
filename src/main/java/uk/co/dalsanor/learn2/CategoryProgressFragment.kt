/*
 * On every resume it recomputes the user's category progress on an IO thread, then reads all
 * categories and converts them to scores. Back on the main thread it puts the scores in a fresh
 * list adapter. Each load's subscription goes into one CompositeSubscription that is cleared on
 * pause, so a load still running when the fragment pauses never touches the list.
 */
package uk.co.dalsanor.learn2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import rx.Completable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import uk.co.dalsanor.learn2.questionsession.ui.L2CategoryScoreAdapter
import uk.co.dalsanor.mathete.app.DalsanorListFragment

/**
 * Lists all categories with the user's progress in that category.
 *
 * Updates to user progress are not automatically reflected. You need to call [onResume]
 * (ie. close/open fragment) to have changes represented in the view.
 */
class CategoryProgressFragment : DalsanorListFragment() {

    val subscriptions = CompositeSubscription()

    @Inject lateinit var datasetProvider: DatasetProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_progress_category, container, false)
    }

    override fun onResume() {
        super.onResume()
        // If the fragment has no activity, it returns without injecting or loading.
        val context = activity ?: return
        (context.application as MyApplicationBase).categoryProgressComponent.inject(this)

        // andThen subscribes to the Single only after this Completable finishes, so the query
        // always sees the refreshed progress; a failed refresh skips the query and goes to the
        // error branch.
        val refreshAndLoadTask = Completable.fromAction {
            datasetProvider.refreshCategoryProgressForUser()
        }.andThen(Single.fromCallable {
            datasetProvider.findAllCategoriesForUser().toScoreList()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        subscriptions.add(refreshAndLoadTask.subscribe(
            {
                listView.adapter = L2CategoryScoreAdapter(context, R.layout.list_item_category_score, R.id.category_score, it)
            }, { e ->
                Timber.w(e, "Unable to get category progress list")
            }
        ))
    }

    override fun onPause() {
        super.onPause()
        // clear() unsubscribes pending loads but leaves the composite usable, so the next onResume
        // can add to it again.
        subscriptions.clear()
    }
}
