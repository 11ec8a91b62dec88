/*
 * Unchecked exception thrown when a TAC, or the tag map, is null or empty.
 */
package ru.jalnovio.mirKernel;

public class KernelParamsException extends RuntimeException {

    public KernelParamsException(String msg) {
        super(msg);
    }
}
