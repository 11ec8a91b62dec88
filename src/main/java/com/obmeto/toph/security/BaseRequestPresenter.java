package com.obmeto.toph.security;

import android.util.Log;

import com.obmeto.toph.flow.MvpActivity;

import app.adapters.ListenerAdapter;
import app.adapters.TaskAdapter;
import app.flow.callbacks.ViewCallbacks;
import app.safety.rx.AppServices;
import navigation.ErrorHandler2;
import sources.AmountErrorHolder;
import storage.FlowStore;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ru.melrano.taponphone.R;

/**
 * Runs the Play Protect checks for its view: make sure Verify Apps is on, asking the user if not,
 * then scan for harmful apps; subclasses continue in render.
 */
public abstract class BaseRequestPresenter extends ErrorHandler2 {
    public final ViewCallbacks repository;
    public final AppServices dataSource;
    public final FlowStore store;

    public BaseRequestPresenter(ViewCallbacks view, MvpActivity activity, AppServices dataSource,
                                FlowStore store) {
        super(activity);
        this.repository = view;
        this.dataSource = dataSource;
        this.store = store;
    }

    public void loadData() {
        addSubscription(Observable.create((ObservableOnSubscribe<Boolean>) new AmountErrorHolder(dataSource.scope, 16))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> {
                    if (!enabled) {
                        repository.dismiss();
                    } else {
                        verifyApps();
                    }
                }, e -> {
                    Log.e("BaseRequestPresenter", "onError: isVerifyAppsEnabled error: ", e);
                    repository.showMessage("isVerifyAppsEnabled error " + e.getMessage());
                }));
    }

    public void proceed() {
        addSubscription(Observable.create((ObservableOnSubscribe<Boolean>) new ListenerAdapter(dataSource.scope, 1))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> {
                    if (enabled) {
                        verifyApps();
                    } else {
                        repository.showStatus(R.string.playProtect_cannot_enable_dialog_message, R.string.security_error_title);
                    }
                }, e -> {
                    Log.e("BaseRequestPresenter", "onError: enableVerifyApps error: ", e);
                    repository.showMessage(" enableVerifyApps error " + e.getMessage());
                }));
    }

    private void verifyApps() {
        addSubscription(Observable.create((ObservableOnSubscribe<Boolean>) new TaskAdapter(dataSource.scope, 2))
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(detected -> {
                    if (!detected) {
                        repository.hideProgress();
                        render();
                    } else if (store.hasActivation()) {
                        activity.reportError(new SecurityException(activity.getString(R.string.playProtect_found_harmful_apps)));
                    } else {
                        repository.showStatus(R.string.playProtect_found_harmful_apps, R.string.security_error_title);
                    }
                }, e -> {
                    Log.e("BaseRequestPresenter", "onError: detectHarmfulApps error: ", e);
                    repository.showMessage(" detectHarmfulApps error " + e.getMessage());
                }));
    }

    public final void detach() {
        clearSubscriptions();
    }

    public abstract void render();
}
