package com.obbetia.framework.skysdk.app;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.obbetia.framework.skysdk.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages apps: silent install, data clearing, size queries and moves between volumes.
 */
public class SkyAppService {

	public interface AppInstallListener {
		void OnInstallFinished(String apkPath, String packageName);

		void OnInstallFailed(String apkPath, int errorCode);
	}

	public interface PackageDataClearListener {
		void OnDataCleared(String packageName, boolean succeeded);
	}

	public interface PackageSizeListener {
		void OnGetSizeFinished(String packageName, PackageStats stats, boolean succeeded);
	}

	public interface PageMoveListener {
		void OnMoveStatusChanged(int moveId, int status);
	}

	private final Context context;
	/**
	 * Package-private so the install task in this package can read it.
	 */
	AppInstallListener appInstallListener;

	public SkyAppService(Context context) {
		this.context = context;
	}

	public void setAppInstallListener(AppInstallListener listener) {
		appInstallListener = listener;
	}

	/** Installs the APK with the package tool on a background thread; the result goes to the install listener. */
	public void installApk(String apkPath) {
		// Returns at once. Every call starts its own thread, so several installs can run side by
		// side.
		new Thread(new ApkInstallTask(this, apkPath)).start();
	}

	public List<SkyAppInfo> getLocalAllApps() {
		List<SkyAppInfo> apps = new ArrayList<>();
		// Flags 0 ask for basic package info only.
		for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(0)) {
			apps.add(new SkyAppInfo(packageInfo));
		}
		return apps;
	}

	/** @return the APK's package and version, or null when the file is no APK */
	public SkyAppInfo getAPKInfo(String apkPath) {
		// The package manager gives null when the file cannot be parsed as an APK.
		PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return packageInfo == null ? null : new SkyAppInfo(packageInfo);
	}

	/**
	 * Whether the install took: the package is installed now at the APK's version, whether or not
	 * it was in the list taken before the install.
	 */
	public boolean isAppInstalled(List<SkyAppInfo> list, SkyAppInfo info) {
		// list is not read. Only an installed package at exactly the APK's version counts: an APK
		// at version 5 with version 4 installed gives false.
		try {
			return context.getPackageManager().getPackageInfo(info.pname, 0).getLongVersionCode() == info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void clearAppData(String packageName, PackageDataClearListener listener) {
		context.getPackageManager().clearApplicationUserData(packageName, new PackageDataClearObserver(this, listener));
	}

	public void getPackageSize(String packageName, PackageSizeListener listener) {
		context.getPackageManager().getPackageSizeInfo(packageName, new PackageSizeObserver(this, listener, packageName));
	}

	/**
	 * Move failures before the move starts are only logged; the listener hears nothing of them.
	 */
	public void movePackage(String packageName, String volumeUuid, PageMoveListener listener) {
		IPackageManager packageManager = ActivityThread.getPackageManager();
		try {
			// The callback is registered before the move starts, so early status changes reach it.
			// Every call registers another callback.
			packageManager.registerMoveCallback(new PageMoveObserver(this, listener));
			packageManager.movePackage(packageName, volumeUuid);
		} catch (RemoteException e) {
			Logger.i("movePackage failed: " + e);
		}
	}
}
