/*
 * Supplies the platform's default X509TrustManager through a shared zero-argument function: invoke
 * builds a TrustManagerFactory for the default algorithm over the system trust store and returns
 * the first X.509 manager, or null when there is none or any step throws.
 */
package com.obmeto.toph.security;

import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import collections.CollectionsKt;
import functions.Function0;
import internal.Intrinsics;
import internal.Lambda;

public final class TrustManagerProvider extends Lambda implements Function0
{
    public static final TrustManagerProvider instance = new TrustManagerProvider();

    @Override
    public final Object invoke()
    {
        try
        {
            var instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            instance.init((KeyStore)null);
            var trustManagers = instance.getTrustManagers();
            Intrinsics.checkNotNullExpressionValue(trustManagers, "factory.trustManagers");

            var managers = new ArrayList<TrustManager>();
            for (TrustManager o : trustManagers)
            {
                if (o instanceof X509TrustManager)
                    managers.add(o);
            }
            return (X509TrustManager)CollectionsKt.firstOrNull(managers);
        }
        catch (Exception e)
        { return null; }
    }

    public TrustManagerProvider()
    {
        // Zero is the function's arity.
        super(0);
    }
}
