/*
 * Writes info-level messages to the Android log under the fixed tag SkySDK.
 */
package com.obbetia.framework.skysdk.logger;

import android.util.Log;

public class Logger {

	private static final String TAG = "SkySDK";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
