/*
 * Root singleton graph that injects TophApp, combining MainModule's app-wide bindings with
 * AndroidInjectionModule's support for per-activity injectors.
 */
package com.obmeto.toph.di.components;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.di.modules.MainModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MainModule.class, AndroidInjectionModule.class})
public interface MainComponent extends AndroidInjector<TophApp> {

    // Builder whose seedInstance call supplies the TophApp before build is called.
    @Component.Builder
    abstract class AndroidInjectorBuilder extends AndroidInjector.Builder<TophApp> {
    }
}
