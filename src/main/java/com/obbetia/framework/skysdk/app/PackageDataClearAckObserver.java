/*
 * A binder callback that forwards the result of a package data clear, the package name and a
 * success flag, straight to the PackageDataClearListener given at construction.
 */
package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageDataObserver;

class PackageDataClearAckObserver extends IPackageDataObserver.Stub {
	private final SkyAppService.PackageDataClearListener clearListener;
	final SkyAppService service;
    
    PackageDataClearAckObserver(SkyAppService service, SkyAppService.PackageDataClearListener listener) {
		this.service = service;
        this.clearListener = listener;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		// This arrives on a binder thread, so listeners that touch views must move to the main
		// thread themselves.
		clearListener.OnDataCleared(packageName, succeeded);
	}
}
