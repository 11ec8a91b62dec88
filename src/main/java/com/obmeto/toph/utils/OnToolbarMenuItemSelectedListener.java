/*
 * Callback that receives a selected toolbar menu item and returns a boolean.
 */
package com.obmeto.toph.utils;

import android.view.MenuItem;

public interface OnToolbarMenuItemSelectedListener {
    boolean OnToolbarMenuItemSelected(MenuItem item);
}
