/*
 * Defines two action values: a message to send and an integer rating. Each subclass bases equals,
 * hashCode and toString on its single field, so two actions with the same content compare equal
 * and hash alike.
 */
package app.review;

import ah.a0_2;

public abstract class ReviewAction {
    public static final class SendReview extends ReviewAction {
        public final String message;

        public SendReview(final String str) {
            // The message goes through rg.i_2.f with the parameter name before being stored.
            rg.i_2.f(str, "message");
            this.message = str;
        }

        @Override
        public final String toString() {
            return androidx.activity.e_2.e(new StringBuilder("SendReview(message="), this.message, ')');
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SendReview)) {
                return false;
            }
            final SendReview sendReview = (SendReview)o;
            // Only the messages are compared, and hashCode uses the message alone, so equals and
            // hashCode stay in step.
            return rg.i_2.a(this.message, sendReview.message);
        }

        @Override
        public final int hashCode() {
            return this.message.hashCode();
        }
    }

    public static final class SetRating extends ReviewAction {
        public final int rating;

        public SetRating(final int rating) {
            this.rating = rating;
        }

        @Override
        public final String toString() {
            return a0_2.d(new StringBuilder("SetRating(rating="), this.rating, ')');
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SetRating)) {
                return false;
            }
            final SetRating setRating = (SetRating)o;
            // Ratings compare as plain ints with no range check, so 0, negatives or large values
            // are all accepted.
            return this.rating == setRating.rating;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the value itself, e.g. rating 4 hashes to 4.
            return Integer.hashCode(this.rating);
        }
    }
}
