/*
 * Drives WXEntryActivity under Robolectric with an auth reply in its start intent, while a
 * MockWebServer listens at the host and port of the configured login URL. Each test queues a JSON
 * reply, starts the activity and pumps the main looper until the activity finishes. It then checks
 * the request body, the session, toasts, broadcasts and the next started activity. The cases cover
 * a sign-in, bind mode, a failure that carries a unionid, another failure and a declined auth.
 */
package cn.tellanor.client.wxapi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.tellanor.client.activities.MainActivityN;
import cn.tellanor.client.utils.ConStantUrl;
import cn.tellanor.client.utils.UserSession;
import cn.tellanor.shafa21.R;

import java.net.InetAddress;
import java.net.URL;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** WeChat starts WXEntryActivity with its auth reply; MockWebServer is the sign-in server at server_url. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own server.
	 */
	private final MockWebServer server = new MockWebServer();
	private Application app;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		URL url = new URL(ConStantUrl.getInstance(app).getLoginUrl());
		// Binding to the login URL's own host and port lets the activity's requests reach this
		// server.
		server.start(InetAddress.getByName(url.getHost()), url.getPort());
	}

	@After
	public void stopServer() throws Exception {
		server.shutdown();
		// bindMode is static, so it is reset here to keep a bind test from leaking into the next
		// test.
		WXEntryActivity.bindMode = false;
	}

	private WXEntryActivity start(int errCode, String reply) throws InterruptedException {
		// A null reply queues nothing, for the cases that must send no request.
		if (reply != null) {
			server.enqueue(new MockResponse().setBody(reply));
		}
		Intent intent = new Intent(app, WXEntryActivity.class).putExtra("errCode", errCode)
				.putExtra("code", "wx-code");
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		// Polls up to 250 times at 20 ms, about five seconds, because the request runs on a
		// background thread and its result reaches the activity only when the main looper is
		// idled.
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void signInFillsSessionAndOpensMain() throws Exception {
		UserSession session = UserSession.getInstance(app);
		session.setLoginToken("old-token");
		session.setAccountId("7");
		WXEntryActivity activity = start(0, "{\"ret\":0,\"user_info\":{\"id\":\"42\",\"bind_phone\":\"\","
				+ "\"bind_email\":\"\",\"bean\":1,\"gold\":2,\"coin\":3,\"vip_level\":0,\"nickname\":\"n\","
				+ "\"avatar\":\"\",\"curr_lvl_exp\":0,\"next_lvl_exp\":10,\"is_vip_expire\":0,"
				+ "\"is_set_password\":1,\"level\":1,\"vip_valid_time\":0,\"exp\":0,"
				+ "\"wechat_bind_res\":\"bound\",\"device_info\":{\"login_token\":\"new-token\"}}}");

		// The form body must start with the fixed login parameters and the code from the intent,
		// and carry the old token and account id from the session.
		String body = server.takeRequest().getBody().readUtf8();
		assertTrue(body, body.startsWith("m=WechatInfo&a=wechat_app_login&code=wx-code&"));
		assertTrue(body, body.contains("&logintoken=old-token&account_id=7"));
		assertEquals("new-token", session.getLoginToken());
		assertEquals("42", session.getAccountId());
		// The new token must not appear in any log line under the tag ZQ.
		assertFalse(ShadowLog.getLogsForTag("ZQ").toString().contains("new-token"));
		assertEquals("bound", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivityN.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bindOpensNothing() throws Exception {
		WXEntryActivity.bindMode = true;
		WXEntryActivity activity = start(0, "{\"ret\":0}");

		RecordedRequest request = server.takeRequest();
		assertTrue(request.getBody().readUtf8().contains("&a=wechat_bind_app&"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void failureWithUnionidIsBroadcastWithoutToast() throws Exception {
		start(0, "{\"ret\":-120,\"unionid\":\"u-1\"}");

		Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("cn.tellanor.client.wxapp.login", broadcast.getAction());
		assertEquals("u-1", broadcast.getStringExtra("unionid"));
		assertEquals(-120, broadcast.getIntExtra("ret", 0));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void otherFailureToastsMessageAndCode() throws Exception {
		start(0, "{\"ret\":-3,\"msg\":\"code expired\"}");

		assertEquals("code expired " + app.getString(R.string.error_code) + "-3",
				ShadowToast.getTextOfLatestToast());
		// The failure is still broadcast, but without a unionid extra.
		assertNull(shadowOf(app).getBroadcastIntents().get(0).getStringExtra("unionid"));
	}

	@Test
	public void declinedSendsNoRequest() throws Exception {
		start(-4, null);

		// With errCode -4 the activity shows the decline tip and sends nothing, which is why no
		// reply was queued.
		assertEquals(app.getString(R.string.decline_wx_login_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getRequestCount());
	}
}
