/*
 * Shows a screen with a top app bar titled "ASK" and an empty content area, and a preview that
 * renders it inside AppTheme.
 */
package by.melrano.service.update.ui

import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import by.melrano.core.resource.theme.AppTheme

@Composable
fun AboutScreen() {
    Scaffold(
        topBar = {
            TopAppBar(title = { Text(text = "ASK") })
        },
        content = {

        }
    )
}

@Preview
@Composable
fun AboutScreenPreview() {
    AppTheme {
        AboutScreen()
    }
}
