/*
 * Asks the system UserManager whether the current user is unlocked.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockKt {
    public static boolean isUserUnlocked2(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }
}
