/*
 * Holds six directory path strings and a settings provider, each set once by the constructor and
 * exposed as a public final field. No value is checked, so nulls pass through as given.
 */
package app.crashlytics;

import config.SettingsProvider;

public final class SessionFilePaths {
    public final String sessionDirectory;
    public final String reportsDirectory;
    public final String openReportsDirectory;
    public final String sessionsDirectory;
    public final String fatalDirectory;
    public final String nativeDirectory;
    public final SettingsProvider settings;

    /**
     * All six paths are plain strings in the same order as the fields, so swapped arguments still
     * compile and are stored without complaint.
     */
    public SessionFilePaths(String sessionDirectory,
                            String reportsDirectory,
                            String openReportsDirectory,
                            String sessionsDirectory,
                            String fatalDirectory,
                            String nativeDirectory, SettingsProvider settings) {
        this.sessionDirectory = sessionDirectory;
        this.reportsDirectory = reportsDirectory;
        this.openReportsDirectory = openReportsDirectory;
        this.sessionsDirectory = sessionsDirectory;
        this.fatalDirectory = fatalDirectory;
        this.nativeDirectory = nativeDirectory;
        this.settings = settings;
    }
}
