/*
 * Shows a PDF in a page-viewer fragment and ties the screen's visible lifetime to usage tracking
 * and screen navigation. Callers build the launch intent with the companion's openPdf functions,
 * which prefix the path with docs/ and can add a type and key. onCreate reads those extras, takes
 * the tracker and navigation manager from the application object and, on a fresh start, installs
 * the fragment. onStart and onStop pair the tracker open and close with the navigation start and
 * release, and both Up and Back go through onLeaveSession.
 */
package uk.co.dalsanor.learn2.pdfviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.ScreenNavigationManager
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.UsageTracker
import uk.co.dalsanor.searchabledocuments.Documents

class PdfActivity : AppCompatActivity(R.layout.activity_pdf) {

    private val insetsHelper = InsetsHelper(this)

    lateinit var path: String

    private lateinit var usageTracker: UsageTracker
    private lateinit var screenNavigationManager: ScreenNavigationManager

    var type: String? = null
    var key: String? = null
    private var name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // preCreateActivity runs before super.onCreate and applyInsetsToRootOnly runs after it,
        // once the layout given to the constructor has been set.
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        insetsHelper.applyInsetsToRootOnly()

        (application as MyApplicationBase).run {
            this@PdfActivity.usageTracker = this.usageTracker
            this@PdfActivity.screenNavigationManager = this.createScreenNavigationManager(this@PdfActivity)
        }

        // path is read on every creation and a missing extra throws, but type, key and name are
        // read only on a fresh start, so after recreation they stay null and onStart falls back to
        // usageTracker.open().
        path = intent!!.extras!!.getString(argPath)!!

        if (savedInstanceState == null) {
            type = intent.extras!!.getString(argType)
            key = intent.extras!!.getString(argKey)
            name = intent.extras!!.getString(argName)

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, PdfRendererBasicFragment.newInstance(path, name))
            // commitNow adds the fragment at once; on recreation the fragment manager restores the
            // existing one, so it is not replaced again.
            transaction.commitNow()
        }
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The result is OK however the screen is left.
        setResult(Activity.RESULT_OK)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_pdf, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onLeaveSession()
            return true
        }
        if (item.itemId == R.id.menu_open_external) {
            // Unlike the Up branch, this one does not return true, so the item also reaches the
            // superclass handler.
            startActivity(Documents.openPdfOrDownloadViewer(this, path, false))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Both must be non-empty to record an open with activity; for example, a set type with a
        // null key falls through to open().
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(key)) {
            usageTracker.openWithActivity(type!!, key!!)
        } else {
            usageTracker.open()
        }
        screenNavigationManager.start(this)
    }

    override fun onStop() {
        super.onStop()
        // This mirrors onStart, so each start is matched by one close and one release.
        usageTracker.close(this)
        screenNavigationManager.release()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        usageTracker.onUserInteraction()
    }

    override fun onBackPressed() {
        onLeaveSession()
    }

    private fun onLeaveSession() {
        // The screen finishes only when performLeaveInfo returns false; a true result leaves the
        // activity open.
        if (!screenNavigationManager.performLeaveInfo()) {
            finish()
        }
    }

    companion object {

        const val argPath = "path"
        const val argType = "type"
        const val argKey = "key"
        const val argName = "name"

        @JvmStatic
        fun openPdf(context: Context, path: String, name: String?): Intent {
            // For example, path "a.pdf" becomes a path extra of "docs/a.pdf", and a null name is
            // still put as an extra.
            return Intent(context, PdfActivity::class.java)
                    .putExtra(argPath, "docs/$path")
                    .putExtra(argName, name)
        }

        @JvmStatic
        fun openPdf(context: Context, fileName: String, type: String, key: String, name: String? = null): Intent {
            // This builds on the first overload, so fileName also gets the docs/ prefix.
            return openPdf(context, fileName, name)
                    .putExtra(argType, type)
                    .putExtra(argKey, key)
        }

    }

}
