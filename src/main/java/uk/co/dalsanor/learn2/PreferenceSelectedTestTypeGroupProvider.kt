package uk.co.dalsanor.learn2

import android.content.Context

/**
 * Reads the test type group from the selected-dataset preference, so the result is null until a
 * dataset has been chosen.
 */
class PreferenceSelectedTestTypeGroupProvider(context: Context) : SelectedTestTypeGroupProvider {

    /**
     * Keeps the application context so this provider never holds an Activity.
     */
    private val context: Context = context.applicationContext

    override val selectedTestTypeGroup: String?
        get() = UserPreferences.getSelectedDataset(context)
}
