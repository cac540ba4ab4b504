/*
 * Builds the registration screen in Compose: a tiled header, a scrolling column of name and email
 * fields, a terms link, three consent checkboxes and three action buttons. Each input composable
 * holds its own saveable state and reports every change through a callback. ScaffoldTopBar writes
 * those changes into the RegistrationViewModel fields. The action buttons call back into
 * RegistrationActivityBase, and two of them also close the activity. CustomButtonAge draws a
 * drawable behind its content and swaps it while pressed; the terms link and the age selector both
 * use it.
 */
package uk.co.dalsanor.learn2.registration

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import androidx.lifecycle.ViewModelProviders
import uk.co.dalsanor.learn2registration.R

/**
 * The lint suppression is needed because the Scaffold content lambda below never uses its inner
 * padding parameter.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun ScaffoldTopBar(activityBase: RegistrationActivityBase) {
    // Only used to launch the terms activity from the link below.
    val context = LocalContext.current
    // The view model is scoped to activityBase, so the values written below live on the activity's
    // ViewModelStore rather than in this composition, and survive configuration changes as
    // ViewModels do.
    val viewModels = ViewModelProviders.of(activityBase).get(RegistrationActivityBase.RegistrationViewModel::class.java)

    Scaffold(topBar = { topBar() }) {
        // verticalScroll lets the column scroll when the fields, checkboxes and buttons are taller
        // than the screen.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every keystroke is pushed into the view model, but the fields never read it back;
            // what they show comes from their own rememberSaveable text.
            NameFieldView { value -> viewModels.name.value = value }
            EmailAddressFieldView { value -> viewModels.email.value = value }
            // Opens RegistrationTermsAndConditionsActivity without finishing this one, so pressing
            // back returns here with the saveable field and checkbox state intact.
            TermsAndConditionsBox(onClick = {
                context.startActivity(Intent(context, RegistrationTermsAndConditionsActivity::class.java))
            })
            // The helpful-tips consent is stored in emailFocus, not in a field with a matching
            // name.
            HelpfulTipsFromDTSButton { value -> viewModels.emailFocus.value =
                value }
            EmailsFromThirdPartysButton { value -> viewModels.email3rdParty.value =
                value }
            TermsAndConditionsButton { value -> viewModels.termsAndConditionsAccepted.value =
                value }
            Divider(
                color = Color(0xFF48484C),
                thickness = 1.dp,
                modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp)
            )
            // No field values are passed to registerButton; the view model fields written above
            // are the only place this screen puts what the user entered.
            RegisterButton() { activityBase.registerButton() }
            // The dismiss paths run the same four steps in the same order: report the choice, show
            // the next screen, store the do-not-show flag, then finish. Here the flag is false, so
            // registration may be offered again.
            RemindMeLaterButton() {
                activityBase.onUserRemindMeLater()
                activityBase.showNextScreen()
                activityBase.provideRegistrationPreferences().registrationDoNotShowAgain = false
                activityBase.finish()
            }
            // Same sequence as Remind Me Later, except the flag is set to true.
            NoThanksButton(){
                activityBase.onUserNoThanks()
                activityBase.showNextScreen()
                activityBase.provideRegistrationPreferences().registrationDoNotShowAgain = true
                activityBase.finish()
            }
        }
    }
}

/**
 * Draws the header: a repeating bitmap tile, darkened by a gradient, with the white title on top.
 */
@Composable
fun topBar() {

    val pattern = ImageBitmap.imageResource(id = R.drawable.airedleather_bg_tile)

    // Keyed on the bitmap, so the shader is rebuilt only when the loaded image changes, not on
    // every recomposition.
    val brush = remember(pattern) {

        ShaderBrush(ImageShader(pattern, TileMode.Repeated, TileMode.Repeated))

    }
    // Goes from fully transparent at the top to opaque black at the bottom, spread over the height
    // of the box that paints it, so the tile fades darker downwards.
    val gradientBrush = Brush.verticalGradient(
        listOf(
            Color.White.copy(alpha = 0.0f),
            Color.Black.copy(alpha = 0.4f),
            Color.Black.copy(alpha = 1f)
        )
    )


    // The outer box paints the tile and the inner box paints the gradient over it. The outer box
    // has no size modifier, so it takes its size from the inner box, which fills the width.
    Box(
        modifier = Modifier.background(brush = brush),
        contentAlignment = Alignment.TopStart,

        ) {
        Box(
            modifier = Modifier
                .background(brush = gradientBrush)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier.padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    "Registration", fontSize = 20.sp, color = Color.White
                )
            }

        }
    }
}

/**
 * Single-line name input that keeps its own text and forwards each change to onNameChange.
 */
