package uk.co.dalsanor.imagitechlibrary.model

/**
 * Callback for pages that can trigger video playback for a question.
 */
interface VideoQuestionPageActions {
    /**
     * Handle a play video action for the given page.
     */
    fun onActionPlayVideo(page: ExamQuestionPage<*>)
}
