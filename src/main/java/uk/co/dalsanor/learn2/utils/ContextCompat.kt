package uk.co.dalsanor.learn2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts for a result when this is an [Activity], otherwise starts the activity plainly.
 */
fun Context.startActivityForResultCompat(intent: Intent?, requestCode: Int) {
    // Without an Activity there is no result callback, so requestCode goes unused.
    if (this is Activity) {
        startActivityForResult(intent, requestCode)
    }
    else {
        startActivity(intent)
    }
}
