package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The spacing every SDK button keeps around it. */
fun Modifier.buttonStyle(): Modifier = this.padding(vertical = 4.dp)
