/*
 * Inflates the case study intro screen and wires its play button to ask the hosting
 * QuestionSessionActivity to start the video.
 */
package uk.co.dalsanor.imagitechlibrary.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.questionsession.ui.QuestionSessionActivity

class VideoCaseStudyQuestionIntroFragment : Fragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_case_study_question_intro, container, false)
        val playVideoButton = root.findViewById<Button>(R.id.button_intro_play_video)!!
        playVideoButton.setOnClickListener {
            // requireActivity throws if the fragment is detached, and the cast throws if it is
            // hosted by another activity type.
            val activity = requireActivity() as QuestionSessionActivity
            activity.onPlayVideoFromIntro()
        }
        return root
    }
}
