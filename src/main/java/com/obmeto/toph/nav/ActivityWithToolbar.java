/*
 * Owns the toolbar, app bar and status bar appearance of an activity, driven by a WindowConfig.
 * onCreate finds the toolbar and app bar and installs the toolbar as the support action bar;
 * configureWindow then applies a config, covering the home icon and navigation lock per
 * ToolbarMode, elevation, title, subtitle, colours and the status bar, and stores it in
 * toolbarConfig. The menu rebuild it requests goes through onCreateOptionsMenu, which inflates,
 * tints and wires the menu from the stored config. configToolbar turns a MenuIconAlpha into a
 * WindowConfig for configureWindow, and onOptionsItemSelected opens hints itself and passes other
 * items to the config's listener.
 */
package com.obmeto.toph.nav;

import navigation.Screen;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.flow.callbacks.FlowController;
import app.ui.BaseFragment;
import app.screens.HintsFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.obmeto.toph.flow.MvpActivity;


import ru.melrano.taponphone.R;
import ui.menu.MenuCollapseListener;
import ui.menu.MenuIconAlpha;
import ui.menu.SearchCollapseListener;

/**
 * Allows display, configuring and manipulating {@link Toolbar}.
 * */
public abstract class ActivityWithToolbar extends MvpActivity {

    private static final String TAG = ActivityWithToolbar.class.getName();

    /**
     * Null until the first configureWindow; while null onCreateOptionsMenu adds no items and
     * isToolbarConfigured returns false.
     */
    public WindowConfig toolbarConfig;
    /**
     * Null when the layout has no R.id.toolbar; configureWindow then styles only the status bar.
     */
    public Toolbar toolbar;
    public AppBarLayout appBar;

