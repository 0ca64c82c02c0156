package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageMoveObserver;

/**
 * Binder callback for package moves, with the same fields as PageMoveObserver.
 */
class PageMoveStatusObserver extends IPackageMoveObserver.Stub {
	final SkyAppService service;
    private final SkyAppService.PageMoveListener moveListener;

    PageMoveStatusObserver(SkyAppService service, SkyAppService.PageMoveListener listener) {
		this.service = service;
        this.moveListener = listener;
    }
}
