/*
 * Builds an uppercase hex identifier from the current time, a process-wide sequence number, the
 * process id and the hashed install id. The constructor packs ten bytes, hexes them, appends the
 * first 12 characters of the hash and stores the result in the static id, so each new instance
 * overwrites the value that toString returns for all instances. SEQUENCE is shared by all
 * instances and threads.
 */
package app.crashlytics;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class UniqueIdGenerator {
    public static final AtomicLong SEQUENCE = new AtomicLong(0L);
    public static String id;

    // Packs time, sequence number and process id into 10 bytes and appends part of the hashed install id.
    public UniqueIdGenerator(InstallIdProvider vendorSession) {
        byte[] bytes = new byte[10];
        long now = new Date().getTime();
        // Despite its name this holds whole seconds, and the next line keeps the millisecond
        // remainder; now = 12345 gives 12 and 345.
        long unixTimeMillis = now / 1000L;
        long truncatedUnixTimeMillis = now % 1000L;
        ByteBuffer buffer = ByteBuffer.allocate(4);
        // A new ByteBuffer is big-endian, so the four seconds bytes land most significant first.
        buffer.putInt((int)unixTimeMillis);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        byte[] unixTimeBytes = buffer.array();
        bytes[0] = unixTimeBytes[0];
        bytes[1] = unixTimeBytes[1];
        bytes[2] = unixTimeBytes[2];
        bytes[3] = unixTimeBytes[3];
        byte[] truncatedUnixTimeBytes = toShortBytes(truncatedUnixTimeMillis);
        bytes[4] = truncatedUnixTimeBytes[0];
        bytes[5] = truncatedUnixTimeBytes[1];
        // incrementAndGet makes the first id use 1; only the low 16 bits are kept, so the sequence
        // bytes repeat after 65536 ids.
        byte[] sequenceBytes = toShortBytes(SEQUENCE.incrementAndGet());
        bytes[6] = sequenceBytes[0];
        bytes[7] = sequenceBytes[1];
        int processId = android.os.Process.myPid();
        // Only the low 16 bits of the process id are kept.
        byte[] processIdBytes = toShortBytes(Integer.valueOf(processId).shortValue());
        bytes[8] = processIdBytes[0];
        bytes[9] = processIdBytes[1];
        String sessionVendor = CommonUtils
                .hash(vendorSession.getInstallId());
        String hex = CommonUtils.hexify(bytes);
        // The three hex slices are joined with no separator, so together they equal the first 20
        // hex characters followed by 12 hash characters; a shorter hex or hash string throws
        // StringIndexOutOfBoundsException.
        id =
                String.format(
                                        Locale.US, "%s%s%s%s",
                                        hex.substring(0, 12),
                                        hex.substring(12, 16),
                                        hex.subSequence(16, 20),
                                        sessionVendor.substring(0, 12))
                        .toUpperCase(Locale.US);
    }

    /**
     * Keeps only the low 16 bits of l, most significant byte first: 70000 becomes 4464, that is
     * 0x1170, giving bytes 0x11 and 0x70.
     */
    public static byte[] toShortBytes(long l) {
        ByteBuffer shortBuffer = ByteBuffer.allocate(2);
        shortBuffer.putShort((short)l);
        shortBuffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) shortBuffer).position(0);
        return shortBuffer.array();
    }

    @Override
    public String toString() {
        return id;
    }

}
