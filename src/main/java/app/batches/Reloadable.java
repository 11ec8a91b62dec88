/*
 * Single-method type: implementers supply a no-argument reload() with no result.
 */
package app.batches;

public interface Reloadable {

    void reload();
}
