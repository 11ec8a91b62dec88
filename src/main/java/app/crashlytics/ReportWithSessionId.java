/*
 * Abstract value type pairing a crash report with its file and session id, read through three
 * getters.
 */
package app.crashlytics;

import com.google.auto.value.AutoValue;

import model.CrashlyticsReport;

import java.io.File;

@AutoValue
public abstract class ReportWithSessionId {
    public abstract CrashlyticsReport getReport();

    public abstract File getReportFile();

    public abstract String getSessionId();
}
