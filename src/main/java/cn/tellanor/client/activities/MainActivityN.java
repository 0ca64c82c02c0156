package cn.tellanor.client.activities;

import android.app.Activity;

/**
 * 主界面，登录后打开；界面的其余部分不在此源码中。
 */
public class MainActivityN extends Activity {
}
