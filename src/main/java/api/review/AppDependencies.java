/*
 * Holds the application context, API client and activation manager, each checked for null on
 * entry. It also owns a store created once per instance through ChannelFactory, which kind 0 of
 * ActionConsumer feeds with wrapped errors.
 */
package api.review;

import android.content.Context;

import app.di.Dependencies;
import app.safety.rx.ChannelFactory;

import app.util2.ActivationManager;

import com.obmeto.toph.api.ToPhClient;

import rg.i_2;

public final class AppDependencies implements Dependencies {
    public final Context context;
    public final ToPhClient toPhBuilder;
    public final ActivationManager mvpStub;
    /**
     * Created in the constructor and never replaced, so everyone holding this instance shares the
     * same store.
     */
    public final ch.a_2 store;
    
    public AppDependencies(final Context context, final ToPhClient toPhBuilder, final ActivationManager mvpStub) {
        i_2.f(context, "context");
        i_2.f(toPhBuilder, "toPhBuilder");
        i_2.f(mvpStub, "mvpStub");
        this.context = context;
        this.toPhBuilder = toPhBuilder;
        this.mvpStub = mvpStub;
        this.store = ChannelFactory.createSharedFlow(0, null, 7);
    }
}
