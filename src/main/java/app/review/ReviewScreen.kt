/*
 * Shows a review flow in Compose: the user picks a star rating, writes a comment, sends it, then
 * sees a completion view. reviewRoute first runs handleReviewState, which watches
 * viewModel.sendState to toggle navigation visibility and to show a toast on send errors. It then
 * draws reviewScreen inside AppTheme when visible is true. reviewScreen picks the content from
 * viewModel.state, and user choices go back to the view model as ReviewAction values. The cancel
 * and close buttons leave the screen through the back-press dispatcher.
 */
package app.review

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import by.melrano.review.exception.ReviewLimitException
import icons.starIcon
import kotlinx.coroutines.launch
import theme.AppTheme

@Composable
fun reviewRoute(
    navigation: ReviewNavigation,
    visible: Boolean = true,
    viewModel: ReviewViewModel
) {
    // Runs on every composition even when visible is false, so progress and errors still reach
    // navigation while the screen is hidden.
    handleReviewState(navigation, viewModel)
    AppTheme {
        Surface {
            if (visible) {
                reviewScreen(viewModel)
            }
        }
    }
}

@Composable
fun reviewScreen(viewModel: ReviewViewModel) {
    val state by viewModel.state.collectAsState()
    Column {
        // Copying the delegated state into a local val is what allows the smart cast to Rated and
        // its rating field. Any state other than the three listed leaves the column empty.
        when (val reviewState = state) {
            is ReviewEvent.Initial -> ratingContent(viewModel)
            is ReviewEvent.Rated -> reviewContent(reviewState.rating, viewModel)
            is ReviewEvent.Completed -> reviewCompleteView()
            else -> {}
        }
    }
}

@Composable
fun reviewContent(rating: Int, viewModel: ReviewViewModel) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    // The comment text is held only in this composable's remembered state, so it is lost whenever
    // reviewContent leaves composition.
    var text by remember { mutableStateOf("") }
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp)
        .padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier
            .pointerInput(Unit) {}
            .padding(horizontal = 16.dp)
            .fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
            // Stars with index below rating get the primary fill and the rest a transparent fill.
            // For example, rating 3 fills indices 0, 1 and 2.
            repeat(5) { i ->
                Image(painter = rememberVectorPainter(starIcon(if (i < rating) MaterialTheme.colors.primary else Color.Transparent, MaterialTheme.colors.primary)), modifier = Modifier
                    .padding(vertical = 12.dp)
                    .size(40.dp), contentDescription = "")
            }
        }
        // Any edit longer than 500 characters is cut to its first 500. For example, pasting 520
        // characters keeps indices 0 to 499, while shorter input passes through unchanged.
        OutlinedTextField(
            value = text,
            // The comment is limited to 500 characters
            onValueChange = { value -> text = value.substring(0, if (value.length < 500) value.length else 500) },
            modifier = Modifier
                .heightIn(min = 100.dp, max = 300.dp)
                .fillMaxWidth()
                .padding(12.dp)
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Focus is cleared before going back so the keyboard closes. If there is no dispatcher
            // owner, the press does nothing.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    dispatcher?.onBackPressed()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(text = stringResource(ru.melrano.taponphone.R.string.review_cancel))
            }
            // Sends the current text, which may be empty. The outcome comes back through sendState
            // and is handled in handleReviewState.
            Button(
                onClick = {
                    focusManager.clearFocus()
                    viewModel.onAction(ReviewAction.SendComment(text))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(text = stringResource(ru.melrano.taponphone.R.string.review_send))
            }
        }
    }
}

/**
 * An app bar with a transparent background and no elevation, so the title sits directly on the
 * surrounding surface.
 */
@Composable
fun titleText(title: String) {
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        Text(text = title)
    }
}

