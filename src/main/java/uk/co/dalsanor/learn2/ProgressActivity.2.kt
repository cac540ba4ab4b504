package uk.co.dalsanor.learn2

import android.content.Context
import android.content.Intent

const val keyTakeScreenshots = "take_screenshots"

const val keyResultImageFiles = "image_files"

const val keySendDataRefCode = "refCode"

/**
 * Builds the intent that asks ProgressActivity to take screenshots, carrying refCode as an extra.
 */
fun takeProgressScreenshots(context: Context, refCode: String) =
    Intent(context, ProgressActivity::class.java).also {
        it.putExtra(keyTakeScreenshots, true)
        it.putExtra(keySendDataRefCode, refCode)
    }

const val requestCodeTakeScreenshots = 809
