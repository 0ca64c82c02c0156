package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageMoveObserver;

/**
 * Binder callback for package move operations that holds the listener to notify.
 */
class PageMoveObserver extends IPackageMoveObserver.Stub {
	final SkyAppService service;
    private final SkyAppService.PageMoveListener moveListener;

    PageMoveObserver(SkyAppService service, SkyAppService.PageMoveListener listener) {
		this.service = service;
        this.moveListener = listener;
    }
    
}
