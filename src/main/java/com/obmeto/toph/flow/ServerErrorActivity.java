/*
 * Error screen opened by moveToFlowWithException that reads the passed throwable and adapts to its
 * type. It shows a hex error code, an offline-decline note for HTTP errors reporting a payment in
 * progress, or an update dialog for TLS handshake failures. Unlike other flow screens it allows
 * screenshots and skips MvpActivity's session handling. Back and the home button go back through
 * the presenter, and the support and logout buttons get their click listeners.
 */
package com.obmeto.toph.flow;

import navigation.ErrorHandler2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.flow.callbacks.EndIconClickListener;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.UriClickListener;
import app.flow.callbacks.ViewClickListener;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.nav.ActivityWithToolbar;

import dialogs.DialogBuilder;

import javax.inject.Inject;
import javax.net.ssl.SSLHandshakeException;

import ui.menu.MenuIconAlpha;

import dagger.Lazy;

import ru.melrano.taponphone.R;

/**
 * Simple error screen with ability to `call support` and `log out`.
 */
public class ServerErrorActivity extends ActivityWithToolbar {

    public static final int NO_FLAGS3 = 0b0;
    public ErrorHandler2 dialogHolder;

    @Inject
    public Lazy<FlowController> presenterProvider;

    /**
     * The first back press goes through the presenter, and any later one uses the default
     * behaviour.
     */
    public boolean backPressed = false;

    @Override
    public final void onBackPressed() {
        if (!backPressed) {
            backPressed = true;
            presenter.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_server_error);

        // Must run before the FLAG_SECURE clear below, because MvpActivity.onCreate sets that
        // flag.
        super.onCreate(savedInstanceState);

        // allow screenshots of the error screen
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Replaces the injected presenter with the lazily provided one, once injection in
        // super.onCreate has run.
        presenter = presenterProvider.get();

        dialogHolder = new ErrorHandler2(this);

        View btCallSupport = findViewById(R.id.btCallSupport);
        View btLogoutButton = findViewById(R.id.btLogout);
        TextView tvServerMessage = findViewById(R.id.tvServerMessage);
        TextView tvOfflineDecline = findViewById(R.id.tvOfflineDecline);

        // show the server error code, if any
        Throwable throwable = (Exception) getIntent().getExtras().
                getSerializable("com.obmeto.toph.activity_flow.exception");

        if (throwable != null) {
            // Any passed error invalidates the remote config.
            cache.getRemoteConfigService2().invalidate();
            String sCode = throwable.getMessage();
            // Only messages of hex digits with an optional minus are shown: "1F4" or "-12" appear,
            // while "timeout" stays hidden.
            if (!TextUtils.isEmpty(sCode) && sCode.matches("-?[0-9a-fA-F]+")) {// is hex number
                tvServerMessage.setVisibility(View.VISIBLE);
                tvServerMessage.setText(throwable.getMessage());
            }

            // The offline decline note appears only for an HttpException whose payInProgress
            // returns true.
            if (getIntent().getExtras().getSerializable("com.obmeto.toph.activity_flow.exception") instanceof HttpException) {
                boolean offlineInfo = ((HttpException) getIntent().getExtras().
                        getSerializable("com.obmeto.toph.activity_flow.exception")).payInProgress();
                if (offlineInfo) {
                    tvOfflineDecline.setVisibility(View.VISIBLE);
                }
            } else if (getIntent().getExtras().getSerializable("com.obmeto.toph.activity_flow.exception") instanceof SSLHandshakeException) {
                //use default link if remote config has none
                String LINK = TophApp.getInstance().serviceProvider.getRemoteConfigService2().getWebsiteUpdateUrl();
                if (LINK == null) {
                    LINK = "https://www.bank.example/page/pos";
                }

                String yes = getString(R.string.yes);
                String no = getString(R.string.no);
                UriClickListener listener = new UriClickListener(this, LINK, 0);

                String message = getString(R.string.error_need_update_message);
                Context context = this;
                DialogBuilder builder = new DialogBuilder(context);
                // The dialog cannot be cancelled; only the yes button has a listener, which opens
                // the update link.
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setNegativeButton(no);
                builder.setPositiveButton(yes, listener);
                builder.create().show();
            }
        }

        btCallSupport.setOnClickListener(new ViewClickListener(this, 0));
        btLogoutButton.setOnClickListener(new EndIconClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        if (dialogHolder != null) {
            // Subscriptions held by the error handler are cleared before the activity is
            // destroyed.
            dialogHolder.clearSubscriptions();
        }
        super.onDestroy();
    }

    /**
     * The support call closes the drawer first; this screen has none, so nothing is closed.
     */
    public final void closeDrawer() {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes back through the presenter without setting the back-press
        // flag.
        if (item.getItemId() == android.R.id.home) {
            presenter.goBack();
            return true;
        }

        Log.w(ServerErrorActivity.class.getName(),
                "onOptionsItemSelected: unknown item " + item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Passes the empty toolbar menu and the error string to configToolbar, with fifthIndex set
        // to 2.
        MenuIconAlpha c = new MenuIconAlpha();
        c.fifthIndex = 2;
        c.eighthIndex = R.menu.toolbar_menu_empty;
        c.sixthIndex = R.string.error;
        configToolbar(c);
    }
}
