/*
 * Base fragment that links subclasses to a `FlowController` and offers click-listener helpers. It
 * also logs every lifecycle callback with the concrete class name and wraps `CommonDialogs` for
 * snack bars, busy indicators and error dialogs. `commonDialogs` and `mvpActivity` are set by
 * injection, so the dialog and snack-bar helpers only work after injection has run.
 */
package com.obmeto.toph.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;

import javax.inject.Inject;

public abstract class MvpFragment extends Fragment {
    private static final String TAG = MvpFragment.class.getCanonicalName();
    /**
     * Stays null until `setFlowController` is called, so `getFlowController` can return null.
     */
    protected FlowController flowController = null;
    @Inject
    public CommonDialogs commonDialogs;
    @Inject
    public MvpActivity mvpActivity;

    public FlowController getFlowController() { return flowController; }

    /**
     * Searches the hosting activity's whole view hierarchy, not only this fragment's view. It must
     * be called while attached, because the activity is dereferenced. An id that matches no view
     * is silently ignored.
     */
    public void setClickListener(int viewId, View.OnClickListener listener) {
        Activity activity = getActivity();
        View      rView = activity.findViewById(viewId);
        if (null != rView) rView.setOnClickListener(listener);
    }

    /**
     * A null view is ignored instead of raising an exception.
     */
    public void setClickListener(View view, View.OnClickListener listener) { if (null != view) view.setOnClickListener(listener); }

    public void setFlowController(FlowController flowController) { this.flowController = flowController; }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override only logs and then delegates to `super`. The shared base-class
        // `TAG` groups all fragments, and `getClass().getName()` tells subclasses apart.
        Log.v(TAG, "onAttach=" + getClass().getName());
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreate=" + getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView=" + getClass().getName());
        // `super` returns the layout given to `Fragment`'s constructor, or null when none was
        // given.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onActivityCreated=" + getClass().getName());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.v(TAG, "onStart=" + getClass().getName());
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v(TAG, "onResume=" + getClass().getName());
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(TAG, "onPause=" + getClass().getName());
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop=" + getClass().getName());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.v(TAG, "onDestroyView=" + getClass().getName());
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy=" + getClass().getName());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.v(TAG, "onDetach=" + getClass().getName());
        super.onDetach();
    }

    public void showSnackBar(String msg) {
        // The keyboard is closed before the message is shown, so both snack-bar variants show it
        // without the keyboard open.
        mvpActivity.hideKeyboard();
        commonDialogs.showSnackBar(msg);
    }

    public void showSnackBar(int rId) {
        mvpActivity.hideKeyboard();
        commonDialogs.showSnackBar(rId);
    }

    /**
     * `showBusy` and `hideBusy` are a pair; every show needs a matching hide on every path,
     * including failures.
     */
    public void showBusy() { commonDialogs.showBusyDialog(); }

    public void hideBusy() { commonDialogs.hideBusyDialog(); }

    public void showError(String msg) { commonDialogs.showErrorDialog(msg); }

    public void showError(int rId) { commonDialogs.showErrorDialog(rId); }
}
