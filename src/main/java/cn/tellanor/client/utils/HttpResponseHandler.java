/*
 * Receives the body of a finished request; AjaxRequestTask calls it on the main thread and only
 * with a non-null body.
 */
package cn.tellanor.client.utils;

/**
 * 接收请求返回的内容
 */
public interface HttpResponseHandler {

	void onLoginResult(String result);
}