@Composable
fun ratingContent(viewModel: ReviewViewModel) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Starts at 0, so no star is filled until a tap or drag sets a rating. This local value is
    // only reported to the view model through SetRating.
    var rating by remember { mutableStateOf(0) }

    Column(modifier = Modifier
        .padding(top = 24.dp)
        .padding(16.dp)
        .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {

        stringResource(ru.melrano.taponphone.R.string.review_message).let {
            Text(text = it,
                fontSize = 16.sp,
                style = TextStyle(
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
        Row(modifier = Modifier
            .pointerInput(Unit) {
                Log.d("HorizontalDragGestures", "width: ${size.width}")
                // The gap assumes the five 40 dp stars are spread evenly over the measured width.
                // For example, at 1000 px width and 100 px per star, spacing is (1000 - 500) / 4 =
                // 125 px.
                val starSize = 40.dp.toPx()
                // Gap between the five stars spread over the row width
                val spacing = (size.width - 5 * starSize) / 4
                // During the drag, only the local rating changes. The view model receives the last
                // computed value once, when the drag ends.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        viewModel.onAction(ReviewAction.SetRating(rating))
                    }
                ) { change, _ ->
                    change.consume()
                    // Each star plus one gap forms a slot, and the slot index is truncated and
                    // made 1-based. With 225 px slots, x = 500 gives 2.22, then 2, then rating 3;
                    // x = 950 gives 4.22, then rating 5.
                    val newRating = (change.position.x / (starSize + spacing)).toInt() + 1
                    // Assigning only on change avoids a recomposition and a log line for every
                    // pointer move within the same slot.
                    if (rating != newRating) {
                        rating = newRating
                        Log.d("HorizontalDragGestures", "rating = $rating  pressed = ${change.pressed}")
                    }
                }

            }
            .fillMaxWidth()
            .padding(horizontal = 12.dp), horizontalArrangement = Arrangement.Center) {
            repeat(5) {
                Image(painter = rememberVectorPainter(starIcon(if (it < rating) MaterialTheme.colors.primary else Color.Transparent, MaterialTheme.colors.primary)), modifier = Modifier
                    .padding(vertical = 16.dp)
                    .size(40.dp)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable {
                        // A tap sets the rating to the star's 1-based position and reports it at
                        // once, without waiting for a drag to end.
                        rating = it + 1
                        viewModel.onAction(ReviewAction.SetRating(rating))
                    }, contentDescription = "")
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            Button(
                onClick = { dispatcher?.onBackPressed() },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(text = stringResource(ru.melrano.taponphone.R.string.review_cancel))
            }
            Button(
                onClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 12.dp)
            ) {
                Text(text = stringResource(ru.melrano.taponphone.R.string.review_send))
            }
        }
    }

}

@Composable
fun reviewCompleteView() {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(modifier = Modifier
        .padding(top = 24.dp)
        .padding(16.dp)
        .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The completion view shows the message, a large filled star with null as the second icon
        // argument, and a close button that goes back.
        stringResource(ru.melrano.taponphone.R.string.review_complete).let {
            Text(
                text = it,
                fontSize = 16.sp
            )
        }
        Image(painter = rememberVectorPainter(starIcon(MaterialTheme.colors.primary, null)), modifier = Modifier
            .padding(vertical = 12.dp)
            .size(150.dp), contentDescription = "")
        Button(
            onClick = { dispatcher?.onBackPressed() },
            modifier = Modifier.fillMaxWidth(0.5f)
        ) {
            Text(text = stringResource(ru.melrano.taponphone.R.string.review_close))
        }
    }
}

@Composable
fun handleReviewState(navigation: ReviewNavigation, viewModel: ReviewViewModel) {
    rememberCoroutineScope()
    // Reading .value during composition subscribes to sendState, so each new send state recomposes
    // this function and reruns the branch below.
    val viewState = viewModel.sendState.collectAsState().value
    // For Progress, navigation visibility follows showProgress directly. For Idle, nothing is
    // done.
    when (viewState) {
        is SendState.Idle -> Unit
        is SendState.Progress -> navigation.setVisible(viewState.showProgress)
        is SendState.ErrorSend -> {
            // An error always hides the screen before the toast is shown.
            navigation.setVisible(false)
            val context = LocalContext.current
            // ReviewLimitException gets its own message, and any other error type falls back to
            // the general review error text.
            val message = if (viewState.error is ReviewLimitException) {
                stringResource(ru.melrano.taponphone.R.string.review_limit_exception)
            } else {
                stringResource(ru.melrano.taponphone.R.string.review_exception)
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            // Launched in the view model's scope rather than a composition scope, so the reset is
            // not cancelled if this composable leaves composition right after the error.
            viewModel.viewModelScope.launch {
                viewModel.resetSendState()
            }
        }
    }
}
