/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.listeners;

import java.io.InputStream;

/** Serves the kernel's configuration files by name. */
public interface ResourceProvider {
    InputStream getResource(String resourceName);
}
