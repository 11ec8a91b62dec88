package ru.jalnovio.nspkutils.util;

import java.io.PrintWriter;
import java.util.Properties;

/** Kernel log sink: one method per message kind, an optional writer and message texts by key. */
public interface Log {
    void warning(String message);

    void debug(String message);

    void mainPoint(String message);

    void controllingSample(String message);

    void cryptoControllingSample(String message);

    void controllingSampleFull(String message);

    void info(String message);

    void error(String message);

    void procedureByte(String message);

    void command(String message);

    void commandHeader(String message);

    void setPrintWriter(PrintWriter printWriter);

    PrintWriter getPrintWriter();

    String getProperty(String key);

    void setProperiesFile(Properties currentProperties);

}
