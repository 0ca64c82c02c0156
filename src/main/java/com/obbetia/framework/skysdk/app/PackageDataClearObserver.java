/*
 * A binder callback that hands each package data-clear result, the package name and whether it
 * succeeded, unchanged to the PackageDataClearListener supplied at construction.
 */
package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageDataObserver;

class PackageDataClearObserver extends IPackageDataObserver.Stub {
	private final SkyAppService.PackageDataClearListener clearListener;
	final SkyAppService service;
	
    PackageDataClearObserver(SkyAppService service, SkyAppService.PackageDataClearListener listener) {
    	this.service = service;
        this.clearListener = listener;
    }

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		// This is called on a binder thread rather than the main thread, so listeners must switch
		// threads before touching UI.
		clearListener.OnDataCleared(packageName, succeeded);
	}
}
