package socketConnection.terminal;

import hcemmpademo.TCPClient;

/** A terminal that a test host drives over a socket: settings, a transaction and its outcome as text. */
public interface TerminalHandler {
    void disableReaderMode();

    void enableReaderMode();

    boolean loadTerminalSettings(String params);

    void startTransaction(String params);

    String getTerminalOutcomes();

    void endProcess();

    void setTcpClient(TCPClient tcpClient);
}
