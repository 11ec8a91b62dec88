package com.obmeto.toph.nav;

import navigation.Screen;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.flow.callbacks.CommonDialogs;
import app.screens.AboutFragment;
import app.screens.HelpFragment;

import com.google.android.material.navigation.NavigationView;
import com.obmeto.toph.BuildConfig;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.general.TophPreferencesFragment;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;

import java.util.WeakHashMap;

import ru.melrano.taponphone.R;

import ui.WipeManager;

/**
 * Implements navigation using {@link NavigationView}.
 */
public abstract class ActivityWithNavigation extends ActivityWithToolbar{

    private static final String TAG = ActivityWithNavigation.class.getName();

    public DrawerHolder drawerHolder;
    public WipeManager wipeManager;
    /**
     * Set by ActivityWithNavigation_MembersInjector.
     */
    public ActivityWithNavigationPresenter activityWithNavigationPresenter;

    public boolean navigationEnabled = true;

    /**
     * Keys are the section names passed to setCheckedSection. They are string literals, so they
     * stay reachable and the weak entries are not cleared.
     */
    public WeakHashMap<String, MenuItem> menuItemsByName;

    @Override
    public final void setNavigationEnabled(boolean enabled){
        // The same flag decides whether Home opens the drawer or acts as Back in
        // onOptionsItemSelected.
        navigationEnabled = enabled;
        drawerHolder.drawerLayout.setDrawerLockMode(enabled
                ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openHistory() {
        moveToFlow(HistoryActivity.class, Screen.FRAGMENT_HISTORY_LIST,
                false, null, 1);
    }

    public void openPayment() {
        moveToFlow(PaymentActivity.class, Screen.ACTIVITY_PAY_NEW,
                false, null, 1);
    }

    /**
     * Opens a drawer choice. The batch list has its own activity; about and help are shown in this
     * activity's flow, whose back ends the flow, and settings in the same container.
     */
    public final void dispatchEvent(Command command) {
        final Screen screen = command.screen;
        if (screen == Screen.FRAGMENT_BATCH_LIST) {
            moveToFlow(BatchesActivity.class, Screen.ACTIVITY_BATCHES, false, null, 1);
            return;
        }
        presenter.previousState = presenter.state;
        presenter.state = screen;
        if (screen == Screen.FRAGMENT_GENERAL_ABOUT) {
            presenter.showFragment(new AboutFragment());
        } else if (screen == Screen.FRAGMENT_GENERAL_HELP) {
            presenter.showFragment(new HelpFragment());
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(presenter.containerId, new TophPreferencesFragment()).commit();
        }
    }

    /**
     * An unknown section name is logged and ignored, leaving the current checked item as it was.
     */
    public final void closeDrawer() {
        drawerHolder.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Hides the feedback item once the review link could not be opened on this device.
     */
    public final void cancelReviewMode() {
        final MenuItem review = menuItemsByName.get("REVIEW_SECTION");
        if (review != null) {
            review.setVisible(false);
        }
    }

    public final void setCheckedSection(String sectionName){
        final MenuItem menuItem = menuItemsByName.get(sectionName);

        if(menuItem == null){
            Log.w(TAG, "onSectionStarted: menuItem is not in map 'menuItemsByNames'");
            return;
        }

        menuItem.setChecked(true);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) { 

        // finish() does not end this method; super.onCreate must still run.
        if (getIntent().hasExtra("ACTIVITY_GENERAL_EXIT")) {
            finish();
        }

        super.onCreate(savedInstanceState);

        // DrawerHolder looks up its views in field initializers, so the subclass must call
        // setContentView before calling super.onCreate.
        drawerHolder = new DrawerHolder();


        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Registered before the early return below, so the unregister in onDestroy always has a
        // matching registration.
        registerReceiver(screenOffReceiver, screenStateFilter);


        final NavigationView navigationView = drawerHolder.navigationView;

        // On this path menuItemsByName stays null and the header texts are not set.
        if (navigationView == null){
            final NullPointerException e = new NullPointerException("cannot get NavigationView");
            Log.e(TAG, "onCreate: cannot get NavigationView. Please check setContentView called before super.onCreate in descendant class.", e);
            return;
        }

        navigationView.setItemIconTintList(null);
        // The first matching state wins, so checked comes before pressed and the empty base state
        // must stay last.
        navigationView.setItemIconTintList(new ColorStateList(
                new int[][] {
                        new int[]{ android.R.attr.state_checked}, // Checked
                        new int[]{ android.R.attr.state_pressed}, // Pressed
                        new int[]{} // Base state
                },
                new int[] {
                        getColor(R.color.drawer_icon_selected),
                        getColor(R.color.drawer_icon_selected),
                        getColor(R.color.drawer_icon)
                }
        ));

        navigationView.setNavigationItemSelectedListener(menuItem -> {

            final DrawerLayout drawerLayout = drawerHolder.drawerLayout;
            final int menuItemId = menuItem.getItemId();

            // Only handled ids close the drawer and return true; an unknown id returns false and
            // the item is not selected.
            boolean openActivity = true;

            if(menuItemId == R.id.nav_pay){
                openPayment();
            }
            else if(menuItemId == R.id.nav_history){
                openHistory();
            }
            else if(menuItemId == R.id.nav_batches){
                dispatchEvent(new Command(Screen.FRAGMENT_BATCH_LIST));
            }
            else if(menuItemId == R.id.nav_about){
                dispatchEvent(new Command(Screen.FRAGMENT_GENERAL_ABOUT));
            }
            else if(menuItemId == R.id.nav_prefs){
                dispatchEvent(new Command(Screen.FRAGMENT_GENERAL_REVIEW));
            }
            else if(menuItemId == R.id.nav_help){
                dispatchEvent(new Command(Screen.FRAGMENT_GENERAL_HELP));
            }
            else if(menuItemId == R.id.nav_review){
                try {
                    String link = getString(R.string.app_link_fdroid);
                    String flavor = BuildConfig.FLAVOR;
                    // Flavors whose name contains FLAVOR_UTRSB get app_link_play_market; all
                    // others keep app_link_fdroid.
                    if (flavor.contains(BuildConfig.FLAVOR_UTRSB))
                        link = getString(R.string.app_link_play_market);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException anf) {
                    Log.e(TAG, "invalid link", anf);
                    final CommonDialogs dialogManager = new CommonDialogs(this);
                    dialogManager.showReviewDialog(
                            (dialog, which) -> {
                                cancelReviewMode();
                            });
                }
            }
            else {
                openActivity = false;
                Log.wtf(TAG, "unknown id for NavigationView item:" + menuItem);
            }

            if(openActivity){
                drawerLayout.closeDrawer(GravityCompat.START);
                return true;
            }

            return false;
        });

        // Initial capacity 7 matches the seven sections put below. Keys must match the names
        // passed to setCheckedSection exactly.
        menuItemsByName = new WeakHashMap<>(7);
        {
            final Menu menu = navigationView.getMenu();
            final MenuItem pay = menu.findItem(R.id.nav_pay);
            menuItemsByName.put("com.obmeto.toph.flow.payment.EnterAmountFragment", pay);

            final MenuItem history = menu.findItem(R.id.nav_history);
            menuItemsByName.put("ne.j", history);

            final MenuItem help = menu.findItem(R.id.nav_help);
            menuItemsByName.put("me.d", help);

            final MenuItem prefs = menu.findItem(R.id.nav_prefs);
            menuItemsByName.put("me.l", prefs);

            final MenuItem about = menu.findItem(R.id.nav_about);
            menuItemsByName.put("me.c", about);

            final MenuItem batches = menu.findItem(R.id.nav_batches);
            menuItemsByName.put("je.d", batches);

            final MenuItem review = menu.findItem(R.id.nav_review);
            menuItemsByName.put("REVIEW_SECTION", review);
        }

        drawerHolder.setHeaderTexts(this);
    }

    public final ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        final int itemId = item.getItemId();

        // With navigation enabled, Home hides the keyboard and opens the drawer; otherwise it
        // behaves as Back.
        if(itemId == android.R.id.home){
            if(navigationEnabled){
                hideKeyboard();
                drawerHolder.drawerLayout.openDrawer(GravityCompat.START);
            }
            else {
                onBackPressed();
            }
        }
        else {
            Log.w(TAG, "onOptionsItemSelected: unknown itemId" + item);
        }

        // super is called for every item, including a handled Home.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        wipeManager.onPause();
    }


    public final class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Log.i("Check", "Wipe on screen off is turned off");
            }
        }
    }

    /**
     * Convenient class to hold links to the drawer views.
     */
    public final class DrawerHolder {

        /**
         * These initializers run when the holder is constructed, so the views must already be in
         * the content view. The header is inflated once per holder.
         */
        public final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        public final NavigationView navigationView = findViewById(R.id.nav_view);
        public final View headerView = navigationView.inflateHeaderView(R.layout.general_drawer_header);

        void setHeaderTexts(ActivityWithNavigation c){

            // Without terminalInfo the header is left unfilled and no update dialog is shown.
            if(c.tokenManager.terminalDetails == null){
                final NullPointerException e = new NullPointerException("Can't retrieve merchant and terminal info.");
                Log.e(TAG, "Can't retrieve merchant and terminal info.", e);
                return;
            }

            TextView tv;

            tv = headerView.findViewById(R.id.brand_name);
            tv.setText(c.tokenManager.terminalDetails.merchantInfo.brandName);

            tv = headerView.findViewById(R.id.nav_header_tid);
            tv.setText(c.getString(R.string.reg_terminal_title,
                    c.tokenManager.terminalDetails.terminalId));

            tv = headerView.findViewById(R.id.nav_header_mid);
            tv.setText(c.getString(R.string.reg_merchant_title,
                    c.tokenManager.terminalDetails.merchantInfo.merchantId));

            final String message = c.tokenManager.terminalDetails.message;

            // Both null and empty mean there is no update message.
            if((message != null) && (message.length() != 0)){
                c.dialogManager.updateMessage = c.tokenManager.terminalDetails.message;
                c.dialogManager.showUpdateAppDialog(
                        (dialog, which)->{
                            final DrawerHolder dh = c.drawerHolder;
                            dh.setHeaderTexts(c);
                        });
            }
        }
    }
}
