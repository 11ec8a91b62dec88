/*
 * Builds a printable report for an Answer To Reset. The constructor tries to parse the raw bytes
 * as an IsoATR. dump then writes a heading, the hex bytes, any description found by matching the
 * hex against the AtrDatabase entries, and the parsed fields when parsing succeeded. toString
 * captures dump's output in a string.
 */
package iso7816;

import atr.AtrDatabase;
import atr.AtrDatabaseLoader;

import function.KeyZipFunction;

import util.BitSetCodec;
import util.LogSink2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AtrReport {

    public final byte[] rawAtr;
    public boolean parsed = false;
    public IsoATR atr = null;

    public AtrReport(byte[] atr) {
        this.rawAtr = atr;

        try {
            this.atr = new IsoATR(this.rawAtr);
            // When IsoATR throws ParseException, parsed stays false and atr stays null, so dump
            // skips the parsed section.
            parsed = true;
        }
        catch (IsoATR.ParseException e) {
            e.getMessage();
        }
    }

    public final void dump(PrintWriter writer) {
        String indent = BitSetCodec.indent(0);
        
        writer.println(indent + "Answer To Reset (ATR)");
        
        indent = BitSetCodec.indent(2);
        List description = getDescriptionFromPublicDatabase(rawAtr);
        
        writer.println(KeyZipFunction.builder(indent).append(BitSetCodec
                        .toHex(rawAtr)).toString());
        
        if (description != null) {
            writer.println(indent + "Description From Public Database - "
                    + description);
        }

        if (parsed) {
            atr.print(writer, 2);
        }
    }

    @Override
    public final String toString() {
        StringWriter w = new StringWriter();
        dump(new PrintWriter(w));
        return w.toString();
    }

    private static List getDescriptionFromPublicDatabase(byte[] atr) {
        // Start loading the database once, then wait until it is available
        AtomicBoolean loadStarted = AtrDatabase.loadStarted;
        // This is a double-checked start: getAndSet inside the lock lets only one caller launch
        // the loader thread.
        if (!loadStarted.get()) {
            synchronized (AtrDatabase.class) {
                new LogSink2();
                if (!loadStarted.getAndSet(true)) {
                    new Thread(new AtrDatabaseLoader()).start();
                }
            }
        }
        try {
            // Every caller blocks here until the database signals it is loaded. An interrupt
            // restores the thread's flag, and the lookup goes on with whatever entries exist.
            AtrDatabase.loaded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        
        List entries;
        String atrString = BitSetCodec.toHex(atr).toUpperCase();

        entries = null;
        for (Object keyObject : ((AbstractMap) AtrDatabase.entries).keySet()) {
            String key = (String) keyObject;
            // Keys are regular expressions matched against the whole uppercase hex string. The
            // first match in key-set order that has a record wins, and null is returned when none
            // matches.
            if (atrString.matches("^" + key + "$")) {
                AtrDatabase.Record categorizedValue = (AtrDatabase.Record) AtrDatabase.entries.get(key);
                if (categorizedValue != null) {
                    entries = Collections.unmodifiableList(categorizedValue.descriptions);
                    break;
                }
            }
        }

        return entries;
    }

}
