/*
 * Hosts the past results screen. On first creation it places a PastResultsFragment into the
 * container, and it turns the action bar home button into an up arrow that just finishes the
 * activity. Insets setup is split around super.onCreate: preparation runs before it, and the top
 * inset is applied once the content view is set.
 */
package uk.co.dalsanor.learn2.menu.pastresults

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.databinding.ActivityPastResultsBinding

class PastResultsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPastResultsBinding

    private val insetsHelper = InsetsHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        binding = ActivityPastResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This runs only on a fresh start. After recreation, the fragment manager restores the
        // existing fragment, so replacing it again would throw that fragment away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PastResultsFragment.newInstance())
                .commitNow()
        }
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true) // show or hide the default home button
            setDisplayHomeAsUpEnabled(true) // enable or disable the up buttons
        }
        insetsHelper.applyTopInsetToRootAndPropagate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
