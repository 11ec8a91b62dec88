/*
 * Builds the Compose screens of a two-step review flow: pick a star rating, write a text review,
 * then see a completion view. ReviewScreen wires two readers of the same ReviewViewModel.
 * HandlerSideState turns the `state` flow into progress calls on ReviewNavigation and error
 * toasts. ReviewContent picks which view to draw from the `stateUI` flow. Views never change
 * screens themselves; they only send ReviewEvent values through obtainEvent and read the next
 * stateUI, while Cancel and Close buttons go through the back-press dispatcher.
 */
package by.melrano.review.ui

import android.util.Log
import android.widget.Toast
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import by.melrano.core.resource.theme.AppTheme
import by.melrano.core.resource.theme.getBorder
import by.melrano.core.resource.theme.getHeader
import by.melrano.review.R
import by.melrano.review.exception.ReviewLimitException
import kotlinx.coroutines.launch

/**
 * Представление общее
 * @param navigation ReviewNavigation
 * @param isTopBar Boolean флаг отображения TopBar
 * @param viewModel ViewModel
 */
@Composable
fun ReviewScreen(
    navigation: ReviewNavigation,
    isTopBar : Boolean = true,
    viewModel: ReviewViewModel
) {
    // Runs before the themed UI on each composition so that progress and error handling follow
    // every new `state` value, whichever view is shown.
    HandlerSideState(navigation, viewModel)
    AppTheme {
        Surface {
            ReviewScreenBody(
                isTopBar,
                viewModel
            )
        }
    }
}

/**
 * Scaffold with the review top bar when isTopBar is set, around the current review content.
 */
@Composable
fun ReviewScreenBody(isTopBar: Boolean, viewModel: ReviewViewModel) {
    // The top bar slot gets the lambda from ComposableSingletonsReviewScreenKt only when isTopBar
    // is true; otherwise it gets an empty lambda, so no bar is drawn and the padding has no top
    // inset.
    Scaffold(topBar = if (isTopBar) ComposableSingletonsReviewScreenKt.lambda1 else ({})) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            // ReviewContent is the only child, so the view chosen from stateUI fills the
            // scaffold's content area.
            ReviewContent(viewModel)
        }
    }
}

/**
 * Shows message in the given snackbar host and suspends until it is dismissed.
 */
suspend fun snackbarShow(snackState: SnackbarHostState, message: String) {
    snackState.showSnackbar(message)
}

/**
 * Sends the rating reached by the drag to the view model once the drag ends.
 */
fun ratingDragEnd(viewModel: ReviewViewModel, rating: MutableState<Int>) {
    // Reads rating.value at call time, so the value sent is the last one written by
    // ratingHorizontalDrag during the gesture.
    viewModel.obtainEvent(ReviewEvent.SetRating(rating = rating.value))
}

/**
 * The slot is one star (offset) plus one gap (width); the index is made 1-based. Only the local
 * rating changes while dragging.
 */
fun ratingHorizontalDrag(offset: Float, width: Float, rating: MutableState<Int>, change: PointerInputChange, dragAmount: Float) {
    // Consuming the change stops parent scrollables from also handling this horizontal drag.
    change.consume()
    // Worked example at density 1 on a 340 px row: offset 40, width (340 − 200) / 4 = 35, so each
    // slot is 75 px. A pointer at x = 160 gives 160 / 75 = 2.13, toInt 2, plus 1 = rating 3. An x
    // of 0 to 74 gives rating 1.
    val newRating = (change.position.x / (offset + width)).toInt() + 1
    // Writing only on change avoids recomposing the stars and logging on every pointer move inside
    // the same slot.
    if (rating.value != newRating) {
        rating.value = newRating
        Log.d("HorizontalDragGestures", "rating = ${rating.value}  dragAmount = $dragAmount")
    }
}

/**
 * The second button of the rating screen is disabled; a click does nothing.
 */
fun ratingSecondClick() {}

/**
 * Контент предсталвения
 * @param viewModel ReviewViewModel
 */
@Composable
fun ReviewContent(viewModel: ReviewViewModel) {
    // collectAsState subscribes this composable, so each new stateUI value recomposes it and the
    // `when` below picks the matching view again.
    val stateUI = viewModel.stateUI.collectAsState()
    Column {
        // Any stateUI value other than the three handled cases draws an empty column.
        when (val state = stateUI.value) {
            is ReviewStateUI.OnRatingContent -> RatingContentView(viewModel = viewModel)
            is ReviewStateUI.OnReviewContent -> ReviewContentView(
                state.rating,
                viewModel
            )
            is ReviewStateUI.OnReviewComplete -> ReviewCompleteView()
            else -> {}
        }
    }
}

