/*
 * Callback used to ask for a page of history by its index.
 */
package history;

public interface PageRequestListener {
    void onPageRequested(final int pageIndex);
}
