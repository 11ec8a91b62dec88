/*
 * Runs a TCP client that exchanges frames made of a two-byte big-endian length and pipe-separated
 * text. connect opens the socket, sends an OPEN frame, then reads commands in a loop and hands
 * each to the MobileAppHandler. It answers with the task id and command echoed back. initSocket
 * replaces the shared streams that read and sendCommand use, so a reconnect sends every later
 * frame on the new socket.
 */
package socketConnection.card;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

import ru.jalnovio.nspkutils.util.Util;

public class AndroidSocketClient {

    private MobileAppHandler mobileAppHandler;
    /**
     * Reassigned by each initSocket call, so these always refer to the newest socket.
     */
    private InputStream socketIn;
    private OutputStream socketOut;

    public AndroidSocketClient(MobileAppHandler mobileAppHandler) {
        this.mobileAppHandler = mobileAppHandler;
    }

    public void connect(String host, int port, String clientId) {
        Socket sock = null;
        try {
            sock = initSocket(host, port);
            sendCommand("0|OPEN|" + clientId + "|VERSION,1.0.9|MANUFACTURER,LGE|MODEL,LG-H845|OSVERSION,6.0.1");

            // The loop ends when END_PROCESS closes the socket, or by break when read fails with
            // something other than a lost connection.
            while (!sock.isClosed()) {
                String readResponse = "";
                try {
                    readResponse = read();
                } catch (BadConnectionException e) {
                    // After a reconnect, readResponse stays empty, so this iteration is skipped
                    // and the next read uses the new socket.
                    sock.close();
                    sock = initSocket(host, port);
                    sendCommand("0|RECONNECT|" + clientId);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                if (readResponse == null || readResponse.isEmpty()) continue;

                // Example: "7|INSTALL|data" gives taskId "7", command "INSTALL" and the payload at
                // index 2.
                String[] response = readResponse.split("\\|");

                if (response.length < 2)
                    continue;

                boolean result = false;

                String taskId = response[0];
                String command = response[1];
                switch (command) {
                    case "INSTALL":
                        byte[] profileBytes = response[2].getBytes(StandardCharsets.UTF_8);
                        try {
                            result = mobileAppHandler.installProfile(profileBytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String answer = taskId + "|" + command + "|";
                        // A handler exception leaves result false, so the reply is
                        // "7|INSTALL|ERROR" rather than "7|INSTALL|OK".
                        sendCommand(result ? answer + "OK" : answer + "ERROR");
                        break;
                    case "GET_LOG":
                        // The field is switched off before the log is taken, and the log bytes are
                        // sent as a hex string.
                        mobileAppHandler.turnOffNfcField();
                        sendCommand(taskId + "|" + command + "|" + Util.byteArrayToHEXString(mobileAppHandler.getApduLog()));
                        break;
                    case "FIELD_ON":
                        clearLogAndEnableField();
                        sendCommand(taskId + "|" + command + "|OK");
                        break;
                    case "END_PROCESS":
                        mobileAppHandler.endProcess();
                        // Closing here makes the while check fail; the finally block closes the
                        // socket again.
                        sock.close();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (sock != null)
                    sock.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void clearLogAndEnableField() {
        mobileAppHandler.resetCardLog();
        mobileAppHandler.turnOnNfcField();
    }

    private Socket initSocket(String host, int port) throws Exception {
        Socket sock = new Socket();
        sock.connect(new InetSocketAddress(host, port));
        socketOut = sock.getOutputStream();
        socketIn = sock.getInputStream();
        return sock;
    }

    private String read() throws Exception {
        byte[] buf = new byte[2];
        try {
            // A -1 here means the stream has ended, and this is reported to connect as a lost
            // connection.
            if (socketIn.read(buf) == -1) {
                throw new BadConnectionException();
            }
            // Two-byte big-endian length prefix
            int inputLength = (buf[0] & 0xFF) << 8 | (buf[1] & 0xFF);
            if (inputLength != 0) {
                byte[] tempBuf = new byte[inputLength];
                // Polls every 5 ms until the whole payload is buffered, then reads it in one call.
                while (true) {
                    if (socketIn.available() >= inputLength)
                        break;
                    Thread.sleep(5);
                }
                socketIn.read(tempBuf);
                return new String(tempBuf);
            }

        } catch (SocketException e) {
            throw new BadConnectionException();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A zero-length frame, or an IOException other than SocketException, returns null, and
        // connect skips it.
        return null;
    }

    private void sendCommand(String command) {
        try {
            byte[] buffer = command.getBytes();
            byte[] frameBuffer = new byte[buffer.length + 2];
            // The byte count is split into high and low bytes; for example, 300 bytes gives 0x01
            // then 0x2C. getBytes uses the platform default charset.
            frameBuffer[0] = (byte) (buffer.length >> 8);
            frameBuffer[1] = (byte) buffer.length;
            System.arraycopy(buffer, 0, frameBuffer, 2, buffer.length);
            socketOut.write(frameBuffer, 0, frameBuffer.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
