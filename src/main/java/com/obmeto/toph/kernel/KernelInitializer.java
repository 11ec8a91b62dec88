/*
 * Declares an empty interface with no methods.
 */
package com.obmeto.toph.kernel;

public interface KernelInitializer {
}
