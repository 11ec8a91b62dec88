/*
 * Renders a Compose update-offer card with a title, an optional critical warning, an optional
 * download size, a message and action buttons. The level parameter controls both the warning and
 * whether the user can cancel: 2 or below shows the warning and hides the cancel button. The
 * callbacks go straight to the buttons, and the composable keeps no state of its own.
 */
package com.obmeto.toph.ui.dialog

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
import com.obmeto.toph.R

@Composable
fun OfferUpdateSbposScreen(
    appName: String = "",
    level: Int = 5,
    sizeFile: String?,
    onUpdate: () -> Unit,
    onCancel: () -> Unit
) {
    // Clipping comes before padding, so the rounded corners apply to the box's outer edge and the
    // content sits 16dp inside it.
    Box(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        Column {
            Text(
                text = stringResource(R.string.update_title_sbpos, appName),
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
            )

            // Level 2 or below marks the update as critical. For example, level 1 shows this
            // warning, while the default level of 5 does not.
            if (level <= 2) {
                Text(
                    text = stringResource(R.string.update_critical, appName),
                    modifier = Modifier.padding(bottom = 16.dp)
                )
            }
            // A null or empty size skips this line, so only a non-empty string is put into the
            // text.
            if (sizeFile?.isNotEmpty() == true) {
                Text(
                    text = stringResource(R.string.update_size, sizeFile),
                    modifier = Modifier.padding(bottom = 16.dp)
                )
            }
            Text(
                text = stringResource(R.string.update_message_sbpos, appName),
                modifier = Modifier.padding(bottom = 16.dp)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // This is the reverse of the critical check above: at level 2 or below the cancel
                // button is left out and only the agree button remains.
                if (level > 2)
                    Button(
                        onCancel, modifier = Modifier.padding(end = 16.dp)
                    ) {
                        Text(text = stringResource(R.string.update_cancel))
                    }
                Button(onUpdate) { Text(text = stringResource(R.string.update_agree)) }
            }
        }
    }
}

@Preview
@Composable
fun OfferUpdateAppScreenPreview() {
    AppTheme {
        // Level 1 previews the critical layout, with the warning and size shown and the cancel
        // button hidden.
        OfferUpdateSbposScreen(
            "SBPos",
            sizeFile = "28.9 Мб",
            level = 1,
            onUpdate = {},
            onCancel = {},
        )
    }
}
