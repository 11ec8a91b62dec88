/*
 * An ISO 7816 file that can also write a dump of itself to a PrintWriter.
 */
package app.card;

import java.io.PrintWriter;

import ru.jalnovio.nspkutils.iso7816.File;

public interface DumpableFile extends File {

    void dump(PrintWriter printWriter, int i);
}
