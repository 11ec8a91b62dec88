package com.obmeto.toph.reflex;

import android.util.Log;

import com.mastercard.terminalsdk.TerminalSdk;
import com.mastercard.terminalsdk.internal.cW;

import java.lang.reflect.Field;

public final class McSdkReinitialize {
	private static final String TAG = McSdkReinitialize.class.getSimpleName();

	private McSdkReinitialize() {
	}

	/**
	 * Returns the Mastercard SDK instance after clearing, via reflection, the field "g"
	 * of the SDK's internal singleton.
	 */
	public static TerminalSdk refitSdk() {
		TerminalSdk t = TerminalSdk.getInstance();
		try {
			Field field = cW.class.getDeclaredField("g");
			field.setAccessible(true);
			field.set(cW.b(), null);
		} catch (Exception e) {
			Log.e(TAG, "1st call to hack", e);
		}
		return t;
	}
}
