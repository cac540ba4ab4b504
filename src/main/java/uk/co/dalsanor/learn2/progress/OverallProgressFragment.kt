/*
 * Shows overall progress with buttons that choose which sessions count toward the score (learning,
 * exam or both), plus a hint built from exam sessions only. onViewCreated stores the button group,
 * runs the base setup, wires the buttons, then gives every button the same text size once before
 * the first draw. A button choice sets the two show flags and reads the session list once through
 * an observer that removes itself, then passes it to updateScore. The hint is refreshed each time
 * the session list changes.
 */
package uk.co.dalsanor.learn2.progress

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import uk.co.dalsanor.learn2.ProgressHintManager
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.mathete.model.Session

class OverallProgressFragment : GraphProgressFragment() {

    @JvmField
    var mSessionButtons: RadioGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_session_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stored before the base setup and before initSessionRadioButtons, which does nothing
        // while the field is null.
        val container = view.findViewById<RadioGroup>(R.id.session_buttons_container)!!
        mSessionButtons = container

        super.onViewCreated(view, savedInstanceState)

        initSessionRadioButtons()

        // Give all buttons the smallest auto-sized text size so they match
        OneShotPreDrawListener.add(mSessionButtons!!) {
            val childCount = container.childCount
            // Starting at the largest float means the first TextView's size always wins. With no
            // TextView children, nothing is resized.
            var size = Float.MAX_VALUE

            for (i in 0 until childCount) {
                val view = container.getChildAt(i)
                if (view is TextView) {
                    // For sizes of 14, 12 and 16 px, size ends as 12.
                    size = size.coerceAtMost(view.textSize)
                }
            }

            for (i in 0 until childCount) {
                val view = container.getChildAt(i)
                if (view is TextView) {
                    // Auto-sizing is turned off first, because the fixed size would not hold while
                    // it is on.
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }
            }
        }

        // Runs on every change to the list, so the hint follows new sessions.
        viewModel.allSessions.observe(viewLifecycleOwner) { sessions ->
            updateProgressRecommendation(sessions!!)
        }
    }

    fun initSessionRadioButtons() {
        mSessionButtons?.let { container ->
            val radioCount = container.childCount
            for (i in 0 until radioCount) {
                val child = container.getChildAt(i)
                if (child is CompoundButton) {
                    val btn = child as CompoundButton
                    // Checking a button makes the group check it. Unchecking the group's current
                    // button checks it again, so a tap never leaves no button selected.
                    btn.setOnCheckedChangeListener { view, isChecked ->
                        if (isChecked) {
                            mSessionButtons!!.check(view.id)
                        } else if (view.id == mSessionButtons!!.checkedRadioButtonId) {
                            view.isChecked = true
                        }
                    }

                    when (child.getId()) {
                        // This fires the listener above but not the group listener, which is set
                        // below. No score update runs for this first selection.
                        R.id.button_show_sessions_all -> btn.setChecked(true)
                    }
                }
            }

            // Set after the initial check, so only the user's later choices recompute the score.
            container.setOnCheckedChangeListener(ButtonGroupCheckedChangedListener())
        }
    }

    fun updateProgressRecommendation(allSessions: List<Session>) {
        var sessions: List<Session>? = null
        // While detached, sessions stays null and the hint is built from null.
        if (activity != null) {
            sessions = allSessions.filter { it.type == Session.TYPE_EXAM }
        }

        val recommendationText = ProgressHintManager.getProgressHintText(sessions)
        mTv_recommendation!!.text = recommendationText
    }

    override fun updateScoreText() {
        val scoreText: String = resources.getString(R.string.average_score, mScoreAverage)
        mTv_header!!.text = scoreText
    }

    inner class ButtonGroupCheckedChangedListener : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val radioCount = group.childCount
            for (i in 0 until radioCount) {
                val child = group.getChildAt(i)
                if (child is CompoundButton) {
                    val radioButton = child as CompoundButton
                    // The group's children are synced by hand, so every CompoundButton child
                    // matches checkedId, not only RadioButtons.
                    if (radioButton.id != checkedId) {
                        radioButton.isChecked = false
                    } else {
                        radioButton.isChecked = true
                    }
                }
            }
            // Any other id, such as the all-sessions button, shows both kinds.
            when (checkedId) {
                R.id.button_show_sessions_exams -> {
                    mShowLearningSessions = false
                    mShowExamSessions = true
                }
                R.id.button_show_sessions_learning -> {
                    mShowLearningSessions = true
                    mShowExamSessions = false
                }
                else -> {
                    mShowLearningSessions = true
                    mShowExamSessions = true
                }
            }

            // Observe the sessions once to update the average score, then remove the observer
            val sessionsLiveData = viewModel.allSessions
            val frag = this@OverallProgressFragment
            // LiveData delivers its current value to a new active observer, so this normally runs
            // once at once. It then removes itself, so later list changes do not recompute the
            // score.
            sessionsLiveData.observe(viewLifecycleOwner, object : Observer<List<Session>?> {
                override fun onChanged(o: List<Session>?) {
                    sessionsLiveData.removeObserver(this)
                    frag.updateScore(o)
                }
            })
        }
    }
}
