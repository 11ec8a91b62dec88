/*
 * Screen-level states: idle, progress visibility, and a send error carrying its cause.
 */
package by.melrano.review.ui

sealed class ReviewState {
    object DefaultState : ReviewState()
    data class Progress(val show: Boolean = false) : ReviewState()
    data class ErrorSend(val throwable: Throwable = Exception()) : ReviewState()
}
