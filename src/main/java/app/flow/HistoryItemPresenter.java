package app.flow;

import com.obmeto.toph.flow.MvpActivity;

import navigation.ErrorHandler2;

public final class HistoryItemPresenter extends ErrorHandler2
{
    public HistoryItemPresenter(HistoryItemFragment historyItemFragment)
    {
        // fragment.getActivity() must return an MvpActivity, or this throws ClassCastException.
        super((MvpActivity) historyItemFragment.getActivity());
    }
}
