/*
 * Loads drawables and tints them with color state lists resolved against the context's theme, so
 * themed color attributes apply.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Context.tintListCompat(@DrawableRes resId: Int, @ColorRes colorResId: Int): Drawable {
    // mutate() lets the tint change this drawable without altering other users of the same cached
    // resource. A missing drawable throws here.
    val drawable = ResourcesCompat.getDrawable(resources, resId, theme)!!.mutate()
    return tintListCompat(drawable, colorResId)
}

fun Context.tintListCompat(drawable: Drawable, @ColorRes colorResId: Int): Drawable {
    // wrap() lets the tint list apply through DrawableCompat on all supported platform levels.
    return DrawableCompat.wrap(drawable).also { wrapped ->
        DrawableCompat.setTintList(wrapped, this.getColorStateListCompat(colorResId))
    }
}

fun Context.getColorStateListCompat(@ColorRes colorResId: Int): ColorStateList {
    return resources.getColorStateList(colorResId, theme)!!
}
