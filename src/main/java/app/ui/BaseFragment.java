/*
 * Base for AndroidX fragment screens: it logs each lifecycle callback with the runtime subclass
 * name under one tag, hides the soft keyboard when the fragment stops, and offers helpers for a
 * long snackbar and for null-tolerant click listeners. The public fields presenter and mvpActivity
 * are never assigned in this class, so whoever creates a subclass must set them before
 * showSnackbar or the presenter methods run, or those calls throw NullPointerException.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.obmeto.toph.flow.MvpActivity;

import app.flow.callbacks.CommonDialogs;
import app.flow.callbacks.FlowController;

public abstract class BaseFragment extends Fragment {
    public FlowController delegate = null;
    public CommonDialogs presenter;

    public MvpActivity mvpActivity;

    public final void bindPresenter() {
        presenter.hideBusyDialog();
    }


    public final void unbindPresenter() {
        presenter.showBusyDialog();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Every override logs under the same tag with getClass().getName(), so each entry names
        // the concrete subclass rather than BaseFragment; @CallSuper obliges subclass overrides to
        // call super so these logs still appear.
        Log.v("se.a", "onAttach=" + getClass().getName());
        super.onAttach(context);
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.v("se.a", "onCreate=" + getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("se.a", "onCreateView=" + getClass().getName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onStart() {
        Log.v("se.a", "onStart=" + getClass().getName());
        super.onStart();
    }

    /**
     * onActivityCreated and onDetach are final, so subclasses cannot hook these steps.
     */
    @Override
    @CallSuper
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.v("se.a", "onActivityCreated=" + getClass().getName());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onResume() {
        Log.v("se.a", "onResume=" + getClass().getName());
        super.onResume();
    }

    @Override
    @CallSuper
    public void onPause() {
        Log.v("se.a", "onPause=" + getClass().getName());
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        Log.v("se.a", "onStop=" + getClass().getName());
        // hideSoftInputFromWindow needs a window token, taken from whichever view in the activity
        // holds focus; with no focused view the keyboard step is skipped, and this runs before
        // super.onStop().
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS lets the keyboard stay up if it was opened with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        Log.v("se.a", "onDestroyView=" + getClass().getName());
        super.onDestroyView();
    }


    @Override
    @CallSuper
    public void onDestroy() {
        Log.v("se.a", "onDestroy=" + getClass().getName());
        super.onDestroy();
    }

    @Override
    @CallSuper
    public final void onDetach() {
        Log.v("se.a", "onDetach=" + getClass().getName());
        super.onDetach();
    }

    public final void showSnackbar(@StringRes int text) {
        // Runs before the activity checks, so the keyboard is hidden even when no snackbar is
        // shown.
        mvpActivity.hideKeyboard();
        final Activity act = presenter.activity;
        // No snackbar when the presenter holds no activity or that activity is finishing or
        // destroyed.
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            // Anchors on the first child of the content frame, the activity's own root layout, and
            // resolves the text from the string resource id through that activity.
            final Snackbar snackbar = Snackbar.make(((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0), act.getString(text), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * A null view is ignored; a null listener removes the view's current one.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

}
