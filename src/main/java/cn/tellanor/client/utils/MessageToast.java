/*
 * Wraps an Android Toast built from a string resource or from literal text; the factories create
 * it and show displays it.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息
 */
public class MessageToast {

	private final Toast toast;

	/**
	 * Private, so instances come only from the makeText factories.
	 */
	private MessageToast(Toast toast) {
		this.toast = toast;
	}

	public static MessageToast makeText(Context context, int resId, int duration) {
		return new MessageToast(Toast.makeText(context, resId, duration));
	}

	public static MessageToast makeText(Context context, String text, int duration) {
		return new MessageToast(Toast.makeText(context, text, duration));
	}

	public void show() {
		toast.show();
	}
}
