/*
 * UI stages: picking a rating, writing the review with that rating, and completion.
 */
package by.melrano.review.ui

sealed class ReviewStateUI {
    object OnRatingContent : ReviewStateUI()
    data class OnReviewContent(val rating: Int) : ReviewStateUI()
    object OnReviewComplete : ReviewStateUI()
}
