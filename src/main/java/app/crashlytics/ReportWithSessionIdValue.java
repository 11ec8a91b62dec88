/*
 * Immutable implementation of ReportWithSessionId holding a report, its session id and its file,
 * with value-based equality. The constructor rejects only a null sessionId; equals, hashCode and
 * toString all use the same three fields.
 */
package app.crashlytics;

import model.CrashlyticsReport;
import model.CrashlyticsReportValue;

import java.io.File;

public final class ReportWithSessionIdValue extends ReportWithSessionId {

    public final CrashlyticsReport report;

    public final String sessionId;

    public final File reportFile;

    public ReportWithSessionIdValue(CrashlyticsReportValue report, String sessionId, File reportFile) {

        this.report = report;
        if (sessionId == null) throw new NullPointerException("Null sessionId");
        this.sessionId = sessionId;
        this.reportFile = reportFile;

    }
    
    @Override
    public CrashlyticsReport getReport() {
        return this.report;
    }

    @Override
    public File getReportFile() {
        return this.reportFile;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }
    
    @Override
    public String toString() {
        return "CrashlyticsReportWithSessionId{" +
                "report=" + this.report +
                ", sessionId=" + this.sessionId +
                ", reportFile=" + this.reportFile +
                "}";
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any ReportWithSessionId through its getters, so another implementation
        // with equal fields counts as equal to this one.
        if (o instanceof ReportWithSessionId) {
            ReportWithSessionId that = (ReportWithSessionId) o;
            return this.report.equals(that.getReport())
                    && this.sessionId.equals(that.getSessionId())
                    && this.reportFile.equals(that.getReportFile());
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Multiply-then-xor over report, sessionId and reportFile in that order, using the same
        // fields as equals so equal objects hash alike.
        int h = 1;
        h *= 1000003;
        h ^= this.report.hashCode();
        h *= 1000003;
        h ^= this.sessionId.hashCode();
        h *= 1000003;
        h ^= this.reportFile.hashCode();
        return h;
    }

}
