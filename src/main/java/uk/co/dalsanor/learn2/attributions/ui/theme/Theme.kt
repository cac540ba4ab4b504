/*
 * Builds the app's Material 3 theme by choosing a colour scheme and wrapping content in
 * MaterialTheme with the shared Typography. Dynamic colour applies only when it is requested and
 * the device runs Android 12 (API S) or later. Otherwise the fixed dark or light scheme is used,
 * and dark is the default.
 */
package uk.co.dalsanor.learn2.attributions.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Only primary, background and surface are overridden; every other role keeps Material's dark
 * defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Color.White,
    background = Color(0xFF36363C),
    surface = Color(0xFF36363C)
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

@Composable
fun Learn2Theme(
    darkTheme: Boolean = true,
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // If dynamicColor is true on an older device, this falls through to the fixed schemes. For
    // example, API 30 with darkTheme true gives DarkColorScheme.
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val context = LocalContext.current
        if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
    } else if (darkTheme) DarkColorScheme else LightColorScheme

    // The chosen scheme is applied
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}
