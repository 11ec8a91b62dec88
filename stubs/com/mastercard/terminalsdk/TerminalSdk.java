/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk;

/** Entry point: one configuration and library information per process. */
public final class TerminalSdk {
    private static TerminalSdk instance;

    private final ConfigurationInterface configuration = new ConfigurationInterface();
    private final LibraryServices libraryServices = new LibraryServices();

    private TerminalSdk() {
    }

    public static synchronized TerminalSdk getInstance() {
        if (instance == null) {
            instance = new TerminalSdk();
        }
        return instance;
    }

    public ConfigurationInterface getConfiguration() {
        return configuration;
    }

    public LibraryServices getLibraryServices() {
        return libraryServices;
    }
}
