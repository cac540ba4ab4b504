/*
 * Dialog fragment built by two factories that pack results into its arguments Bundle. The hazard
 * factory stores the total score, video list, per-hazard scores, verdict and an optional Session;
 * the other stores only a Session. A nested ViewModel holds four one-shot SingleLiveEvent fields
 * and shows each to observers as LiveData.
 */
package uk.co.dalsanor.learn2.hp

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.example.android.architecture.blueprints.todoapp.SingleLiveEvent
import java.util.ArrayList
import uk.co.dalsanor.mathete.model.Session

class ResultsDialogFragment : DialogFragment() {

    class ResultsDialogViewModel : ViewModel() {
        internal val startLiveSessionEvent = SingleLiveEvent<Unit>()
        val startCgiSessionEvent = SingleLiveEvent<Unit>()
        internal val shareEvent = SingleLiveEvent<Unit>()
        internal val showResultsEvent = SingleLiveEvent<Unit>()
        /**
         * Each LiveData is the same object as its event field, but typed as LiveData so observers
         * cannot set it; startCgiSessionEvent itself is public, unlike the other three.
         */
        val share: LiveData<Unit> = shareEvent
        val showResults: LiveData<Unit> = showResultsEvent
        val startLiveSession: LiveData<Unit> = startLiveSessionEvent
        val startCgiSession: LiveData<Unit> = startCgiSessionEvent
    }

    companion object {
        /**
         * Both factories use this key, so the Session sits under it whichever factory built the
         * dialog.
         */
        const val argSession = "session"

        @JvmStatic
        @JvmOverloads
        fun newInstanceHp(
            hpTotalScore: Int,
            hpVideoList: ArrayList<out Parcelable>?,
            hpHazardScores: ArrayList<out Parcelable>?,
            hpOverallVerdict: Boolean,
            session: Session? = null
        ): ResultsDialogFragment {
            return ResultsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("hpTotalScore", hpTotalScore)
                    putParcelableArrayList("hpVideoList", hpVideoList)
                    putParcelableArrayList("hpHazardScores", hpHazardScores)
                    putBoolean("hpOverallVerdict", hpOverallVerdict)
                    putParcelable(argSession, session)
                }
            }
        }

        @JvmStatic
        fun newInstanceMc(session: Session): ResultsDialogFragment {
            return ResultsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(argSession, session)
                }
            }
        }
    }
}
