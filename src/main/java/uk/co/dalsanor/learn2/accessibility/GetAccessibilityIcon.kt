/*
 * Picks the accessibility indicator drawable: the sign-language icon when sign-language videos are
 * enabled, otherwise the voiceover icon.
 */
package uk.co.dalsanor.learn2.accessibility

import android.content.Context
import androidx.annotation.DrawableRes
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.VariantUtils

@DrawableRes
fun getAccessibilityIndicatorIcon(context: Context) =
    if (VariantUtils.isSignLanguageVideosEnabled(context)) R.drawable.isl_orange
    else R.drawable.ic_voiceover_indicator
