/*
 * Sets DaggerActivity's androidInjector field: injectMembers takes one injector from the provider
 * on each call and passes it to the static injectAndroidInjector, which writes the field.
 */
package com.obmeto.toph.flow;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills DaggerActivity's androidInjector field. The injectors of the subclasses call the static
 * setter first.
 */
public final class DaggerActivity_MembersInjector implements MembersInjector<DaggerActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    public DaggerActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
    }

    public static MembersInjector<DaggerActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
        return new DaggerActivity_MembersInjector(androidInjectorProvider);
    }

    @Override
    public void injectMembers(DaggerActivity instance) {
        // The provider is asked again on every call, so whatever it returns is what this instance
        // gets.
        injectAndroidInjector(instance, androidInjectorProvider.get());
    }

    public static void injectAndroidInjector(DaggerActivity instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        // The value is stored as given, with no null check.
        instance.androidInjector = androidInjector;
    }
}