@Composable
fun NameFieldView(onNameChange: (String) -> Unit) {
    // initialized our text value
    val textValue = rememberSaveable { mutableStateOf("") }

    Box(
        modifier = Modifier
            .padding(12.dp, 6.dp, 12.dp, 0.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // onValueChange stores the new text first, so the field shows it on the next
        // recomposition, and then forwards the same string. The text is saveable, so it survives
        // rotation.
        OutlinedTextField(
            value = textValue.value,
            // below line is use to get value of our out input.
            onValueChange = {
                textValue.value = it
                    onNameChange(it)
                            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(fontSize = 16.sp),
            label = { Text("Name") },
            singleLine = true,
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color(0xFFBBBBBB),
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Black,
                unfocusedIndicatorColor = Color.Black,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = Color(0xFFBBBBBB),
                unfocusedLabelColor = Color(0xFFBBBBBB),
                disabledLabelColor = Color.Black
            ),
        )
    }
}

/**
 * Same pattern as NameFieldView. The raw text is forwarded as typed, with no check of its format
 * here.
 */
@Composable
fun EmailAddressFieldView(onEmailChange: (String) -> Unit) {
    // initializing value for remember our state.
    val textValue = rememberSaveable { mutableStateOf("") }

    Box(
        modifier = Modifier
            .padding(12.dp, 6.dp, 12.dp, 0.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        OutlinedTextField(
            value = textValue.value,
            onValueChange = {
                textValue.value = it
                onEmailChange(it)
                            },
            textStyle = TextStyle(fontSize = 16.sp),
            label = { Text("Email") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            shape = RoundedCornerShape(6.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.White,
                disabledTextColor = Color(0xFFBBBBBB),
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Black,
                unfocusedIndicatorColor = Color.Black,
                disabledIndicatorColor = Color.Transparent,
                focusedLabelColor = Color(0xFFBBBBBB),
                unfocusedLabelColor = Color(0xFFBBBBBB),
                disabledLabelColor = Color.Black,
            )
        )
    }
}

/**
 * Age selector with four fixed options. The anchor shows "How old are you?" until an option is
 * picked, then shows the picked text, and onItemSelected receives that string.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DropdownMenu(onItemSelected: (String) -> Unit) {
    val ageOption =
        listOf("16-25", "26-39", "40+", "Rather not say")

    // Both the open flag and the chosen text are saveable, so an open menu or a choice survives a
    // configuration change.
    val expanded = rememberSaveable { mutableStateOf(false) }
    // it is a value which store our selected value.
    val selectedOptionText = rememberSaveable { mutableStateOf("How old are you?") }
    // Plain remember is enough for the size, because it is measured again on every layout.
    val rowSize = remember { mutableStateOf(Size.Zero) }

    // Placed before the padding, so it records the full box size in pixels, padding included.
    val rowSizeModifier = Modifier.onGloballyPositioned {
        rowSize.value = it.size.toSize()
    }


    // Any expand request just flips the flag, so a tap on the anchor opens a closed menu and
    // closes an open one.
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = {
            // toggles the menu
            expanded.value = !expanded.value
        },
        modifier = rowSizeModifier.padding(4.dp, 0.dp, 4.dp, 0.dp)
    ) {
        // The anchor shows the current selection; no onClick is passed, so CustomButtonAge's own
        // click does nothing.
        CustomButtonAge(text = selectedOptionText.value, modifier = Modifier, color = Color.White)
        Box() {
            // Converts the recorded pixel width to dp. For example, 1080 px at density 3 gives 360
            // dp, and the menu below becomes 336 dp wide.
            val width = with(LocalDensity.current) {rowSize.value.width.toDp()}
            val dropdownMenuModifier = Modifier.border(2.dp, Color.Black)
                .background(Color(0xFF036363C))
                .width(width - 24.dp)
            // The offset moves the menu 8 dp right and 55 dp down from where it would otherwise
            // sit.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                },
                modifier = dropdownMenuModifier,
                offset = DpOffset(8.dp, 55.dp)
            ) {
                // this is a column scope.
                // all the items are added vertically in a dropdown menu
                ageOption.forEach { selectedOption ->
                    DropdownMenuItem(
                        onClick = {
                            selectedOptionText.value = selectedOption
                            expanded.value = false

                            onItemSelected(selectedOption)
                                  },
                        enabled = true,
                        contentPadding = PaddingValues(start = 12.dp, end = 12.dp)
                    ) {
                        Text(
                            text = selectedOption, modifier = Modifier.padding(12.dp, 4.dp, 12.dp, 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }
        }
    }
}


/**
 * Full-width link labelled with fixed text; the label state is never changed, and the tap goes to
 * onClick.
 */
@Composable
fun TermsAndConditionsBox(onClick: () -> Unit = {}) {
    val termsLabel = remember { mutableStateOf("Terms & Conditions / Privacy Policy") }

    Column(
        modifier = Modifier.padding(4.dp, 0.dp, 4.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomButtonAge(text = termsLabel.value, modifier = Modifier.fillMaxWidth(), onClick = onClick )
    }
}

/**
 * Button made from a drawable instead of a Material button, with the text centred on top of it.
 */
@Composable
fun CustomButtonAge(
    text: String, modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    color: Color = Color.White
) {
    // The same interaction source is given to clickable and read for pressed state, so presses on
    // this element drive the image swap.
    val interactionSource = remember { MutableInteractionSource() }
    val clickableModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = LocalIndication.current, // Indication provided by the current theme
        onClick = { onClick() }
    )
    // Reading the pressed state recomposes the button on press and release, which switches between
    // button_down and button_up.
    val isPressed = interactionSource.collectIsPressedAsState().value
    val context = LocalContext.current
    val drawableResId = if (isPressed) R.drawable.button_down else R.drawable.button_up
    // The drawable is fetched again on each composition. If it is null, nothing is drawn behind
    // the text, but the button still works.
    val buttonImage: Drawable? = ContextCompat.getDrawable(context, drawableResId)

    Column(
        modifier = Modifier
            .drawBehind {
                // Only right and bottom are set, so the image spans from the top-left corner to
                // the full drawn size. drawBehind comes before the padding, so the image also
                // covers the 8 dp margin.
                buttonImage?.updateBounds(right = size.width.toInt(), bottom = size.height.toInt())
                buttonImage?.draw(drawContext.canvas.nativeCanvas)
            }
            .padding(8.dp)
            .defaultMinSize(minWidth = 0.dp, minHeight = 48.dp)
            .fillMaxWidth()
            .then(clickableModifier), // Apply the clickable modifier
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The clickable is applied after the padding and minimum height, so the tap area is the 48
        // dp-high inner region, not the 8 dp margin around it. The text sits 12 dp below its top.
        Text(
            text,
            modifier = Modifier.padding(top = 12.dp),
            color = color, // Use the color parameter
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Green button with white text. The Text fills the width, so the button stretches across the
 * column minus its 16 dp side padding.
 */
@Composable
fun RegisterButton(onClicked: () -> Unit) {
    val register = remember { mutableStateOf("Register") }

    Column(
        modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // outlinedButtonColors takes background and then content colour in this order.
        OutlinedButton(
            onClick = { onClicked() },
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.outlinedButtonColors(Color(0xFF009D51), Color.White),
        ) {
            Text(
                register.value, textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}


/**
 * Same layout as RegisterButton with a grey background and no top padding, so it sits 8 dp below
 * Register.
 */
@Composable
fun RemindMeLaterButton(onClicked: () -> Unit) {
    val remindMeLater = remember { mutableStateOf("Remind Me Later") }

    Column(
        modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OutlinedButton(
            onClick = { onClicked() },
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.outlinedButtonColors(Color(0xFF888888), Color.White),

            ) {
            Text(
                remindMeLater.value, textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Identical to RemindMeLaterButton except for its label and 12 dp of bottom padding, which ends
 * the column.
 */
@Composable
fun NoThanksButton(onClicked: () -> Unit) {
    val noThanks = remember { mutableStateOf("No thanks") }

    Column(
        modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        OutlinedButton(
            onClick = { onClicked() },
            shape = RoundedCornerShape(6.dp),
            colors = ButtonDefaults.outlinedButtonColors(Color(0xFF888888), Color.White),

        ) {
            Text(
                noThanks.value, textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Consent checkbox that starts unchecked and keeps its state across recreation. The callback
 * receives the value just stored, which is the same as the new checked value.
 */
@Composable
fun HelpfulTipsFromDTSButton(onButtonChange: (Boolean) -> Unit) {
    val checkedState = rememberSaveable { mutableStateOf(false) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onButtonChange(checkedState.value)
            },
            enabled = true,
            colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.colorPrimaryBox), uncheckedColor = Color.White)

        )
        // The 16 dp end padding keeps the wrapped text away from the right edge; the Row has no
        // padding, so the checkbox sits at the start edge.
        Text(text = "I would like to receive helpful top tips and advice via email from Example Company",
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp))
    }
}

/**
 * Same behaviour as HelpfulTipsFromDTSButton. Its text sets no textAlign, so it uses the default
 * alignment.
 */
@Composable
fun EmailsFromThirdPartysButton(onButtonChange: (Boolean) -> Unit) {
    val checkedState = rememberSaveable { mutableStateOf(false) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onButtonChange(checkedState.value) },
            enabled = true,
            colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.colorPrimaryBox), uncheckedColor = Color.White)
        )
        Text(text = "I would like to receive emails from specially selected third parties",
            color = Color.White,
            fontSize = 14.sp, modifier = Modifier.padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 16.dp)

        )
    }
}
/**
 * Terms acceptance checkbox. It omits enabled, so it uses the default enabled state, and, like the
 * other checkboxes, starts unchecked.
 */
@Composable
fun TermsAndConditionsButton(onButtonChange: (Boolean) -> Unit) {
    val checkedState = rememberSaveable { mutableStateOf(false) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onButtonChange(checkedState.value)
            },
            colors = CheckboxDefaults.colors(checkedColor = colorResource(id = R.color.colorPrimaryBox), uncheckedColor = Color.White)
        )
        Text(text = "I have read and agree to the terms and conditions",
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            modifier = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp)
            )
    }
}
