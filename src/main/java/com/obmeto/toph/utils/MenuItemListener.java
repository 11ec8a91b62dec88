package com.obmeto.toph.utils;

import android.view.MenuItem;

/**
 * Told of each toolbar menu item the user selects.
 */
public interface MenuItemListener {
    void onMenuItemSelected(MenuItem item);
}
