/*
 * Presenter for HistoryItemFragment that holds the fragment, a ToPhBuilder and an MvpStub; only
 * its constructor is defined here, and disposeAll comes from DisposablePresenter.
 */
package com.obmeto.toph.flow.history;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;

public class HistoryItemPresenter extends DisposablePresenter {
    private static final String TAG = "com.obmeto.toph.flow.history.HistoryItemPresenter";
    private final HistoryItemFragment view;
    private final MvpStub mvpStub;
    private final ToPhBuilder toPhBuilder;

    public HistoryItemPresenter(HistoryItemFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
        // The fragment must already be attached to an MvpActivity, or the cast fails or passes
        // null.
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = mvpStub;
        this.toPhBuilder = toPhBuilder;
    }

}
