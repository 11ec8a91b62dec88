package app.batches;

/**
 * The batch list screen as its adapter sees it: the adapter hands row clicks back to it.
 */
public interface BatchListView {
}
