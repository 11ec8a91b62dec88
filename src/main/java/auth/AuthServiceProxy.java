/*
 * Holds a remote IBinder so it can be returned as an AuthService; asBinder hands back that same
 * binder.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy
    implements AuthService, IInterface
{

    public AuthServiceProxy(IBinder binder)
    {
        iBinder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return iBinder;
    }

    public final IBinder iBinder;
}
