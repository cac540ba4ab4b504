/*
 * Draws the label of one dropdown menu entry as a row of text, padded 12 dp on the start and end
 * sides so entries line up inside the menu.
 */
package uk.co.dalsanor.learn2.registration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.DropdownMenuItemContent(
    selectionOption: String
) {
    Text(
        text = selectionOption,
        modifier = Modifier.padding(
            start = 12.dp,
            end = 12.dp
        )
    )
}
