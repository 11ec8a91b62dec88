/*
 * Holds the review flow state. mutableUiState starts at ReviewEvent.Initial and mutableSendState
 * at SendState.Idle, and each is exposed through a8.f_2.q as uiState and sendState. onAction acts
 * on only two pairs of current state and action and ignores every other combination.
 */
package app.review;

import androidx.lifecycle.h0_2;

import kotlinx.coroutines.flow.b0_2;
import kotlinx.coroutines.flow.o0_2;

public final class ReviewViewModel extends h0_2 {
    public final o0_2 mutableUiState = com.google.android.play.core.appupdate.r_2.d(ReviewEvent.Initial.INSTANCE);
    public final b0_2 uiState = a8.f_2.q(mutableUiState);
    public final o0_2 mutableSendState = com.google.android.play.core.appupdate.r_2.d(SendState.Idle.INSTANCE);
    public final b0_2 sendState = a8.f_2.q(mutableSendState);
    public int pendingRating;

    public final void onAction(ReviewAction reviewAction) {
        final Object value = this.mutableUiState.getValue();
        // While the state is Initial, SetRating(4) stores 4 in pendingRating and passes a
        // SetRatingCoroutine holding 4 to ah.f_2.g.
        if (value instanceof ReviewEvent.Initial && reviewAction instanceof ReviewAction.SetRating) {
            // The chosen rating is kept until the review text is sent
            final int rating = this.pendingRating = ((ReviewAction.SetRating) reviewAction).rating;
            ah.f_2.g(ch.j_2.y(this), null, 0, new SetRatingCoroutine(this, rating, null), 3);
        } else {
            if (value instanceof ReviewEvent.OnReviewContent && reviewAction instanceof ReviewAction.SendReview) {
                // SendReview reads the stored rating, so SendReview("text") after SetRating(4)
                // passes 4. If j5.ReviewModule.instance.viewReview is null, nothing is passed on.
                final int pendingRating = this.pendingRating;
                final String message = ((ReviewAction.SendReview) reviewAction).message;
                final k5.ReviewService viewReview = j5.ReviewModule.instance.viewReview;
                if (viewReview != null) {
                    ah.f_2.g(ch.j_2.y(this), null, 0, new SendReviewCoroutine(this, viewReview, pendingRating, message, null), 3);
                }
            }
        }
    }
}
