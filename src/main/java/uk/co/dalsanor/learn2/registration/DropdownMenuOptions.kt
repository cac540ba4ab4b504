/*
 * Adds one menu entry per option string to a dropdown column, each drawn by
 * DropdownMenuItemContent; clicking an entry writes the choice into state the caller holds and
 * closes the menu.
 */
package uk.co.dalsanor.learn2.registration

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun ColumnScope.DropdownMenuOptions(
    options: List<String>,
    selectedOptionText: MutableState<String>,
    expanded: MutableState<Boolean>,
    onItemSelected: (String) -> Unit
) {
    for (selectionOption in options) {
        DropdownMenuItem(
            onClick = {
                selectedOptionText.value = selectionOption
                expanded.value = false
                onItemSelected(selectedOptionText.value)
            }
        ) {
            DropdownMenuItemContent(selectionOption)
        }
    }
}
