/*
 * Runs a two-step review flow: a rating event switches the screen from rating to message input
 * after a short pause, and a send event then posts the stored rating with the message through the
 * backend provider. stateUI chooses which content is shown, while state carries send progress and
 * errors. Events are routed by the current UI state, so SetRating acts only while rating content
 * shows and SendReview only once review content shows.
 */
package by.melrano.review.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import by.melrano.review.BackendReview
import by.melrano.review.data.ReviewEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ReviewViewModel : ViewModel() {
    private val stateUIMutable = MutableStateFlow<ReviewStateUI>(ReviewStateUI.OnRatingContent)
    val stateUI: StateFlow<ReviewStateUI> = stateUIMutable.asStateFlow()

    private val stateMutable = MutableStateFlow<ReviewState>(ReviewState.DefaultState)
    val state: StateFlow<ReviewState> = stateMutable.asStateFlow()
    /**
     * Holds the last event passed to obtainEvent, even when that event is ignored.
     */
    var currentEvent: ReviewEvent? = null

    /**
     * Stored by setRating and sent later with the message; stays 0 if no rating was set.
     */
    private var rating = 0

    fun resetState() {
        viewModelScope.launch {
            stateMutable.value = ReviewState.DefaultState
        }
    }

    fun obtainEvent(event: ReviewEvent) {
        this.currentEvent = event
        // Any other UI state, such as OnReviewComplete, drops the event.
        when (val state = stateUIMutable.value) {
            is ReviewStateUI.OnRatingContent -> reduce(event, state)
            is ReviewStateUI.OnReviewContent -> reduce(event, state)
            else -> {}
        }
    }

    private fun reduce(event: ReviewEvent, current: ReviewStateUI.OnRatingContent) {
        when (event) {
            is ReviewEvent.SetRating -> {
                setRating(event.rating)
            }

            else -> {}
        }
    }

    private fun reduce(event: ReviewEvent, current: ReviewStateUI.OnReviewContent) {
        when (event) {
            is ReviewEvent.SendReview -> {
                sendReview(rating, event.message)
            }

            else -> {}
        }
    }

    private fun setRating(rating: Int) {
        this.rating = rating
        viewModelScope.launch {
            // Short pause before switching to the review input screen
            delay(200L)
            stateUIMutable.value = ReviewStateUI.OnReviewContent(rating)
        }
    }

    private fun sendReview(rating: Int, message: String = "") {
        // When no provider is set, nothing is sent and neither state flow changes.
        BackendReview.instance.backendReviewProvider?.let { backendProvider ->

            viewModelScope.launch {
                // Progress(true) is set before the request; only a true result clears it, and a
                // failure replaces it with ErrorSend.
                stateMutable.value = ReviewState.Progress(true)
                backendProvider.sendReview(
                    review = ReviewEntry(
                        rating = rating,
                        message = message,
                    )
                ).flowOn(Dispatchers.IO).catch { exception ->
                    stateMutable.value = ReviewState.ErrorSend(exception)
                }.collectLatest { rating ->
                    if (rating) {
                        stateMutable.value = ReviewState.Progress(false)
                        stateUIMutable.value = ReviewStateUI.OnReviewComplete
                    } else {
                        // A false result reports ErrorSend without an exception and keeps the
                        // review content showing.
                        stateMutable.value = ReviewState.ErrorSend()
                    }
                }
            }
        }

    }
}
