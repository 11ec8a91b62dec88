package app.batches;

/**
 * The batch details screen as its loader sees it: the loader fills it with the batch it fetched.
 */
public interface BatchDetailsView {
}
