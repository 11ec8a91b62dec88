/*
 * Collects toolbar, status bar and menu settings for a screen through chained setters that each
 * return this. The fields are package-private so that other classes in this package can read them
 * directly. Title and subtitle each come from either a resource id or a string, and setting one
 * form clears the other. configureBadgeMenuItems must gather the badged items from a created Menu
 * before setVisibleBadgeMenuItem can show or hide their badges.
 */
package com.obmeto.toph.nav;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Menu;
import android.view.MenuItem;

import com.obmeto.toph.utils.OnToolbarMenuItemSelectedListener;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class WindowConfig {
    /**
     * The colour, status bar and elevation resources start at -1 rather than 0, while the other
     * int fields start at 0.
     */
    int toolbarBackgroundColorRes = -1;
    int toolbarTitleColorRes = -1;
    int toolbarSubtitleColorRes = -1;
    int statusbarColorRes = -1;
    int toolbarElevationRes = -1;
    ToolbarMode toolbarMode;
    int toolbarTitleRes;
    int toolbarSubtitleRes;
    String toolbarTitle;
    String toolbarSubtitle;
    int toolbarMenuRes;
    int toolbarSearchMenuItemId;
    /**
     * Stays null until setToolbarSearchMenuItemId is called.
     */
    private BehaviorSubject<String> searchViewToolbarObservable;

    int[] menuItemBadgeResIds;
    /**
     * Filled by configureBadgeMenuItems with the MenuItem objects of the last Menu passed to it.
     */
    private List<MenuItem> menuItemBadgeItems = new ArrayList<>();

    int homeAsUpIndicatorRes;
    OnToolbarMenuItemSelectedListener menuItemSelectedListener;
    boolean darkMode;
    boolean defaultBadgeVisible = false;

    public WindowConfig() {
    }

    public WindowConfig setToolbarBackgroundColorRes(int toolbarBackgroundColorRes) {
        this.toolbarBackgroundColorRes = toolbarBackgroundColorRes;
        return this;
    }

    public WindowConfig setToolbarTitleColorRes(int toolbarTitleColorRes) {
        this.toolbarTitleColorRes = toolbarTitleColorRes;
        return this;
    }

    public WindowConfig setStatusbarColorRes(int statusbarColorRes) {
        this.statusbarColorRes = statusbarColorRes;
        return this;
    }

    public WindowConfig setStatusbarDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        return this;
    }

    public WindowConfig setToolbarElevation(int toolbarElevationRes) {
        this.toolbarElevationRes = toolbarElevationRes;
        return this;
    }

    public WindowConfig setToolbarMode(ToolbarMode toolbarMode) {
        this.toolbarMode = toolbarMode;
        return this;
    }

    public WindowConfig setToolbarTitleRes(int toolbarTitleRes) {
        // Clearing the string keeps a single title source, so a later resource id replaces an
        // earlier text title.
        this.toolbarTitle = null;
        this.toolbarTitleRes = toolbarTitleRes;
        return this;
    }

    public WindowConfig setToolbarTitle(String toolbarTitle) {
        // Setting the resource id to 0 leaves the text as the only title that remains.
        this.toolbarTitleRes = 0;
        this.toolbarTitle = toolbarTitle;
        return this;
    }

    public WindowConfig setToolbarSubtitleColorRes(int toolbarSubtitleColorRes) {
        this.toolbarSubtitleColorRes = toolbarSubtitleColorRes;
        return this;
    }

    public WindowConfig setToolbarSubtitleRes(int toolbarSubtitleRes) {
        this.toolbarSubtitle = null;
        this.toolbarSubtitleRes = toolbarSubtitleRes;
        return this;
    }

    public WindowConfig setToolbarSubtitle(String toolbarSubtitle) {
        this.toolbarSubtitleRes = 0;
        this.toolbarSubtitle = toolbarSubtitle;
        return this;
    }

    public WindowConfig setToolbarMenuRes(int toolbarMenuRes) {
        this.toolbarMenuRes = toolbarMenuRes;
        return this;
    }

    public WindowConfig setHomeAsUpIndicator(int homeAsUpIndicatorRes) {
        this.homeAsUpIndicatorRes = homeAsUpIndicatorRes;
        return this;
    }

    public WindowConfig setToolbarMenuItemSelectedListener(OnToolbarMenuItemSelectedListener ml) {
        this.menuItemSelectedListener = ml;
        return this;
    }

    public WindowConfig setToolbarSearchMenuItemId(int id) {
        this.toolbarSearchMenuItemId = id;
        // Each call replaces the subject, so anyone holding an earlier subject sees nothing that
        // is pushed to the new one.
        searchViewToolbarObservable = BehaviorSubject.create();
        return this;
    }

    /**
     * Gets an observable of type BehaviorSubject<String>
     */
    public BehaviorSubject<String> getSearchViewToolbarObservable() {
        // Returns null if no search menu item id was set; as a BehaviorSubject it replays the
        // latest search text to each new subscriber.
        return this.searchViewToolbarObservable;
    }

    public WindowConfig addToolbarMenuItemBadgeRes(int ... ids) {
        // Replaces any earlier ids instead of adding to them, and a call with no arguments stores
        // an empty array.
        this.menuItemBadgeResIds = ids;
        return this;
    }

    public void setVisibleBadgeMenuItem(int menuItemResId, boolean visible) {
        for (MenuItem mi : menuItemBadgeItems) {
            if (mi.getIcon() instanceof LayerDrawable) {
                LayerDrawable icon = (LayerDrawable) mi.getIcon();
                // The icon's second layer is treated as the badge, and icons that are not
                // LayerDrawables are left alone.
                Drawable badge = icon.getDrawable(1);

                if (badge != null) {
                    if (visible) {
                        // Alpha 255 draws the badge fully opaque and 0 makes it transparent, so
                        // the layer stays in the drawable either way.
                        badge.setAlpha(255);
                    } else {
                        badge.setAlpha(0);
                    }
                }
            }
        }
    }

    public WindowConfig setDefaultBadgeVisible(boolean visible) {
        this.defaultBadgeVisible = visible;
        return this;
    }

    void configureBadgeMenuItems(Menu menu) {
        // Clearing first keeps items from an earlier Menu out of the list.
        menuItemBadgeItems.clear();
        // Requires addToolbarMenuItemBadgeRes to have been called, since looping over a null array
        // throws NullPointerException.
        for (int resId : menuItemBadgeResIds) {
            MenuItem mi = menu.findItem(resId);
            menuItemBadgeItems.add(mi);

            // Applies defaultBadgeVisible to every item collected so far, so after the loop each
            // listed badge matches the default.
            setVisibleBadgeMenuItem(resId, defaultBadgeVisible);
        }
    }
}
