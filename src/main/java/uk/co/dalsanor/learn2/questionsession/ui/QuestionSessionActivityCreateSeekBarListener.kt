/*
 * Links the quick-navigation seek bar to the pager. Each progress change, from the user or from
 * code, refreshes the navigation text. The pager moves only when a drag ends.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.widget.SeekBar

internal class QuestionSessionActivityCreateSeekBarListener(private val activity: QuestionSessionActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.updateQuickQuestionNavigationText(seekBar, progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Jumps without animation so that a long jump does not scroll through every page between.
        activity.pager.setCurrentItem(seekBar.progress, false)
    }

}
