package com.obmeto.toph.kernel.visa.nfc;

import android.nfc.Tag;
import android.nfc.TagLostException;

import com.payneteasy.tlv.BerTlv;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

import xkrn.PlayfairCipher;

public final class VisaNfcCardProvider implements CardProvider {

    // Call counters: oddCounter always holds an odd value, evenCounter an even one.
    private static int oddCounter;
    private static int evenCounter;

    private static char[] cipherAlphabet;
    private static char cipherKey;
    private static byte[] encodedClassName;

    static {
        oddCounter = 1;
        initCipherAlphabet();
        initEncodedClassName();
        oddCounter = (evenCounter + 97) % 128;
    }

    private final BaseNfcCardProvider provider;
    private byte[] response;

    public VisaNfcCardProvider(BaseNfcCardProvider provider) {
        this.provider = provider;
        decode(28, (byte) 19, "").intern();
    }

    @Override
    public byte[] sendReceive(byte[] command) throws TagLostException {
        byte[] response;
        evenCounter = (oddCounter + 113) % 128;
        try {
            // Rethrows exceptions of the decoded class, wraps all others.
            response = this.response = provider.transceive(command, e -> {
                evenCounter = (oddCounter + 37) % 128;
                decode(13, (byte) 39, "").intern();
                byte[] bytes = encodedClassName;
                byte delta = (byte) (bytes[20] - 1);
                int value = delta * 2 + 97;
                int index = 4 - delta * 4;
                int length = delta * 3 + 28;
                byte[] nameBytes = new byte[length];
                int last = length - 1;
                int position = 0;
                if (bytes == null) {
                    oddCounter = (evenCounter + 53) % 128;
                    index++;
                    value = last - value + 5;
                }
                while (true) {
                    nameBytes[position] = (byte) value;
                    if (position == last) {
                        break;
                    }
                    position++;
                    byte current = bytes[index];
                    evenCounter = (oddCounter + 83) % 128;
                    index++;
                    value = value - current + 5;
                }
                String className = new String(nameBytes, 0);
                evenCounter = (oddCounter + 105) % 128;
                if (Class.forName(className).isInstance(e)) {
                    throw e;
                }
                throw new CardTransactionException(e.getMessage(), TransactionError.REQUEST_RESET);
            });
        } catch (TagLostException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
        evenCounter = (oddCounter + 33) % 128;
        return response;
    }

    @Override
    public boolean connectCard() throws CardTransactionException {
        oddCounter = (evenCounter + 41) % 128;
        try {
            return provider.connect(e -> {
                evenCounter = (oddCounter + 81) % 128;
                throw e;
            });
        } catch (CardTransactionException | IsoDepIsNullException e) {
            throw sneakyThrow(e);
        } catch (Exception e) {
            CardTransactionException exception = new CardTransactionException(e.getMessage(),
                    TransactionError.REQUEST_RESET);
            decode(13, (byte) 94, "").intern();
            throw exception;
        }
    }

    @Override
    public boolean removeCard() {
        evenCounter = (oddCounter + 73) % 128;
        boolean resp = provider.removeCard();
        evenCounter = (oddCounter + 85) % 128;
        return resp;
    }

    @Override
    public boolean connectReader() {
        oddCounter = (evenCounter + 105) % 128;
        boolean resp = provider.openReader();
        oddCounter = (evenCounter + 73) % 128;
        return resp;
    }

    @Override
    public boolean disconnectReader() {
        oddCounter = (evenCounter + 5) % 128;
        boolean resp = provider.disconnectReader();
        oddCounter = (evenCounter + 103) % 128;
        return resp;
    }

    @Override
    public boolean isReaderConnected() {
        boolean resp;
        evenCounter = (oddCounter + 17) % 128;
        if (true) {
            resp = provider.isReaderOpen();
            evenCounter = (oddCounter + 103) % 128;
        } else {
            provider.isReaderOpen();
            throw new NullPointerException();
        }
        return resp;
    }

    @Override
    public boolean isCardPresent() {
        oddCounter = (evenCounter + 25) % 128;
        boolean resp = provider.isCardPresent();
        evenCounter = (oddCounter + 49) % 128;
        return resp;
    }

    @Override
    public String getDescription() {
        evenCounter = (oddCounter + 109) % 128;
        String resp = provider.getDescription();
        evenCounter = (oddCounter + 5) % 128;
        return resp;
    }

    @Override
    public CardCommunicationProvider.InterfaceType getInterfaceType() {
        CardCommunicationProvider.InterfaceType resp;
        oddCounter = (evenCounter + 111) % 128;
        if (true) {
            resp = CardCommunicationProvider.InterfaceType.CONTACTLESS;
            oddCounter = (evenCounter + 29) % 128;
        } else {
            throw new NullPointerException();
        }
        return resp;
    }

    @Override
    public long getPreviousCommandExecutionTime() {
        long resp;
        oddCounter = (evenCounter + 75) % 128;
        if (true) {
            resp = provider.getPreviousCommandExecutionTime();
        } else {
            provider.getPreviousCommandExecutionTime();
            throw new NullPointerException();
        }
        return resp;
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        oddCounter = (evenCounter + 1) % 128;
        provider.onTagDiscovered(tag);
        oddCounter = (evenCounter + 49) % 128;
    }

    public BerTlv getCvmList() {
        oddCounter = (evenCounter + 113) % 128;
        BerTlv berTlv = provider.getCvmList();
        evenCounter = (oddCounter + 105) % 128;
        return berTlv;
    }

    @Override
    public byte[] sendApdu(byte[] command) {
        try {
            evenCounter = (oddCounter + 101) % 128;
            if (true) {
                return sendReceive(command);
            }
            sendReceive(command);
            throw new NullPointerException();
        } catch (Exception e) {
            decode(10, (byte) 115, "").intern();
            return new byte[0];
        }
    }

    @Override
    public byte[] getAtr() {
        byte[] atr;
        oddCounter = (evenCounter + 71) % 128;
        if (!true) {
            atr = provider.getAtr();
            throw new ArithmeticException();
        } else {
            atr = provider.getAtr();
        }
        oddCounter = (evenCounter + 55) % 128;
        if (false) {
            throw new ArithmeticException();
        }
        return atr;
    }

    @Override
    public boolean resetCard(boolean disconnect) {
        evenCounter = (oddCounter + 17) % 128;
        if (true) {
            removeCard();
            boolean resp;
            try {
                resp = connectCard();
            } catch (Exception e) {
                return false;
            }
            oddCounter = (evenCounter + 67) % 128;
            if (!false) {
                return resp;
            }
            throw new NullPointerException();
        } else {
            removeCard();
            try {
                connectCard();
            } catch (Exception e) {
                return false;
            }
            return false;
        }
    }

    @Override
    public boolean disconnect(boolean slotDisconnect) {
        evenCounter = (oddCounter + 45) % 128;
        boolean resp = provider.disconnect(slotDisconnect);
        evenCounter = (oddCounter + 91) % 128;
        return resp;
    }

    @Override
    public boolean startPolling() {
        oddCounter = (evenCounter + 99) % 128;
        boolean resp = provider.startPolling();
        evenCounter = (oddCounter + 29) % 128;
        return resp;
    }

    public byte[] getResponse() {
        oddCounter = (evenCounter + 39) % 128;
        byte[] resp = response;
        evenCounter = (oddCounter + 37) % 128;
        return resp;
    }

    // Decodes a string encoded pairwise with a substitution table.
    private static String decode(int length, byte offset, String encoded) {
        evenCounter = (oddCounter + 5) % 128;
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] result = new char[length];
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - offset);
            evenCounter = (oddCounter + 69) % 128;
        }
        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = source[index];
                int next = index + 1;
                char second = source[next];
                if (first == second) {
                    result[index] = (char) (first - offset);
                    result[next] = (char) (second - offset);
                } else {
                    int firstRow = PlayfairCipher.row(first, key);
                    int firstColumn = PlayfairCipher.column(first, key);
                    int secondRow = PlayfairCipher.row(second, key);
                    int secondColumn = PlayfairCipher.column(second, key);
                    if (firstColumn != secondColumn) {
                        if (firstRow == secondRow) {
                            int firstShifted = PlayfairCipher.shift(firstColumn, key);
                            int secondShifted = PlayfairCipher.shift(secondColumn, key);
                            result[index] = alphabet[PlayfairCipher.index(firstRow, firstShifted, key)];
                            result[next] = alphabet[PlayfairCipher.index(secondRow, secondShifted, key)];
                        } else {
                            result[index] = alphabet[PlayfairCipher.index(firstRow, secondColumn, key)];
                            result[next] = alphabet[PlayfairCipher.index(secondRow, firstColumn, key)];
                        }
                    } else {
                        evenCounter = (oddCounter + 77) % 128;
                        int firstShifted = PlayfairCipher.shift(firstRow, key);
                        int secondShifted = PlayfairCipher.shift(secondRow, key);
                        result[index] = alphabet[PlayfairCipher.index(firstShifted, firstColumn, key)];
                        result[next] = alphabet[PlayfairCipher.index(secondShifted, secondColumn, key)];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initCipherAlphabet() {
        cipherAlphabet = new char[]{};
        cipherKey = '\u0005';
    }

    private static void initEncodedClassName() {
        evenCounter = (oddCounter + 19) % 128;
        encodedClassName = new byte[]{};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