/**
 * Обрабокта общего состояния
 * @param navigation ReviewNavigation - навигация
 * @param model ReviewViewModel - виддель меню
 */
@Composable
private fun HandlerSideState(
    navigation: ReviewNavigation,
    model: ReviewViewModel
) {
    // This scope is remembered but not used in this function.
    val scope = rememberCoroutineScope()
    val state = model.state.collectAsState()
    val stateObj = state.value
    // DefaultState needs no side effect; only Progress and ErrorSend lead to calls below.
    if (stateObj != ReviewState.DefaultState) {
        if (stateObj is ReviewState.Progress) {
            // The `show` flag is passed straight to navigation, so one Progress(true) and one
            // later Progress(false) bracket the loading indicator.
            navigation.progress(stateObj.show)
        } else if (stateObj is ReviewState.ErrorSend) {
            // Hides any progress left from the failed send before the message is shown.
            navigation.progress(false)
            val context = LocalContext.current
            // A ReviewLimitException gets its own message; any other throwable falls back to the
            // general review error text.
            val message = if (stateObj.throwable is ReviewLimitException) stringResource(R.string.review_limit_exception)
            else stringResource(R.string.review_exception)
            Toast.makeText(
                context, message, Toast.LENGTH_LONG
            ).show()
            // Called in the same composition right after the toast, so the model can leave
            // ErrorSend once it has been shown.
            model.resetState()
        }
    }
}


/**
 * Show of Snackbar without scaffold
 * @param message String message
 */
@Composable
fun SnackbarWithoutScaffold(
    message: String,
    showSb: Boolean,
    openSnackbar: (Boolean) -> Unit
) {
    // Remembered so the same host, and its queue of snackbars, survives recomposition.
    val snackState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    SnackbarHost(hostState = snackState, modifier = Modifier, snackbar = { data ->
        Snackbar(snackbarData = data)
    })

    if (showSb) {
        // Keyed on Unit, so the effect starts once when showSb turns true and is not restarted
        // while it stays true.
        LaunchedEffect(Unit) {
            // launch returns at once, so openSnackbar(false) runs before the snackbar is
            // dismissed. The job lives in rememberCoroutineScope rather than the effect's scope,
            // so it is not cancelled when showSb turning false removes this LaunchedEffect.
            coroutineScope.launch {
                snackbarShow(snackState, message)
            }
            openSnackbar(false)
        }
    }
}

/**
 * Представление состояния выбора рейтинга
 */
@Composable
fun RatingContentView(viewModel: ReviewViewModel) {
    // Null when no back-press dispatcher owner is provided; the Cancel button then does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // Local rating starts at 0, so no star is filled until a tap or drag. The view model only
    // learns a value through SetRating.
    val rating = remember { mutableStateOf(0) }

   Column(modifier = Modifier
       .padding(top = 24.dp)
       .padding(16.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally ) {
       Text(text = stringResource(R.string.review_message), fontSize = 16.sp, style = TextStyle(fontWeight = FontWeight.Bold))
       Row(
           modifier = Modifier
               .pointerInput(Unit) {
                   Log.d("HorizontalDragGestures", "width: ${this.size.width}")
                   // Each star is 40 dp wide; the same pixel value serves as the star width in the
                   // slot calculation.
                   val padd = 40.dp.toPx()
                   val offset = padd
                   // Five stars take padd * 5 of the row width; the rest is split into the 4 gaps
                   // that SpaceBetween puts between them.
                   val width = (this.size.width - padd * 5) / 4
                   // Drags only update the local rating; SetRating goes to the view model once, on
                   // drag end.
                   detectHorizontalDragGestures(
                       onDragEnd = {
                           ratingDragEnd(viewModel, rating)
                       },
                       onHorizontalDrag = { change, dragAmount ->
                           ratingHorizontalDrag(offset, width, rating, change, dragAmount)
                       }
                   )
               }
               .fillMaxWidth().padding(horizontal = 12.dp),
           horizontalArrangement = Arrangement.SpaceBetween,
           verticalAlignment = Alignment.Top
       ) {
           for (i in 0..4) {
               // Star i is filled when i < rating, so a rating of 3 fills indices 0, 1 and 2 and
               // leaves 3 and 4 outlined.
               val color = if (i < rating.value) MaterialTheme.colors.primary else Color.Transparent
               Image(
                   painter = rememberVectorPainter(getReviewStart(color, MaterialTheme.colors.primary)),
                   contentDescription = "",
                   modifier = Modifier
                       .padding(vertical = 16.dp)
                       .size(40.dp).clip(MaterialTheme.shapes.medium).clickable {
                           // Tapping the fifth star (i = 4) gives rating 5. Unlike a drag, the
                           // value is sent to the view model at once.
                           rating.value = i + 1
                           viewModel.obtainEvent(ReviewEvent.SetRating(rating = rating.value))
                       }
               )
           }
       }
       Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
           // Cancel leaves the flow through the back-press dispatcher, not through the view model.
           Button(
               onClick = { dispatcher?.onBackPressed() }, modifier = Modifier
                   .fillMaxWidth()
                   .weight(1.0f).padding(horizontal = 12.dp)) { Text(text = stringResource(R.string.review_cancel)) }
           // Built with enabled = false, so the rating-step button is shown but never fires.
           Button(
               onClick = { ratingSecondClick() }, modifier = Modifier
                   .fillMaxWidth()
                   .weight(1.0f).padding(horizontal = 12.dp), enabled = false) { Text(text = stringResource(R.string.review_rating)) }
       }
   }
}

