/*
 * Base for payment screens: it sets the shared box layout, logs fragment back-stack changes and
 * handles an exit request carried in the launching intent.
 */
package com.obmeto.toph.flow;

import navigation.Screen;

import android.os.Bundle;

import app.flow.callbacks.BackStackLogger;

import com.obmeto.toph.nav.ActivityWithNavigation;

import ru.melrano.taponphone.R;

/**
 * Base class for payment-related activities.
 */
public abstract class CommonPaymentActivity extends ActivityWithNavigation {

    public static final int NO_FLAGS2 = 0b0;
    public Screen activityFlow2;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // finish() does not stop onCreate, so with the exit extra the layout and the superclass
        // setup below still run before the activity closes.
        if (getIntent().hasExtra("ACTIVITY_GENERAL_EXIT")) {
            securityManager.unpinScreen();
            finish();
        }
        setContentView(R.layout.general_box);

        super.onCreate(savedInstanceState);

        getFragmentManager().addOnBackStackChangedListener(new BackStackLogger(this));

    }

}
