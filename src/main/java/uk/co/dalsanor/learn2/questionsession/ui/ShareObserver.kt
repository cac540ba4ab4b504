/*
 * Builds a share message from the finished session's score and shares it, together with a
 * screenshot of the screen, falling back to text only. The score comes from the Session on the
 * overview page, or, for hazard perception results, from the session progress row in HazardDb. Any
 * failure while reading the score yields a generic invitation message instead. The screenshot is
 * written as a PNG into a cache subfolder and exposed through FileProvider.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.graphics.Bitmap
import androidx.core.content.FileProvider
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.example.android.wizardpager.wizard.model.Page
import github.nisrulz.screenshott.ScreenShott
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel
import uk.co.dalsanor.imagitechlibrary.model.TCEResultContainerPage
import uk.co.dalsanor.learn2.MyApplication
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.allforshare.shareImageWithOtherApps
import uk.co.dalsanor.learn2.allforshare.shareTextWithOtherApps
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TtkUser
import uk.co.dalsanor.learn2.hp.data.HazardDb
import uk.co.dalsanor.mathete.model.Session
import uk.co.dalsanor.mathete.model.TestSessionPage

class ShareObserver(
        private val liveData: LiveData<Any>,
        private val activity: QuestionSessionActivity
): Observer<Any> {
    override fun onChanged(o: Any) {
        // Removing the observer first means each registration starts at most one share, even if
        // the model emits again.
        liveData.removeObserver(this)
        val wizardModel: QuestionWizardModel = o as QuestionWizardModel
        val links = activity.getString(R.string.share_link)

        var appNameForSharing = "DTS Anytime Pro Theory test 2026"
        // The name gets "the " prepended unless it already starts with "the" in any letter case,
        // then " app" is appended, so "Foo" becomes "the Foo app".
        if (!appNameForSharing.lowercase().startsWith("the")) {
            appNameForSharing = "the $appNameForSharing"
        }
        appNameForSharing += " app"

        val dataSource = (activity.application as MyApplication)
                .onlineUserComponent
                .webApiDataSource()

        var text: String
        try {
            var score: Int
            var overallMark: Int
            var isHpSession = false
            // An overview page that is not a TestSessionPage makes the cast below throw, which
            // lands in the catch and the generic message.
            val overviewPage: Page<*> = wizardModel.findByKey("overview")
            val session = BundleCompat.getParcelable(
                    (overviewPage as TestSessionPage).data, "session", Session::class.java
            )
            // Bundle.getLong returns 0 when no "hpSessionId" is stored.
            val hpSessionId = overviewPage.getData().getLong("hpSessionId")
            if (session != null) {
                score = session.correctQuestions
                overallMark = session.totalQuestions
            } else if (overviewPage is TCEResultContainerPage && overviewPage.hasHpResults()) {
                val db = HazardDb.getInstance(activity.applicationContext)
                // A missing progress row makes !! throw, which the catch turns into the generic
                // message.
                val sessionProgress =
                        db.sessionProgressDao().get(hpSessionId)!!
                score = sessionProgress.score
                // The overall mark is five per hazard, so 4 hazards give an overall mark of 20.
                overallMark = sessionProgress.hazardCount * 5
                isHpSession = true
            } else {
                throw IllegalStateException("No theory nor hazard session found")
            }

            text = ("I just scored $score/$overallMark " +
                    "${if (isHpSession) "for hazard perception" else "questions"} in" +
                    " $appNameForSharing.\n" +
                    links)
        } catch (ex: Exception) {
            Timber.w(ex, "Couldn't get scores for user's test session")
            text = "Check out $appNameForSharing.\n$links"
        }

        try {
            // Captures the root view that holds the pager, not only the pager itself.
            val photo = ScreenShott.getInstance().takeScreenShotOfRootView(activity.pager)
            val imageCacheFolder = File(activity.applicationContext.cacheDir, "screenshots")
            imageCacheFolder.mkdirs()
            // The millisecond timestamp gives each capture its own name, and nothing here removes
            // earlier captures.
            val file = File(imageCacheFolder, "results" + System.currentTimeMillis() + ".png")
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file).use { out ->
                photo.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            // The authority is the package name, so a FileProvider declared with that authority
            // must cover the screenshots folder for this lookup to succeed.
            val uri = FileProvider.getUriForFile(
                    activity.applicationContext /* context */,
                    activity.applicationContext.packageName /* authority */,
                    file)

            // In the all-in-one variant a cached TtkUser passes its leaderboard flag as the
            // all-text argument, and any other cached user, or none, passes false.
            if (VariantUtils.isAllInOne()) {
                when (val cachedUser = dataSource.cachedUser) {
                    is TtkUser -> {
                        shareImageWithOtherApps(
                                activity /* context */,
                                text /* message */,
                                "report" /* dialogTitle */,
                                cachedUser.leaderboard /* all text */,
                                uri /* imageUri */)
                    }
                    else -> shareImageWithOtherApps(
                            activity /* context */,
                            text /* message */,
                            "report" /* dialogTitle */,
                            false /* all text */,
                            uri /* imageUri */)
                }
            }
            else {
                shareImageWithOtherApps(
                        activity /* context */,
                        text /* message */,
                        "report" /* dialogTitle */,
                        false /* all text */,
                        uri /* imageUri */)
            }
        } catch (ex: Throwable) {
            // Catching Throwable means any error from capture, file writing or URI lookup, not
            // only exceptions, switches to text-only sharing of the same message.
            Timber.w(ex, "Couldn't get screenshot of view. Falling back to share by text")
            if (VariantUtils.isAllInOne()) {
                // The same user check as above decides startForResult here.
                when (val cachedUser = dataSource.cachedUser) {
                    is TtkUser -> {
                        shareTextWithOtherApps(
                                context = activity,
                                message = text,
                                source = "report",
                                startForResult = cachedUser.leaderboard
                        )
                    }
                    else -> {
                        shareTextWithOtherApps(
                                context = activity,
                                message = text,
                                source = "report",
                                startForResult = false
                        )
                    }
                }
            } else {
                shareTextWithOtherApps(
                        context = activity,
                        message = text,
                        source = "report",
                        startForResult = false
                )
            }
        }
    }
}
