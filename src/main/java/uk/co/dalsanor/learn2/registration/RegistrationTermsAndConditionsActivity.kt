/*
 * Shows the registration terms and conditions as HTML from a raw resource, with a cross as the up
 * button that closes the screen. InsetsHelper is created and prepared before super.onCreate, then
 * applies insets to the root once the content view is set.
 */
package uk.co.dalsanor.learn2.registration

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2registration.R
import uk.co.dalsanor.learn2registration.databinding.ActivityRegistrationTermsAndConditionsBinding

class RegistrationTermsAndConditionsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegistrationTermsAndConditionsBinding
    private lateinit var insetsHelper: InsetsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsHelper = InsetsHelper(
            activity = this
        )
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        binding = ActivityRegistrationTermsAndConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        insetsHelper.applyInsetsToRootOnly()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_white_cross)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.registrationTermsAndConditionsBody.setHtml(R.raw.registration_terms_and_conditions)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button finishes this activity instead of navigating to a parent.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