/**
 * Shows the chosen rating as read-only stars above a text field, with Cancel and Send buttons. The
 * rating comes from the OnReviewContent state, not from local state.
 */
@Composable
fun ReviewContentView(rating: Int, viewModel: ReviewViewModel) {
    // Null when no back-press dispatcher owner is present; Cancel then only clears focus.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val manager = LocalFocusManager.current
    // The typed review lives only in this remembered state until Send passes it in SendReview.
    val review = remember { mutableStateOf("") }

    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp)
        .padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {

        Row(
            modifier = Modifier
                .pointerInput(Unit) {
                }
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            for (i in 0..4) {
                // Same fill rule as the rating view: the first `rating` stars are filled.
                val color = if (i < rating) MaterialTheme.colors.primary else Color.Transparent
                Image(
                    painter = rememberVectorPainter(getReviewStart(color, MaterialTheme.colors.primary)),
                    contentDescription = "",
                    modifier =  Modifier
                        .padding(vertical = 12.dp)
                        .size(40.dp)
                )
            }
        }

        // Keyed on the review state object, which stays the same across recompositions, so the
        // lambda is built once.
        val onValueChange = remember(review) {
            { value: String ->
                val maxLength = 500
                // Keeps at most the first 500 characters: pasting 620 characters stores characters
                // 0 to 499, while shorter input is kept whole.
                review.value = value.substring(0, if (value.length < maxLength) value.length else maxLength)
            }
        }

        OutlinedTextField(
            value = review.value, onValueChange = onValueChange,
            modifier = Modifier
                .heightIn(min = 100.dp, max = 300.dp)
                .fillMaxWidth()
                .padding(12.dp)
        )

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround, verticalAlignment = Alignment.Top) {
            // Clearing focus first hides the keyboard before the screen is popped.
            Button(onClick = {
                manager.clearFocus()
                dispatcher?.onBackPressed()
            }, modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f).padding(horizontal = 12.dp)) { Text(text = stringResource(R.string.review_cancel)) }
            // The text is sent as typed, including an empty string; what happens next depends on
            // the state the view model emits.
            Button(onClick = {
                manager.clearFocus()
                viewModel.obtainEvent(ReviewEvent.SendReview(message = review.value))
            }, modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f).padding(horizontal = 12.dp)) { Text(text = stringResource(R.string.review_send)) }
        }
    }
}

/**
 * Представление завершения
 */
@Composable
fun ReviewCompleteView() {
    // Null when no back-press dispatcher owner exists, in which case Close does nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Column(modifier = Modifier.padding(top = 24.dp).padding(16.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally ) {
        Text(text = stringResource(R.string.review_complete), fontSize = 16.sp)
        Image(
            painter = rememberVectorPainter(getReviewStart(MaterialTheme.colors.primary)),
            contentDescription = "",
            modifier = Modifier.padding(vertical = 12.dp).size(150.dp)
        )

        Button(onClick = { dispatcher?.onBackPressed() }, modifier = Modifier
            .fillMaxWidth(0.5f)) { Text(text = stringResource(R.string.review_close)) }
    }
}

/**
 * Верхний бар модуля
 * @param title String
 */
@Composable
fun ReviewTopBar(title: String) {
    // Transparent background and zero elevation leave only the title and the divider below it
    // visible.
    TopAppBar(modifier = Modifier.fillMaxWidth(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the title row all of the column's height except the divider's.
            Row(modifier = Modifier.weight(1f).padding(horizontal = 12.dp).padding(bottom = 4.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 9.dp),
                    color = MaterialTheme.colors.getHeader(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // A 0.5 dp line in the theme's border colour marks the bottom edge of the bar.
            Divider(
                modifier = Modifier.height(0.5.dp),
                color = MaterialTheme.colors.getBorder()
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewRatingContent() {
    AppTheme {
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewReviewContent() {
    AppTheme {
    }
}

@Composable
@Preview(showBackground = true)
fun PreviewReviewComplete() {
    AppTheme {
    }
}
