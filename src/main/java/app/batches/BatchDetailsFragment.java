/*
 * Shows the details of one batch: once the view exists it asks the loader to fetch the batch, and
 * the loader draws it into the container held in views. On reload it fetches again only when the
 * flow holds FCK_WP_UPDATE, and then sets FCK_CURRENT_BATCH_UPDATE, which the batch list's refresh
 * reads to patch its open-batch row.
 */
package app.batches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dagger.android.support.AndroidSupportInjection;
import app.flow.callbacks.FlowKey;
import ru.melrano.taponphone.R;
import app.ui.BaseFragment;

public class BatchDetailsFragment extends BaseFragment implements BatchDetailsView, Reloadable {
    public BatchDetailsLoader loader;
    public BatchDetailsViews views;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Fields such as loader must be set before onViewCreated uses them.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_batch_details, container, false);
        // views must exist before loadDetails runs, because the loaded batch is drawn into
        // views.layout.
        views = new BatchDetailsViews(rootView);
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        loader.loadDetails();
    }

    @Override
    public final void onPause() {
        super.onPause();
        presenter.hideBusyDialog();
    }

    @Override
    public final void reload() {
        if (delegate.hasValue(FlowKey.FCK_WP_UPDATE)) {
            loader.loadDetails();
            // The flag is set as soon as the request starts, not when it finishes; the list
            // fragment reads it on refresh and then removes it.
            delegate.putBoolean(FlowKey.FCK_CURRENT_BATCH_UPDATE, Boolean.TRUE);
        }
    }

    public static final class BatchDetailsViews {
        public final LinearLayout layout;

        public BatchDetailsViews(View view) {
            layout = (LinearLayout) view.findViewById(R.id.lyBatchInfoContainer);
        }
    }
}
