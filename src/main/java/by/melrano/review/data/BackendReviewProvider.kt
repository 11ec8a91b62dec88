/*
 * Contract for sending a ReviewEntry, with the Boolean result emitted through a flow.
 */
package by.melrano.review.data

import kotlinx.coroutines.flow.Flow

interface BackendReviewProvider {
    fun sendReview(review: ReviewEntry): Flow<Boolean>
}
