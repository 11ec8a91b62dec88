/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio.ipc;

import android.os.RemoteException;

/**
 * Binder interface of the system smart-card service: contexts, readers and cards are handles;
 * negative results are error codes.
 */
public interface ITheobromaJNI {
    long establishContext() throws RemoteException;

    String[] listReaders(long contextHandle) throws RemoteException;

    long connect(long contextHandle, String readerName, int shareMode) throws RemoteException;

    byte[] powerOn(long cardHandle) throws RemoteException;

    int setProtocol(long cardHandle, int protocolId) throws RemoteException;

    int disconnect(long cardHandle) throws RemoteException;

    int[] waitForChange(long contextHandle, int timeout, int[] currentStates, int[] expectedStates, String[] readerNames) throws RemoteException;

    byte[] control(long cardHandle, int controlCode, byte[] command) throws RemoteException;

    byte[] transmit(long cardHandle, int protocolId, byte[] command) throws RemoteException;

    boolean beginTransaction(long cardHandle) throws RemoteException;

    boolean endTransaction(long cardHandle) throws RemoteException;
}
