/*
 * Runs a conditional database preparation off the main thread, then on completion asks the hosting
 * activity's SplashViewModel to start a data sync.
 */
package uk.co.dalsanor.learn2

import android.os.AsyncTask
import androidx.lifecycle.ViewModelProvider

internal class SplashAsyncTask(fragment: SplashFragment) : AsyncTask<Void, Void, Void>() {
    /**
     * Resolved on first use in onPostExecute; it is null if the fragment has no activity then, and
     * the sync is skipped.
     */
    private val viewModel by lazy {
        fragment.activity?.let { ViewModelProvider(it).get(SplashViewModel::class.java) }
    }

    private val app by lazy { fragment.requireContext().applicationContext as MyApplicationBase }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        if (!VariantInfo.FEATURE_COMBINED_TEST_TYPE && !UserPreferences.hasSetCurrentTestType(app)) {
            app.prepareDatabase()
        }

        return null
    }

    override fun onPostExecute(v: Void?) {
        super.onPostExecute(v)

        viewModel?.syncDataAsync()
    }
}
