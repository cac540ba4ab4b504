package uk.co.dalsanor.learn2.accessibility

/**
 * In the shown implementation, onStart registers the playback listeners, so it comes before
 * playVideo.
 */
interface IAccessibilityVideoPlayer<Q> {

    fun setupVideo()

    fun onStart()

    // TODO: could be that I want the caller to call showVideo instead of this class doing that. I'll find out when I actually use it.
    /**
     * @param question The question we want to play [questionPartCode] of
     * @param questionPartCode Whether to play the question text or an answer
     */
    fun playVideo(question: Q, questionPartCode: Int)

    /**
     * Cancels any pending hideVideo so that a delayed hide does not hide a newly shown video.
     */
    fun showVideo()

    /**
     * Call for when current playing option changes, to show info to keep user aware of
     * what's been selected, but after a delay so that we know they're not actually
     * going to play another one just yet
     */
    fun hideVideo()

    /**
     * Call when the user goes back without having answered the question for example
     */
    fun stopVideo()

    /**
     * Call at any hide method in on destroy etc
     */
    fun release()
}
