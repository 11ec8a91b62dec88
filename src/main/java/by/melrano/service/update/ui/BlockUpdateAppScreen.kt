/*
 * Lays out the blocking update screen as a column that fills its space and is centred both ways.
 * It holds a title naming the app above a progress bar, and a preview shows it inside the app
 * theme.
 */
package by.melrano.service.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import by.melrano.core.resource.theme.AppTheme
import by.melrano.service.update.R

@Composable
fun BlockUpdateAppScreen(appName: String = "", sizeFile: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // update_title is formatted with appName, so with the default empty name the title gets an
        // empty argument.
        Text(
            text = stringResource(R.string.update_title, appName),
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp)
        )

        // Without a progress value, this indicator is indeterminate and animates continuously.
        LinearProgressIndicator()
    }
}

@Preview(showBackground = true)
@Composable
fun BlockUpdateAppScreenPreview() {
    AppTheme {
        BlockUpdateAppScreen(sizeFile = "")
    }
}
