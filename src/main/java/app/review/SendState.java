/*
 * States of sending a review, held in ReviewViewModel.mutableSendState. Idle is a shared instance,
 * Progress carries a show flag and ErrorSend carries a Throwable.
 */
package app.review;

public abstract class SendState {
    public static final class Idle extends SendState {
        public static final SendState.Idle INSTANCE = new SendState.Idle();
    }
    public static final class Progress extends SendState {
        public final boolean show;

        public Progress(boolean z) {
            super();
            this.show = z;
        }

        /**
         * The no-argument form yields show = false.
         */
        public Progress() {
            this(false);
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof SendState.Progress)) {
                return false;
            }
            if (this.show != ((SendState.Progress) object).show) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Maps true to 1 and false to 0, which keeps it consistent with equals, since equals
            // compares only show.
            int hash = this.show ? 1 : 0;
            return hash != 0 ? 1 : hash;
        }

        @Override
        public final String toString() {
            return "Progress(show=" + this.show + ")";
        }
    }
    public static final class ErrorSend extends SendState {
        public final Throwable throwable;

        public ErrorSend(Throwable throwable) {
            rg.i_2.f(throwable, "throwable");
            super();
            this.throwable = throwable;
        }

        /**
         * The int argument is not read. ErrorSend(0) and ErrorSend(7) both wrap a fresh Exception,
         * and the no-argument form goes through ErrorSend(0).
         */
        public ErrorSend(int i) {
            this(new Exception());
        }

        public ErrorSend() {
            this(0);
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof SendState.ErrorSend)) {
                return false;
            }
            // Equality and hashCode both depend only on the wrapped throwable.
            if (!rg.i_2.a(this.throwable, ((SendState.ErrorSend) object).throwable)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.throwable.hashCode();
        }

        @Override
        public final String toString() {
            return "ErrorSend(throwable=" + this.throwable + ")";
        }
    }
}
