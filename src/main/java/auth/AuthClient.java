/*
 * Binder-backed client for an auth service built on ServiceClient. The constructor passes its
 * settings up to the base class. The overridden hooks supply what the base class asks for: the
 * descriptor, start action, version value, request extras and the conversion from binder to
 * interface. hasRequiredAccount reads the account, the per-API settings and the scopes from the
 * shared clientSettings.
 */
package auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import authapi.AuthApis;
import authapi.AuthOptions;

import client.ApiSettings;
import client.ClientSettings;
import client.ServiceClient;

public final class AuthClient extends ServiceClient
{

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, AuthOptions authOptions,
                      com.google.android.gms.common.api.c_2.a_2 connectionCallbacks, com.google.android.gms.common.api.c_2.b_2 connectionFailedListener)
    {
        super(context, looper, 16, clientSettings, connectionCallbacks, connectionFailedListener);
        // Only a null authOptions gets past here; any non-null value throws NoSuchMethodError
        // before extras is set.
        if (authOptions != null)
            throw new NoSuchMethodError();
        else
            extras = new Bundle();
    }

    @Override
    public final boolean hasRequiredAccount()
    {
        ClientSettings settings = super.clientSettings;
        Account account = settings.account;
        String s;
        if (account != null)
            s = ((android.accounts.Account) (account)).name;
        else
            s = null;
        // TextUtils.isEmpty treats null like an empty name, so a missing account and an account
        // named "" both return false. With a usable name, an empty scope set also ends in false.
        if (!TextUtils.isEmpty(s))
        {
            com.google.android.gms.common.api.a_2 api = AuthApis.API;
            // Options registered for this API are not supported here
            if ((ApiSettings) settings.apiSettings.get(api) != null)
                throw new NullPointerException();
            if (!settings.scopes.isEmpty())
                return true;
        }
        return false;
    }

    @Override
    public final android.os.IInterface asInterface(android.os.IBinder ibinder)
    {
        if (ibinder == null)
            return null;
        // queryLocalInterface finds an implementation only when the binder lives in this process;
        // a cross-process binder, or a local object of another type, is wrapped in
        // AuthServiceProxy. The string matches getServiceDescriptor's.
        android.os.IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (iinterface instanceof AuthService)
            return (AuthService)iinterface;
        else
            return new AuthServiceProxy(ibinder);
    }

    @Override
    public final int getMinApkVersion()
    {
        return 12451000;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs()
    {
        // Returns the same Bundle instance on every call, so entries a caller adds stay in place
        // for later requests.
        return extras;
    }

    @Override
    public final String getServiceDescriptor()
    {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String getStartServiceAction()
    {
        return "com.google.android.gms.auth.service.START";
    }

    public final Bundle extras;
}
