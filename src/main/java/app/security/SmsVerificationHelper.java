/*
 * Wraps an SmsVerificationLauncher built for a fragment activity and its result launcher.
 */
package app.security;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import app.setup.SmsVerificationLauncher;

import qg.l_2;

import rg.q_2;

public final class SmsVerificationHelper {

    /**
     * Filled by the static initializer with one entry naming the smsVerifyService property and its
     * getter signature.
     */
    public static final xg.g<Object>[] DELEGATED_PROPERTIES;

    static {
        q_2 pr =
                new q_2(
                        SmsVerificationHelper.class, "smsVerifyService", "getSmsVerifyService()Lby/melrano/service/core/sms/SmsVerification;", 0);
        DELEGATED_PROPERTIES = new xg.g[]{pr};
    }

    public SmsVerificationHelper(FragmentActivity fragmentActivity, ActivityResultLauncher resultLauncher) {
        l_2<String, String> v = null;
        // cache is final and assigned only this null, so it is always null.
        cache = v;
        SmsVerificationLauncher smsVerificationLauncher = new SmsVerificationLauncher(fragmentActivity, resultLauncher, fragmentActivity.d_4);
        smsPresenter = smsVerificationLauncher;
    }

    public final l_2<String, String> cache;
    public final SmsVerificationLauncher smsPresenter;
}
