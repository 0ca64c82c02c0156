/*
 * Receives package size statistics from the package manager and passes them to the size listener
 * together with the package name given at construction, since the callback itself brings only the
 * stats and a success flag.
 */
package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

class PackageSizeObserver extends IPackageStatsObserver.Stub {
    private final String packageName;
	private final SkyAppService.PackageSizeListener sizeListener;
	final SkyAppService service;
    
    PackageSizeObserver(SkyAppService service, SkyAppService.PackageSizeListener sizeListener, String packageName) {
		this.service = service;
		this.sizeListener = sizeListener;
        this.packageName = packageName;
    }

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		// The name comes from the constructor and not from stats, so each observer instance serves
		// a single package query.
		sizeListener.OnGetSizeFinished(packageName, stats, succeeded);
	}
}
