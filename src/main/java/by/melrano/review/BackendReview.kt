/*
 * Keeps a shared singleton holding the BackendReviewProvider set through
 * installBackendReviewProvider; it stays null until one is installed.
 */
package by.melrano.review

import by.melrano.review.data.BackendReviewProvider

internal class BackendReview {
    var backendReviewProvider: BackendReviewProvider? = null
        private set

    fun installBackendReviewProvider(provider: BackendReviewProvider) {
        this.backendReviewProvider = provider
    }

    companion object {
        val instance: BackendReview = BackendReview()
    }
}
