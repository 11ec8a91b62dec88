/*
 * Binds a HistoryAdapter to the ViewGroup passed in by its caller.
 */
package history;

import android.view.ViewGroup;

import app.flow.callbacks.HistoryAdapter;

final public class ContainerHolder extends HistoryAdapter {

    public ContainerHolder(ViewGroup container) {
        super(container);
    }
}
