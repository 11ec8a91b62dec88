/*
 * Provides ready-made composable lambdas. Two render the cancel and OK button labels from string
 * resources in upper case. One shows OfferUpdateSbposScreen with fixed sample values and empty
 * callbacks, and one places that screen inside a Surface with a transparent background.
 */
package com.obmeto.toph.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.obmeto.toph.R
import java.util.Locale

internal val lambda1: @Composable RowScope.() -> Unit = {
	Text(text = stringResource(id = R.string.update_btn_cancel).uppercase(Locale.ROOT))
}

internal val lambda2: @Composable RowScope.() -> Unit = {
	Text(text = stringResource(id = R.string.update_btn_ok).uppercase(Locale.ROOT))
}

/**
 * Sample arguments only; both callbacks do nothing.
 */
internal val lambda3: @Composable () -> Unit = {
	OfferUpdateSbposScreen(appName = "SBPOS",
		level = 5,
		sizeFile = "15 Mb",
		onUpdate = { },
		onCancel = { })
}

internal val lambda4: @Composable () -> Unit = {
	Surface(modifier = Modifier.background(color = Color.Transparent), content = lambda3)
}