    /**
     * The parameter is a WindowConfig despite its name. Colour fields use -1 for the default,
     * title and subtitle resources use 0, elevation uses View.NO_ID.
     */
    public final void configureWindow(WindowConfig menuIconAlpha) {

        if (toolbar != null) {
            final ToolbarMode mode = menuIconAlpha.toolbarMode;

            final ActionBar actionBar = getSupportActionBar();
            // Without an action bar, mode and elevation are skipped but title, subtitle, colours
            // and status bar are still applied.
            if (actionBar == null) {
                final NullPointerException t = new NullPointerException("cannot get actionBar");
                Log.e(TAG, "configToolbar: cannot get actionBar", t);
            } else{
                // Only ordinal 0 (menu icon) enables the drawer; 1 shows a back arrow, 2 an empty
                // icon, 3 no home button and 4 hides the toolbar, all with navigation off. Any
                // other ordinal throws.
                switch (mode.ordinal()){
                    case 0:
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_24dp);
                        toolbar.setVisibility(View.VISIBLE);
                        setNavigationEnabled(true);
                        break;
                    case 1:
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
                        toolbar.setVisibility(View.VISIBLE);
                        setNavigationEnabled(false);
                        break;
                    case 2:
                        actionBar.setDisplayHomeAsUpEnabled(true);
                        actionBar.setHomeAsUpIndicator(R.drawable.ic_empty_24dp);
                        toolbar.setVisibility(View.VISIBLE);
                        setNavigationEnabled(false);
                        break;
                    case 3:
                        actionBar.setDisplayHomeAsUpEnabled(false);
                        toolbar.setVisibility(View.VISIBLE);
                        setNavigationEnabled(false);
                        break;
                    case 4:
                        toolbar.setVisibility(View.GONE);
                        setNavigationEnabled(false);
                        break;
                    default:
                        throw new IllegalStateException("unsupported toolbar mode: "
                                .concat(String.valueOf(mode)));
                }

                final int elevation = menuIconAlpha.toolbarElevationRes;
                // View.NO_ID is -1, so -1 selects R.dimen.default_elevation; any other value is
                // read as a dimension resource.
                if(elevation != View.NO_ID){
                    float _elevation = getResources().getDimension(elevation);
                    ViewCompat.setElevation(appBar, _elevation);
                }else {
                    float _defoultELEVATION = getResources().getDimension(R.dimen.default_elevation);
                    ViewCompat.setElevation(appBar, _defoultELEVATION);
                }
            }

            final int titleTxtRes = menuIconAlpha.toolbarTitleRes;
            // 0 builds the title from toolbar_name_template filled with the short app name and the
            // version string.
            if(titleTxtRes != 0){
                toolbar.setTitle(getString(titleTxtRes));
            }else{
                toolbar.setTitle(getString(R.string.toolbar_name_template,
                        getString(R.string.app_name_short), getString(R.string.about_version)));
            }

            final int subtitleTxtRes = menuIconAlpha.toolbarSubtitleRes;
            // A subtitle resource wins over the plain toolbarSubtitle string; with neither, an
            // empty subtitle clears the previous screen's one.
            if(subtitleTxtRes != 0){
                toolbar.setSubtitle(getString(subtitleTxtRes));
            }
            else {
                final String s = menuIconAlpha.toolbarSubtitle;
                if(s != null){
                    toolbar.setSubtitle(s);
                }
                else {
                    toolbar.setSubtitle("");
                }
            }

            final int back = menuIconAlpha.toolbarBackgroundColorRes;
            final int fore = menuIconAlpha.toolbarTitleColorRes;
            final int icons = menuIconAlpha.toolbarSubtitleColorRes;

            final int titleColor;
            // -1 picks white_opaque; the same rule is repeated in onCreateOptionsMenu so menu
            // icons match the title.
            if(fore == -1){
                titleColor = getColor(R.color.white_opaque);
            }
            else {
                titleColor = getColor(fore);
            }

            final int subtitleColor;
            if(icons == -1){
                subtitleColor = getColor(R.color.colorWhiteTransparent);
            }
            else {
                subtitleColor = getColor(icons);
            }

            // ImageButton children of the toolbar, such as the home button, get the title colour;
            // with the default colour the filter is cleared so a tint from an earlier config does
            // not remain.
            for (int j = 0; j < toolbar.getChildCount(); j++) {
                if (toolbar.getChildAt(j) instanceof ImageButton) {
                    if (fore == -1) {
                        ((ImageButton) toolbar.getChildAt(j)).getDrawable().clearColorFilter();
                    } else {
                        ((ImageButton) toolbar.getChildAt(j)).getDrawable().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }

            toolbar.setTitleTextColor(titleColor);
            toolbar.setSubtitleTextColor(subtitleColor);

            final int backgroundColor;
            if(back == -1){
                backgroundColor = getColor(R.color.colorPrimary);
            }
            else{
                backgroundColor = getColor(back);
            }

            toolbar.setBackgroundColor(backgroundColor);

            // The rebuilt menu reads toolbarConfig, which is assigned at the end of this method.
            invalidateOptionsMenu();
        }

        final Window window = getWindow();
        if (window == null) {
            final Exception e = new Exception();
            Log.e(TAG, "configureWindow: window is null!", e);
            return;
        }

        final int statusBackRes = menuIconAlpha.statusbarColorRes;

        final int statusBarColor;
        // -1 resolves colorPrimaryDark from the current theme; resolveAttribute with true follows
        // references down to the colour value.
        if(statusBackRes == -1){
            final TypedValue value = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
            statusBarColor = value.data;
        } else{
            statusBarColor = getColor(statusBackRes);
        }

        window.setStatusBarColor(statusBarColor);

        final View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        final int lightFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Clearing the bit asks for light status bar icons. Example: visibility 0x2004 & ~0x2000
        // gives 0x0004, so the other flags are kept.
        systemUiVisibility &= ~lightFlag;
        decorView.setSystemUiVisibility(systemUiVisibility);

        toolbarConfig = menuIconAlpha;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appbar);
        // Required before configureWindow, which reads the toolbar back through
        // getSupportActionBar.
        setSupportActionBar(toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // With no config yet the menu stays empty.
        if(toolbarConfig == null){
            return super.onCreateOptionsMenu(null);
        }
        if (toolbarConfig.toolbarMenuRes != 0) {
            getMenuInflater().inflate(toolbarConfig.toolbarMenuRes, menu);
        }

        final int foregroundColor = toolbarConfig.toolbarTitleColorRes;
        final int titleColor;
        if (foregroundColor == -1) {
            titleColor = getColor(R.color.white_opaque);
        } else {
            titleColor = getColor(foregroundColor);
        }

        for (int i = 0; i < menu.size(); i++) {
            final Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                // For a LayerDrawable only layer 0 is tinted, so the other layers keep their own
                // colours.
                if(drawable instanceof LayerDrawable){
                    ((LayerDrawable) drawable)
                            .getDrawable(0)
                            .setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // The id must belong to the menu inflated above; the item gets a SearchView styled by
        // SearchViewToolbar plus expand and query listeners.
        if(toolbarConfig.toolbarSearchMenuItemId != 0){
            final MenuItem searchItem = menu.findItem(toolbarConfig.toolbarSearchMenuItemId);
            final androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(this, R.style.SearchViewToolbar);
            final SearchView searchView = new SearchView(themedContext, null, 0);
            searchItem.setActionView(searchView);
            searchItem.setOnActionExpandListener(new MenuCollapseListener(this, menu, searchItem));
            searchView.setOnQueryTextListener(new SearchCollapseListener(this));
        }

        // Badges are configured only when at least one badge resource id is set.
        if(toolbarConfig.menuItemBadgeResIds != null && toolbarConfig.menuItemBadgeResIds.length > 0){
            toolbarConfig.configureBadgeMenuItems(menu);
        }

        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // Hints are handled here for every subclass: the current screen becomes previousState,
        // HintsFragment replaces the presenter's container, and the back-stack entry "me.e" lets
        // back pop to the previous fragment.
        if(itemId == R.id.hints){
            final FlowController flowController = presenter;
            flowController.previousState = flowController.state;
            flowController.state = Screen.FRAGMENT_GENERAL_HINTS;
            final FragmentManager fragmentManager = flowController.activity.getSupportFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            final BaseFragment hints = new HintsFragment();
            hints.delegate = flowController;
            transaction.replace(flowController.containerId, hints, null);
            transaction.addToBackStack("me.e");
            transaction.commit();
            return true;
        }

        // When a listener is set every other item is consumed here, including items a subclass
        // handled before calling super, such as home in ActivityWithNavigation.
        if(toolbarConfig.menuItemSelectedListener != null){
            toolbarConfig.menuItemSelectedListener.OnToolbarMenuItemSelected(item);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Some Activities have one common Drawer feature, and some of them don't.
     * This one enables or disables navigation if it exists. Otherwise, this call has no effect.
     * */
    public void setNavigationEnabled(boolean b){
    }

    /**
     * MenuIconAlpha is the numbered form of WindowConfig: the -1 fields are the colour and
     * elevation resources, fifthIndex the 1-based ToolbarMode, sixth to eighth the title, subtitle
     * and menu resources, iconCount the search item.
     */
    public final void configToolbar(MenuIconAlpha config) {
        final WindowConfig windowConfig = new WindowConfig();
        windowConfig.toolbarBackgroundColorRes = config.firstIndex;
        windowConfig.toolbarTitleColorRes = config.secondIndex;
        windowConfig.toolbarSubtitleColorRes = config.thirdIndex;
        windowConfig.statusbarColorRes = config.fourthIndex;
        windowConfig.toolbarElevationRes = config.lastIndex;
        // fifthIndex is 1-based: 1 gives values()[0], menu icon with the drawer on; 5 gives
        // values()[4], toolbar hidden; 0 or above 5 throws ArrayIndexOutOfBoundsException.
        windowConfig.toolbarMode = ToolbarMode.values()[config.fifthIndex - 1];
        windowConfig.toolbarTitleRes = config.sixthIndex;
        windowConfig.toolbarSubtitleRes = config.seventhIndex;
        windowConfig.toolbarSubtitle = config.title;
        windowConfig.toolbarMenuRes = config.eighthIndex;
        windowConfig.toolbarSearchMenuItemId = config.iconCount;
        windowConfig.menuItemBadgeResIds = config.colors;
        windowConfig.defaultBadgeVisible = config.enabled;
        if (config.utils != null) {
            // The wrapper reports every item as handled, whatever config.utils does with it.
            windowConfig.menuItemSelectedListener = item -> {
                config.utils.onMenuItemSelected(item);
                return true;
            };
        }
        configureWindow(windowConfig);
    }

    public final WindowConfig getCurrentConfig() {
        // Null before the first configureWindow.
        return toolbarConfig;
    }

    public final boolean isToolbarConfigured() {
        return toolbarConfig != null;
    }

    public final void showToolbar() {
        // Only changes visibility; toolbarConfig keeps its mode, so a later configureWindow with
        // mode 4 hides it again.
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the toolbar menu from the current config.
     */
    public final void updateToolbar() {
        invalidateOptionsMenu();
    }

}
