/*
 * Base activity that runs Dagger Android injection in onCreate and hands the injected dispatcher
 * to anything that asks this activity for an injector.
 */
package com.obmeto.toph.flow;

import dagger.android.AndroidInjection;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.inject.HasAndroidInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Inject;

/**
 * Base for Dagger-injected activities.
 */
public abstract class DaggerActivity extends AppCompatActivity implements HasAndroidInjector {

    /**
     * Filled by AndroidInjection.inject, so it stays null until onCreate has run.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // inject fields before the activity is created
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public final AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
