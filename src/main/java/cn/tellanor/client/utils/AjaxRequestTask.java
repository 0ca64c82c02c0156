/*
 * Sends one HTTP request off the main thread and passes the response body, read as UTF-8, to the
 * handler on the main thread. The constructor only stores the URL, parameters, method flag and
 * handler. doInBackground encodes the parameters once and either appends them to the URL after '?'
 * or writes them as a form body. onPostExecute forwards only a non-null body, so an IOException is
 * logged and the handler is never called.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.tsz.afinal.http.AjaxParams;

/**
 * 后台发送请求，在主线程把返回内容交给 handler；请求失败只记日志，不回调。
 */
public class AjaxRequestTask extends AsyncTask<Void, Void, String> {

	private final String url;
	private final AjaxParams params;
	private final boolean post;
	private final HttpResponseHandler handler;

	/**
	 * @param post true: 以表单 POST 发送参数；false: 以 GET 查询串发送
	 */
	public AjaxRequestTask(Context context, String url, AjaxParams params, boolean post,
			HttpResponseHandler handler) {
		this.url = url;
		this.params = params;
		this.post = post;
		this.handler = handler;
	}

	@Override
	protected String doInBackground(Void... unused) {
		String query = params.toString();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + query)
					.openConnection();
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = connection.getOutputStream()) {
					out.write(query.getBytes(StandardCharsets.UTF_8));
				}
			}
			// getInputStream throws an IOException for an HTTP error status, so such replies also
			// end in the catch and return null.
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			Log.e("AjaxRequestTask", "request failed: " + url, e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			handler.onLoginResult(result);
		}
	}
}
