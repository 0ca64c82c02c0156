/*
 * Turns the server's JSON reply into session state or into a failure broadcast. When ret is 0 in
 * bind mode it only records a wechat id. When ret is 0 in login mode it copies the user_info
 * profile and the device login token into UserSession, then opens MainActivityN. Any nonzero ret
 * sends the "cn.tellanor.client.wxapp.login" broadcast with ret and, for -120, the reply's
 * unionid, and other codes also show the server message.
 */
package cn.tellanor.client.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.utils.HttpResponseHandler;
import cn.tellanor.client.utils.MessageToast;
import cn.tellanor.client.utils.UserSession;
import cn.tellanor.shafa21.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the server reply to a WeChat login or bind request and then always ends the calling
 * activity, also when the JSON fails to parse.
 */
class WXLoginCallback implements HttpResponseHandler {

    final WXEntryActivity activity;
    final UserSession userSession;

    WXLoginCallback(WXEntryActivity activity, UserSession userSession) {
        this.activity = activity;
        this.userSession = userSession;
    }

    @Override
    public void onLoginResult(String resultStr) {
        // Only the length of the reply is logged, not its content.
        Log.i("ZQ", "请求token返回值==>" + resultStr.length());
        try {
            JSONObject reply = new JSONObject(resultStr);
            // A missing or non-numeric "ret" throws here, which goes straight to the outer catch
            // with nothing stored and no broadcast sent.
            int ret = reply.getInt("ret");
            if (ret == 0) {
                if(WXEntryActivity.bindMode){
                    // In bind mode nothing past ret is read, and the session's wechat id is set to
                    // the literal string "wxid".
                    userSession.setWechatId("wxid");
                }else{
                    JSONObject userInfo = reply
                            .getJSONObject("user_info");
                    // Each getString or getInt throws JSONException if its key is missing, which
                    // skips the rest and closes the activity.
                    userSession.setAccountId(userInfo.getString("id"));
                    userSession.setBindPhone(userInfo
                            .getString("bind_phone"));
                    userSession.setBindEmail(userInfo
                            .getString("bind_email"));
                    userSession
                            .setBean(userInfo.getInt("bean"));
                    userSession
                            .setGold(userInfo.getInt("gold"));
                    userSession.setCoin(userInfo.getInt("coin"));
                    userSession.setVipLevel(userInfo
                            .getInt("vip_level"));
                    userSession.setNickname(userInfo
                            .getString("nickname"));
                    userSession.setAvatar(userInfo
                            .getString("avatar"));
                    userSession.setCurrentLevelExp(userInfo
                            .getInt("curr_lvl_exp"));
                    userSession.setNextLevelExp(userInfo
                            .getInt("next_lvl_exp"));
                    // The server sends these flags as ints, and only exactly 1 gives true, so 0 or
                    // 2 both give false.
                    userSession.setVipExpired(userInfo
                            .getInt("is_vip_expire") == 1);
                    userSession.setPasswordSet(userInfo
                            .getInt("is_set_password") == 1);
                    userSession.setVipLevel(userInfo
                            .getInt("vip_level"));
                    userSession.setLevel(userInfo
                            .getInt("level"));
                    userSession
                            .setVipValidTime(userInfo.getLong("vip_valid_time"));
                    userSession.setExp(userInfo
                            .getInt("exp"));

                    // 设备信息
                    JSONObject deviceInfo = userInfo
                            .getJSONObject("device_info");
                    // The same login_token value is passed to both setLoginToken and setToken.
                    userSession
                            .setLoginToken(deviceInfo.getString("login_token"));
                    userSession
                            .setToken(deviceInfo.getString("login_token"));

                    // has() guards the optional keys, so a reply without wechat_unionid leaves the
                    // wechat id already in the session unchanged.
                    if (userInfo
                            .has("wechat_unionid")) {
                        userSession
                                .setWechatId(userInfo
                                        .getString("wechat_unionid"));
                    }

                    //弹窗提示
                    if (userInfo
                            .has("wechat_bind_res")) {
                        String message = userInfo
                                .getString("wechat_bind_res");
                        // A present but empty wechat_bind_res shows no toast.
                        if (message != null
                                && !"".equals(message)) {
                            MessageToast.makeText(
                                    activity,
                                    message, Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    //绑定微信昵称
                    if (userInfo
                            .has("wechat_nickname")) {
                        userSession.setWechatNickname(userInfo.getString("wechat_nickname"));
                    }

                    // The main screen opens only for a login, never for a bind. Both cases then
                    // reach finish below.
                    Intent intent = new Intent(activity,
                            MainActivityN.class);
                    activity.startActivity(intent);
                }
                activity.finish();
            } else {//微信登陆失败弹窗提示
                Intent intent = new Intent("cn.tellanor.client.wxapp.login");

                // unionid stays null for every code but -120, so receivers get a null "unionid"
                // extra in that case.
                String unionid = null;
                if (ret == -120) {
                    // If a -120 reply lacks unionid, this throws to the outer catch and the
                    // broadcast is never sent.
                    unionid = reply.getString("unionid");
                } else {
                    // The inner catch keeps a missing msg from cancelling the broadcast. For
                    // example, ret -5 with no msg shows no toast but still broadcasts ret -5 with
                    // a null unionid.
                    try {
                        // The toast text is msg, a space, the error_code string, then ret, so msg
                        // "busy" with ret 3 gives "busy ", then the error_code text, then "3".
                        MessageToast.makeText(
                                activity,
                                reply.getString("msg")
                                        + " "
                                        + activity.getString(R.string.error_code)
                                        + ret, Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                intent.putExtra("unionid",unionid);//微信id
                intent.putExtra("ret",ret);//错误码
                activity.sendBroadcast(intent);

                activity.finish();
            }

        } catch (JSONException ex) {
            // Setters that ran before the failing key keep their values, since nothing already
            // written to the session is undone.
            ex.printStackTrace();
            activity.finish();
        }
    }
}
