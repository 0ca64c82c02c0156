/*
 * Tracks an app move. Creation of a move is only logged with its id, while each status change is
 * forwarded with its move id to the PageMoveListener given at construction.
 */
package com.obbetia.framework.skysdk.app;

import android.content.pm.IPackageMoveObserver;
import android.os.Bundle;

import com.obbetia.framework.skysdk.logger.Logger;

class PageMoveObserver extends IPackageMoveObserver.Stub {
	final SkyAppService service;
    private final SkyAppService.PageMoveListener moveListener;

    PageMoveObserver(SkyAppService service, SkyAppService.PageMoveListener listener) {
		this.service = service;
        this.moveListener = listener;
    }

	@Override
	public void onCreated(int moveId, Bundle extras) {
		Logger.i("move created moveId=" + moveId);
	}

	@Override
	public void onStatusChanged(int moveId, int status, long estMillis) {
		// estMillis is dropped here, so listeners receive only the move id and the status.
		moveListener.OnMoveStatusChanged(moveId, status);
	}
}
