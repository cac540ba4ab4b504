/*
 * Supplies a Material theme for the Compose registration screens. It picks the dark or light
 * palette from the system setting unless the caller passes darkTheme.
 */
@file:JvmName("ThemeKt")

package uk.co.dalsanor.learn2.registration

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val DarkColorPalette = darkColors(
    primary = Color.White,
    primaryVariant = Color.White,
    background = Color(0xFF36363C)
)

/**
 * Uses the same white primary and dark grey background as the dark palette. Only primaryVariant
 * and the other defaults differ between modes.
 */
val LightColorPalette = lightColors(
    primary = Color.White,
    background = Color(0xFF36363C)
)

@Composable
fun RegisterActivityTestTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) DarkColorPalette else LightColorPalette,
        content = content
    )
}
