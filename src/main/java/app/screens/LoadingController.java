/*
 * Gives the review Compose screen its navigation controller and a busy indicator tied to the host
 * activity. The constructor runs inside composition and remembers a NavHostController through
 * saveable state. setVisible shows or hides the busy dialog of the fragment's MvpActivity.
 */
package app.screens;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;

import app.flow.callbacks.CommonDialogs;
import app.review.ReviewNavigation;

import com.obmeto.toph.flow.MvpActivity;

import java.util.Arrays;

import navstate.NavControllerFactory;
import navstate.NavControllerRestoreAction;
import navstate.NavControllerSaveAction;

import saver.Savers;

import state.SaveableStates;

public final class LoadingController implements ReviewNavigation {

    public final NavHostController state;
    public final ReviewFragment fragment;

    public LoadingController(Composer composer, ReviewFragment reviewFragment) {
        this.fragment = reviewFragment;
        Navigator[] effects = new Navigator[0];
        // The replaceable group must be closed by endReplaceableGroup below, so nothing in between
        // may return early or leave the group open.
        composer.startReplaceableGroup(-312215566);
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // The empty array is passed as the remember inputs, so no input value changes between
        // compositions.
        Object[] args = Arrays.copyOf(effects, 0);
        NavControllerRestoreAction factory = new NavControllerRestoreAction(context);
        // The saver pairs NavControllerSaveAction for saving with a restore action built on the
        // same context. NavControllerFactory is passed as the initial-value factory.
        NavHostController services = (NavHostController) SaveableStates.remember(args, Savers.create(NavControllerSaveAction.INSTANCE, factory), new NavControllerFactory(context), composer, 4);
        composer.endReplaceableGroup();
        state = services;
    }

    @Override
    public final NavHostController getNavController() {
        return state;
    }

    @Override
    public final void setVisible(boolean flag) {
        // Nothing happens unless the fragment's activity is an MvpActivity with a dialogManager. A
        // detached fragment has a null activity, fails the instanceof test and is skipped.
        MvpActivity loadingActivity = null;
        Fragment aboutFragment = this.fragment;
        if (flag) {
            FragmentActivity fragmentActivity = aboutFragment.getActivity();
            if (fragmentActivity instanceof MvpActivity) {
                loadingActivity = (MvpActivity) fragmentActivity;
            }
            if (loadingActivity != null) {
                CommonDialogs dialogManager = loadingActivity.dialogManager;
                if (dialogManager != null) {
                    dialogManager.showBusyDialog();
                }
            }
        } else {
            FragmentActivity fragmentActivity = aboutFragment.getActivity();
            if (fragmentActivity instanceof MvpActivity) {
                loadingActivity = (MvpActivity) fragmentActivity;
            }
            if (loadingActivity != null) {
                CommonDialogs dialogManager = loadingActivity.dialogManager;
                if (dialogManager != null) {
                    dialogManager.hideBusyDialog();
                }
            }
        }
    }
}
