/*
 * Derives a device-specific key string from the telephony device ID, or "" when it is unavailable,
 * combined with ANDROID_ID.
 */
package com.albebex.crypto;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class UniqueID {

	public static String getID(Context context) {
		String id = null;

		// A null context returns null.
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String tID = "";
			if (tm != null && tm.getDeviceId() != null) {
				tID = tm.getDeviceId();
			}
			String aID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The key is the decimal hashCode of the concatenation, so it may be negative and is 1
			// to 11 characters long.
			id = String.valueOf(tID.concat(aID).hashCode());
		}

		return id;
	}

}
