/*
 * Maps progress ratios to red, yellow or orange, and green drawables and colours, and sizes
 * progress bars so small values stay visible. The ratio pickers compare a 0 to 1 ratio against a
 * fixed 0.4 red cut-off and a pass mark taken from the test type config or hazard test type
 * through the application context, which must be a MyApplicationBase. The apply extensions set the
 * drawable first, then hand off to applyProgress, which defers the real max and progress until the
 * bar is measured.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView

import kotlin.ranges.coerceAtLeast

import uk.co.dalsanor.learn2.hp.getCurrentHpTestType
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress

fun Context.getTheoryProgressDrawable(ratio: Float, inverse: Boolean = false) =
    (applicationContext as MyApplicationBase).testTypeConfig.overallPassPercentage.let {
        // The pass percentage becomes a fraction; inverse mirrors both ratio and pass mark, so
        // with 86 percent a ratio of 0.5 is yellow normally but green inverted (0.5 against 0.14),
        // while the 0.4 red cut-off is not mirrored.
        val passMark = it.toFloat() / 100
        if (!inverse) getProgressDrawable(ratio, passMark)
        else getProgressDrawable(1 - ratio, 1 - passMark)
    }

/**
 * Below 0.4 is red, below the pass mark yellow, otherwise green; a pass mark at or under 0.4
 * leaves no yellow band.
 */
fun Context.getProgressDrawable(ratio: Float, passMark: Float) =
    if (ratio < 0.4f) ContextCompat.getDrawable(this, R.drawable.progress_horizontal_learn2drive_rounded_red)
    else if (ratio < passMark) ContextCompat.getDrawable(this, R.drawable.progress_horizontal_learn2drive_rounded_yellow)
    else ContextCompat.getDrawable(this, R.drawable.progress_horizontal_learn2drive_rounded_green)

/**
 * Weights seen and correct equally against twice the total: 10 seen and 6 correct of 20 gives 16 /
 * 40 = 0.4.
 */
fun getOverallRatio(item: CategoryProgress) = ((item.seenCount + item.correct) / (item.total * 2f))

@ColorInt
fun RecyclerView.ViewHolder.getScoreColour(item: CategoryProgress): Int {
    val ratio = getOverallRatio(item)
    return itemView.context.getMultipleChoiceProgressColour(ratio)
}

@ColorInt
fun Context.getMultipleChoiceProgressColour(ratio: Float) =
    getProgressColour(ratio, (applicationContext as MyApplicationBase).testTypeConfig.overallPassPercentage.toFloat() / 100f)

@ColorInt
fun Context.getHazardProgressColour(ratio: Float) =
    getProgressColour(ratio, (applicationContext as MyApplicationBase).getCurrentHpTestType().passMarkRatio)

@ColorInt
fun Context.getProgressColour(ratio: Float, passMark: Float): Int {
    // Same bands as getProgressDrawable, using orange for the middle band.
    val colourId = if (ratio < 0.4f) R.color.apptheme_red
    else if (ratio < passMark) R.color.apptheme_orange
    else R.color.apptheme_green
    return ContextCompat.getColor(this, colourId)
}

@ColorInt
fun Context.getVerdictColour(verdict: Boolean) = ContextCompat.getColor(this, getVerdictColourRes(verdict))

@ColorRes
fun getVerdictColourRes(verdict: Boolean) =
    if (verdict) R.color.apptheme_green
    else R.color.apptheme_red

@JvmOverloads
fun ProgressBar.applyTheoryProgressAndDrawable(
    v: View?,
    progress: Int,
    max: Int,
    inverse: Boolean = false
) {
    // Non-positive progress or max yields 0 instead of dividing; inverse is also dropped when max
    // is 0, so an empty bar reads red.
    val progressRatio = if (progress > 0 && max > 0) {
        progress.toFloat() / max
    } else {
        0f
    }

    progressDrawable = context.getTheoryProgressDrawable(progressRatio, inverse && max > 0)
    applyProgress(this, v, progress, max)
}

fun ProgressBar.applyProgressAndDrawable(v: View?, progress: Int, max: Int, passMark: Float) {
    val progressRatio = if (progress > 0 && max > 0) {
        progress.toFloat() / max
    } else {
        0f
    }

    progressDrawable = context.getProgressDrawable(progressRatio, passMark)
    applyProgress(this, v, progress, max)
}

fun ProgressBar.applyHpProgressAndDrawable(v: View?, progress: Int, max: Int) {
    val progressRatio = progress.toFloat() / max

    progressDrawable = context.getHpProgressDrawable(progressRatio)
    applyProgress(this, v, progress, max)
}

fun Context.getHpProgressDrawable(ratio: Float): Drawable? = null

fun ProgressBar.applyPercentageProgressAndDrawable(itemViewFromAdapter: View, progress: Int) {
    applyTheoryProgressAndDrawable(itemViewFromAdapter, progress, 100)
}

/**
 * Applies the progress once the progress bar has been measured, keeping the given view (or the bar itself)
 * in transient state until then.
 */
fun applyProgress(bar: ProgressBar, v: View?, progress: Int, max: Int) {
    val viewForTransientState = v ?: bar
    // Transient state keeps the view, such as a RecyclerView item, from being recycled before the
    // listener runs; every path below clears it.
    viewForTransientState.setHasTransientState(true)

    OneShotPreDrawListener.add(bar, Runnable {
        // An unmeasured bar keeps its current values.
        if (bar.measuredWidth == 0 || bar.measuredHeight == 0) {
            viewForTransientState.setHasTransientState(false)
            return@Runnable
        }

        // With no progress the sizing uses a 100-step scale.
        val max2 = if (progress > 0) {
            max
        } else {
            100
        }
        // Smallest width the rounded drawable can show, rounded down to whole progress steps
        val maxWidth = ((bar.measuredHeight / bar.measuredWidth.toFloat()) * max2)
            .toInt() / max2.toFloat() * bar.measuredWidth
        val progressWidth = bar.measuredWidth * progress.coerceAtLeast(1) / max2.coerceAtLeast(1).toFloat()

        val max3: Int
        val progress2: Int
        // Example: width 200, height 10, max 100 gives a 5-step, 10 px minimum; progress 3 is only
        // 6 px, so the bar becomes 5 of 100, a stub as wide as the bar is tall. Progress 0 counts
        // as 1 above, so it also gets the stub.
        if (progressWidth < maxWidth) {
            max3 = 100
            progress2 = (bar.measuredHeight / bar.measuredWidth.toFloat() * 100).toInt()
        } else {
            max3 = max2
            progress2 = progress
        }

        // For zero or negative progress max is always 100, and progress2 is the stub unless the
        // bar is more than fifty times wider than tall, when it stays at progress.
        if (progress > 0) {
            bar.max = max3
            bar.progress = progress2
        } else {
            bar.max = max2
            bar.progress = progress2
        }
        viewForTransientState.setHasTransientState(false)
    })
}
