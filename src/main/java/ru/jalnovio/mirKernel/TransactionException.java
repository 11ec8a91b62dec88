/*
 * Unchecked exception that ends a kernel run and carries its KernelResult; runTransaction catches
 * it, enriches the result and returns it. The message-only constructor leaves the result null, so
 * no objects map is built.
 */
package ru.jalnovio.mirKernel;

public class TransactionException extends RuntimeException {
    private final KernelResult result;

    public TransactionException(String message) {
        super(message);
        this.result = null;
    }

    public TransactionException(String message, Throwable cause, KernelResult result) {
        super(message, cause);
        this.result = result;
    }

    public TransactionException(String message, KernelResult result) {
        super(message);
        this.result = result;
    }

    public TransactionException(Throwable cause, KernelResult result) {
        super(cause);
        this.result = result;
    }

    public TransactionException(KernelResult result) {
        this.result = result;
    }

    public KernelResult getResult() {
        return result;
    }
}
