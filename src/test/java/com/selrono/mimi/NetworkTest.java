/*
 * Checks that a login fails with the network toast and opens no other screen when every host name
 * lookup in the shared OkHttp client fails, so no request can reach the server.
 */
package com.selrono.mimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.ui.activity.LoginActivity;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.Dns;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;

/**
 * BaseTask's rules: ok -> success, ok + relogin -> a new login, not ok -> the server's
 * errorMsg are run by AccountTest (sign-in, expired session, wrong password); here: no server.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Test
	public void withNoServerReachableATaskFailsWithTheNetworkMessage() {
		TestSupport.server();
		String phone = TestSupport.newPhone();
		TestSupport.addUser(1, "阿网", "phone", phone);
		LoginActivity login = TestSupport.start(LoginActivity.class, new Intent());
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		// Pooled connections are dropped first, so the login request cannot reuse a socket opened
		// earlier and skip the failing lookup.
		ConnectionPool.getDefault().evictAll();
		client.setDns(host -> {
			throw new UnknownHostException(host);
		});
		try {
			((EditText) login.findViewById(R.id.et_phone)).setText(phone);
			((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
			login.findViewById(R.id.bt_login).performClick();
			// The toast comes after the request fails off the main thread, so the test polls for
			// any toast before checking its text.
			TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("服务未响应，请稍后再试", ShadowToast.getTextOfLatestToast());
			// No started activity means the failed login left the user on this screen.
			assertNull(shadowOf(login).getNextStartedActivity());
		} finally {
			// The client is a shared OkHttpUtils instance, so the normal lookup is put back even
			// when an assertion fails; otherwise later tests in the run would lose the network
			// too.
			client.setDns(Dns.SYSTEM);
		}
	}
}
