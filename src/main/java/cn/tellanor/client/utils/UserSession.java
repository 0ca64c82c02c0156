/*
 * Reads and writes the signed-in user's profile in the private preferences file user_session, and
 * reads the device's Android ID from secure settings. getInstance builds a new object on each
 * call, but every object opens the same file, so a value set through one object is read through
 * any other. Each setter writes one key and saves it with apply(). The getters return an empty
 * string for keys never written.
 */
package cn.tellanor.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * 用户信息，保存在 SharedPreferences "user_session" 中，所有实例共用。
 */
public class UserSession {

	private final Context context;
	private final SharedPreferences preferences;

	private UserSession(Context context) {
		this.context = context;
		this.preferences = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
	}

	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}

	/** 设备号 */
	public String getDeviceId() {
		// Read from system settings on each call, not from the preferences file.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 登录 token */
	public String getLoginToken() {
		return preferences.getString("login_token", "");
	}

	/** 账号 id */
	public String getAccountId() {
		return preferences.getString("account_id", "");
	}

	public void setLoginToken(String loginToken) {
		putString("login_token", loginToken);
	}

	/**
	 * Writes the key token, not login_token, so getLoginToken does not return this value.
	 */
	public void setToken(String loginToken) {
		putString("token", loginToken);
	}

	public void setAccountId(String accountId) {
		putString("account_id", accountId);
	}

	/** 微信 id */
	public void setWechatId(String wechatId) {
		putString("wechat_id", wechatId);
	}

	/** 微信昵称 */
	public void setWechatNickname(String wechatNickname) {
		putString("wechat_nickname", wechatNickname);
	}

	public void setBindPhone(String bindPhone) {
		putString("bind_phone", bindPhone);
	}

	public void setBindEmail(String bindEmail) {
		putString("bind_email", bindEmail);
	}

	public void setNickname(String nickname) {
		putString("nickname", nickname);
	}

	public void setAvatar(String avatar) {
		putString("avatar", avatar);
	}

	public void setBean(int bean) {
		putInt("bean", bean);
	}

	public void setGold(int gold) {
		putInt("gold", gold);
	}

	public void setCoin(int coin) {
		putInt("coin", coin);
	}

	public void setVipLevel(int vipLevel) {
		putInt("vip_level", vipLevel);
	}

	public void setCurrentLevelExp(int currentLevelExp) {
		putInt("curr_lvl_exp", currentLevelExp);
	}

	public void setNextLevelExp(int nextLevelExp) {
		putInt("next_lvl_exp", nextLevelExp);
	}

	public void setLevel(int level) {
		putInt("level", level);
	}

	public void setExp(int exp) {
		putInt("exp", exp);
	}

	/**
	 * The booleans and the long use their own editors because putString and putInt take only
	 * strings and ints.
	 */
	public void setVipExpired(boolean vipExpired) {
		preferences.edit().putBoolean("is_vip_expire", vipExpired).apply();
	}

	public void setPasswordSet(boolean passwordSet) {
		preferences.edit().putBoolean("is_set_password", passwordSet).apply();
	}

	public void setVipValidTime(long vipValidTime) {
		preferences.edit().putLong("vip_valid_time", vipValidTime).apply();
	}

	/**
	 * Each call opens a new editor and commits one key with apply(), which writes to disk in the
	 * background while reads from this file see the value at once.
	 */
	private void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	private void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
