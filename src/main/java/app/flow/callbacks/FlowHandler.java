package app.flow.callbacks;

/**
 * Steps of a screen flow that fragments and handlers call on their FlowController. A flow
 * overrides the steps it has; the others do nothing.
 */
public interface FlowHandler {
    default void start() {
    }

    default void nextStep() {
    }

    default void endFlow() {
    }

    default void handleBack() {
    }

    default void onBack() {
    }

    default void onCancel() {
    }

    default void onRetry() {
    }

    default void openPayment() {
    }

    default void startPayment() {
    }

    default void startPaymentFlow() {
    }
}
