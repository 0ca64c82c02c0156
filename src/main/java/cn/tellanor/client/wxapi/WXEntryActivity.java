/*
 * Takes the WeChat SDK's authorization result, rebuilt in onCreate from the launching intent's
 * extras. On approval (errCode 0) it posts the auth code along with the session's device id, login
 * token and account id to the login URL, and WXLoginCallback handles the reply and closes the
 * activity. Any other errCode shows the decline toast and finishes at once. The static bindMode
 * flag picks the server action here and is read again by the callback, so its value when the reply
 * arrives decides how that reply is handled.
 */
package cn.tellanor.client.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.tellanor.client.utils.AjaxRequestTask;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSession;
import cn.tellanor.shafa21.R;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import net.tsz.afinal.http.AjaxParams;

/**
 * 微信登录响应页面
 */
public class WXEntryActivity extends Activity {

	private AjaxRequestTask loginTask;
	/**
	 * Static, so it is shared by every instance and keeps whatever value was last assigned.
	 */
	public static boolean bindMode = false;//标识是否为绑定登陆


	private void handleAuthResponse(Intent intent) {
		final SendAuth.Resp resp = new SendAuth.Resp(intent.getExtras());
		final UserSession userSession = UserSession.getInstance(this);

		if (resp.errCode == 0) {
			Log.i("ZQ", "用户同意授权.....");
			Log.i("ZQ", "用户同意授权.....");
			AjaxParams requestParams = new AjaxParams();
			requestParams.put("m", "WechatInfo");
			// The same flag decides in WXLoginCallback whether the reply is treated as a bind or a
			// full login.
			requestParams.put("a", bindMode?"wechat_bind_app":"wechat_app_login");
			requestParams.put("code", resp.code);
			requestParams.put("deviceid", userSession.getDeviceId());
			requestParams.put("logintoken", userSession.getLoginToken());
			requestParams.put("account_id", userSession.getAccountId());
			loginTask = new AjaxRequestTask(this,
					ConStantUrl.getInstance(this).getLoginUrl(), requestParams, true, new WXLoginCallback(this, userSession));
			loginTask.execute();
		} else {
			MessageToast.makeText(this, R.string.decline_wx_login_tips, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleAuthResponse(getIntent());
	}
}
