/*
 * Renders an update offer as a rounded card stacking a title, an optional critical warning, a
 * message, an optional download size, then end-aligned buttons. The level drives both the warning
 * and whether cancel is offered, while the caller handles both callbacks.
 */
package by.melrano.service.update.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import by.melrano.core.resource.theme.AppTheme
import by.melrano.service.update.R

/**
 * Clip comes before padding, so the 12dp rounding applies to the outer bounds and the 16dp inset
 * sits inside it.
 */
@Composable
fun OfferUpdateAppScreen(
    appName: String = "",
    level: Int = 5,
    sizeFile: String?,
    onUpdate: () -> Unit,
    onCancel: () -> Unit
) = Box(
    Modifier
        .clip(shape = RoundedCornerShape(12.dp))
        .padding(16.dp)
) {
    Column {
        Text(text = stringResource(R.string.update_title, appName), modifier = Modifier.padding(top = 8.dp, bottom = 16.dp))
        // Levels up to 2 are critical: show the warning and hide the cancel button
        if(level <= 2){ Text(text = stringResource(R.string.update_critical, appName), modifier = Modifier.padding(bottom = 16.dp)) }
        Text(text = stringResource(R.string.update_message, appName), modifier = Modifier.padding(bottom = 16.dp))
        // A null or empty size skips this line entirely, so no blank size text appears.
        sizeFile?.takeIf { it.isNotEmpty() }?.let {
            Text(text = stringResource(R.string.update_size, it), modifier = Modifier.padding(bottom = 16.dp))
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            // At the default level of 5 cancel is shown; at 2 or below only the onUpdate button
            // remains in this row.
            if(level > 2){ Button(onClick = onCancel, modifier = Modifier.padding(end = 16.dp)) { } }
            Button(onClick = onUpdate) { }
        }
    }
}

/**
 * Uses level 5, an empty name and no size, so neither the critical text nor the size line appears.
 */
@Preview
@Composable
fun OfferUpdateAppScreenPreview() { AppTheme { OfferUpdateAppScreen(sizeFile = null, onUpdate = {}, onCancel = {}) } }
