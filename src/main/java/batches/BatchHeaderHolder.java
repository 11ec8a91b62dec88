/*
 * Wraps a LinearLayout by passing it unchanged to the HistoryAdapter superclass constructor.
 */
package batches;

import android.widget.LinearLayout;

import app.flow.callbacks.HistoryAdapter;

public final class BatchHeaderHolder extends HistoryAdapter {
	public BatchHeaderHolder(LinearLayout linearLayout) {
		super(linearLayout);
	}
}
