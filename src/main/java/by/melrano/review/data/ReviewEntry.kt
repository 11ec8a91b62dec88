/*
 * Carries a review's numeric rating and text message together.
 */
package by.melrano.review.data

data class ReviewEntry(
    val rating: Int,
    val message: String
)
