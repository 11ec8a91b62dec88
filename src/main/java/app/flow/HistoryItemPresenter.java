package app.flow;

import com.obmeto.toph.flow.MvpActivity;

import navigation.BasePresenter;

public final class HistoryItemPresenter extends BasePresenter
{
    public HistoryItemPresenter(HistoryItemFragment historyItemFragment)
    {
        // fragment.t() must return an MvpActivity, or this throws ClassCastException.
        super((MvpActivity) historyItemFragment.t());
    }
}
