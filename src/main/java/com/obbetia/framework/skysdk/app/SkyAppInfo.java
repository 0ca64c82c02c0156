/*
 * Keeps a package's name and long version code, copied from a PackageInfo; only classes in this
 * package can construct it.
 */
package com.obbetia.framework.skysdk.app;

import android.content.pm.PackageInfo;

public class SkyAppInfo {

	public final String pname;
	public final long versionCode;

	SkyAppInfo(PackageInfo packageInfo) {
		pname = packageInfo.packageName;
		versionCode = packageInfo.getLongVersionCode();
	}
}
