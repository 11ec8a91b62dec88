/*
 * Review screen states held in ReviewViewModel.mutableUiState. Initial and Completed are single
 * shared instances, while OnReviewContent carries an int rating.
 */
package app.review;

import ah.a0_2;

public abstract class ReviewEvent {
    public static final class Initial extends ReviewEvent {
        public static final ReviewEvent.Initial INSTANCE = new ReviewEvent.Initial();
    }

    public static final class OnReviewContent extends ReviewEvent {
        public final int rating;

        public OnReviewContent(int rating) {
            this.rating = rating;
        }

        @Override
        public final String toString() {
            return a0_2.d(new StringBuilder("OnReviewContent(rating="), rating, ')');
        }

        @Override
        public final boolean equals(Object object) {
            // Equality rests only on rating, so OnReviewContent(4) equals a new OnReviewContent(4)
            // but not OnReviewContent(5). hashCode uses the same field, so equal events hash
            // alike.
            if (this == object) {
                return true;
            }
            if (!(object instanceof ReviewEvent.OnReviewContent)) {
                return false;
            }
            ReviewEvent.OnReviewContent other = (ReviewEvent.OnReviewContent) object;
            return rating == other.rating;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(rating);
        }
    }

    public static final class Completed extends ReviewEvent {
        public static final ReviewEvent.Completed INSTANCE = new ReviewEvent.Completed();
    }
}
