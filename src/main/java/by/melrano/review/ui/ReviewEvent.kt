/*
 * Events for setting a rating and for sending a review message.
 */
package by.melrano.review.ui

sealed class ReviewEvent {
    data class SetRating(val rating: Int) : ReviewEvent()
    data class SendReview(val message: String) : ReviewEvent()
}
