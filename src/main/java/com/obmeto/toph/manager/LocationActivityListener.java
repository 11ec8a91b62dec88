/*
 * Callbacks that an activity forwards so that permission requests and location-settings resolution
 * dialogs can report their results here.
 */
package com.obmeto.toph.manager;

import android.content.Intent;

public interface LocationActivityListener {
    void onRequestPermissionsResult(int requestPermissionAccessFineLocation, String[] permissions, int[] grantResults);
    void onActivityResult(int requestCheckSettings, int resultCode, Intent data);
}
