/*
 * Shows the user's past sessions in a grid. It loads them once from the user database and keeps
 * them in PastResultsViewModel, so a recreated view reuses them. The query runs on an IO thread
 * and posts the filtered list to the view model's LiveData on the main thread. The LiveData
 * observer then creates or updates the adapter. Load failures are only logged.
 */
package uk.co.dalsanor.learn2.menu.pastresults

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.setInsetListenerApplyPaddingForView
import uk.co.dalsanor.learn2.CurrentUserProgressHelperImpl
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.databinding.FragmentPastResultsListBinding
import uk.co.dalsanor.mathete.model.Session

class PastResultsFragment : Fragment(R.layout.fragment_past_results_list) {

    private val binding by viewBinding { FragmentPastResultsListBinding.bind(it) }
    private lateinit var viewModel: PastResultsViewModel

    companion object {
        fun newInstance() = PastResultsFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(PastResultsViewModel::class.java)
        binding.list.setInsetListenerApplyPaddingForView()
        // The load starts only while the LiveData is still empty, so a configuration change that
        // keeps the view model does not query again.
        if (viewModel.sessions.value == null) {
            Single.fromCallable {
                // Reads every row of the table named by currentSessionsTable, newest
                // date_completed first, and converts the cursor into Session objects.
                val datasetHelper = CurrentUserProgressHelperImpl(requireActivity().applicationContext)
                (requireActivity().application as MyApplicationBase).datasetComponent.userDbHelper().let { userDbHelper ->
                    userDbHelper.rawQuery(
                        "SELECT * FROM ${datasetHelper.currentSessionsTable} AS sessions ORDER BY date_completed DESC",
                        null
                    ).let { cursor ->
                        userDbHelper.dbReferencer.sessionsTable.convertCursorToList(cursor)
                    }
                }
            }
                // sessions of type 3 are left out of the list
                .map { sessionList -> sessionList.orEmpty().filter { it.type != Session.TYPE_VIEW } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { sessionList ->
                        if (sessionList != null) viewModel.sessions.value = sessionList
                    },
                    { e -> Timber.e(e, "Couldn't load past sessions") }
                )
        }
        // The first emission creates the adapter with that list, and later ones go to submitList.
        // The grid's column count comes from an integer resource, so it can differ between
        // configurations.
        viewModel.sessions.observe(viewLifecycleOwner) { sessionList ->
            if (binding.list.adapter != null) {
                (binding.list.adapter as? ListAdapter<Session, *>)?.submitList(sessionList)
            } else {
                binding.list.adapter = PastResultsAdapter(sessionList)
            }
            binding.list.layoutManager = GridLayoutManager(
                requireContext(),
                resources.getInteger(R.integer.question_book_grid_columns)
            )
        }
    }
}
