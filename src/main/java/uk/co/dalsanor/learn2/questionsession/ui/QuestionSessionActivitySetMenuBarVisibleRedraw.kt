/*
 * When run, prepares the activity's menu bar animator, calls performShowMenuBar with true and the
 * requested visibility, then stores that visibility in mMenuBarOpen.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.view.View

class QuestionSessionActivitySetMenuBarVisibleRedraw(
    private val view: View,
    private val activity: QuestionSessionActivity,
    private val menuBarVisible: Boolean
) : Runnable {
    override fun run() {
        activity.initMenuBarAnimator()
        activity.performShowMenuBar(true, menuBarVisible)
        activity.mMenuBarOpen = menuBarVisible
    }
}
