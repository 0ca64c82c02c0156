/*
 * Holds the server address, read once from the server_url string resource, in a process-wide
 * instance made on the first getInstance call; later calls reuse it and ignore their context.
 */
package cn.tellanor.client.utils;

import android.content.Context;

import cn.tellanor.shafa21.R;

/**
 * 接口地址
 */
public class ConStantUrl {

	private static ConStantUrl instance;

	private final String serverUrl;

	private ConStantUrl(Context context) {
		serverUrl = context.getString(R.string.server_url);
	}

	public static synchronized ConStantUrl getInstance(Context context) {
		if (instance == null) {
			instance = new ConStantUrl(context);
		}
		return instance;
	}

	/**
	 * 登录接口地址
	 */
	public String getLoginUrl() {
		return serverUrl;
	}
}
