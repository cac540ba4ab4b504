/*
 * Shows an attributions screen whose Compose content is one header bar. The bar has a repeating
 * tiled image, a vertical gradient darkening over it, and a white "Attributions" title kept clear
 * of the status bar and display cutout. The activity wraps its creation steps with InsetsHelper
 * calls, one before super.onCreate() and one after setContent. A sample Greeting composable and
 * its preview sit alongside.
 */
package uk.co.dalsanor.learn2.attributions

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uk.co.dalsanor.imagitechlibrary.InsetsHelper
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.attributions.ui.theme.Learn2Theme

class AboutLibrariesActivity : AppCompatActivity() {
    @JvmField
    val insetsHelper = InsetsHelper(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept ahead of super.onCreate(); its partner applyNoInsetsToRoot() comes only after
        // setContent has set the content root.
        insetsHelper.preCreateActivity()
        super.onCreate(savedInstanceState)
        setContent {
            topBar()
        }
        insetsHelper.applyNoInsetsToRoot()
    }
}

@Composable
fun topBar() {
    val image = ImageBitmap.imageResource(id = R.drawable.airedleather_bg_tile)
    // Keyed on the bitmap, so the shader brush is rebuilt only when the image changes, not on
    // every recomposition.
    val imageShader = remember(image) {
        ShaderBrush(ImageShader(image, TileMode.Repeated, TileMode.Repeated))
    }

    // Evenly spaced stops: transparent at the top, 40% black midway, opaque black at the bottom.
    val gradient = Brush.verticalGradient(
        listOf(
            Color.White.copy(alpha = 0.0f),
            Color.Black.copy(alpha = 0.40f),
            Color.Black.copy(alpha = 1.00f)
        )
    )

    Box(
        modifier = Modifier
                .background(imageShader),
        contentAlignment = Alignment.TopStart
    ) {
        // Background comes before the padding modifiers, so the gradient also covers the status
        // bar and cutout area while the title is pushed clear of them.
        Box(
            modifier = Modifier
                    .background(gradient)
                    .fillMaxWidth()
                    .statusBarsPadding() // here we use padding to prevent content being behind the status bar after dodging cutout
                    .displayCutoutPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Attributions",
                    color = Color.White,
                    fontSize = 20.sp
                )
            }
        }
    }

}

@Composable
fun Greeting(name: String, modifier: Modifier = Modifier) {
    Text(
        text = "Hello $name!",
        modifier = modifier
    )
}

/**
 * Design-time preview of Greeting inside the app theme.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() {
    Learn2Theme {
        Greeting("Android")
    }
}
