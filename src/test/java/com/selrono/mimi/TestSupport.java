package com.selrono.mimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.ui.activity.BaseActivity;
import com.selrono.mimi.util.PropertiesUtil;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** What the tests share: the replacement server, signed-in users, waiting for replies, screen text. */
public final class TestSupport {

	/**
	 * The start varies per run. Numbers then only increase, so within one JVM none repeats.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

	private TestSupport() {
	}

	/**
	 * Starts the replacement server once and forgets the previous test's screens, prefs cache and the
	 * replies to its requests that are still on their way (they would reach this test's screens).
	 */
	public static ApiServer server() {
		OkHttpUtils http = OkHttpUtils.getInstance();
		long end = System.currentTimeMillis() + 5000;
		// This waits at most 5 s for requests still running, so their replies are not delivered
		// into this test.
		while (http.getOkHttpClient().getDispatcher().getRunningCallCount() > 0 && System.currentTimeMillis() < end) {
			sleep();
		}
		// This drops replies already queued for the main thread.
		http.getDelivery().removeCallbacksAndMessages(null);
		BaseActivity.activityCache.clear();
		try {
			// The cached prefs wrapper is cleared so the next getInstance() builds it anew, for
			// this test's preferences.
			Field f = PropertiesUtil.class.getDeclaredField("INSTANCE");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// The server starts once per JVM and keeps earlier tests' data. That is why tests use new
		// phones and filter records by user id.
		return ApiServer.ensureStarted();
	}

	/** A phone number no other test has used in this JVM. */
	public static String newPhone() {
		// For example, counter 42 gives "13900000042".
		return String.format("139%08d", PHONES.incrementAndGet());
	}

	/** A user on the server (born 1990 unless given), with its phone as key "phone" and password 123456. */
	public static int addUser(int sex, String nick, Object... keyValues) {
		Map<String, Object> fields = new HashMap<>();
		fields.put("sex", sex);
		fields.put("nick", nick);
		fields.put("birth", 631152000000L);
		fields.put("phone", newPhone());
		// Given pairs override the defaults, so "phone", null yields a user with no phone.
		for (int i = 0; i < keyValues.length; i += 2) {
			fields.put((String) keyValues[i], keyValues[i + 1]);
		}
		return ApiServer.ensureStarted().addUser(fields, "123456");
	}

	/** Signs the user in on the server and stores it as the app's signed-in user, as a login does. */
	public static UserDo signIn(int userId) {
		ApiServer s = ApiServer.ensureStarted();
		s.login(userId);
		Map<String, Object> fields = new HashMap<>(s.user(userId));
		// These two fields are not carried into the stored user.
		fields.remove("photos");
		fields.remove("marryCondition");
		UserDo user = JSON.parseObject(JSON.toJSONString(fields), UserDo.class);
		user.setIsMe(true);
		F.user = new UserDao(F.APPLICATION).saveOrUpdateUser(user);
		return F.user;
	}

	/**
	 * Calls the server's API as the given user (signed in on the server first), the way the app's tasks
	 * do, to set up another user's data; returns the reply's "result" as JSON text.
	 */
	public static String api(int userId, String path, String... keyValues) {
		// login returns the token that is sent as x-token.
		StringBuilder form = new StringBuilder("userId=" + userId + "&x-token=" + ApiServer.ensureStarted().login(userId));
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				// Only values are URL-encoded. Keys go in as given.
				form.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://app.example" + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
			try (InputStream in = c.getInputStream()) {
				JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				// The reply must have ok true. Otherwise the whole reply becomes the failure
				// message.
				assertEquals(reply.toJSONString(), true, reply.getBooleanValue("ok"));
				return JSON.toJSONString(reply.get("result"));
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper for a while, letting OkHttp's replies arrive. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// do-while runs the looper at least once, even for 0 ms.
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling before each check lets replies posted by OkHttp's threads run.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			sleep();
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that the activity started last, checked and started. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		// This takes the intent off the queue, so the next call sees the screen started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** The text of every visible TextView under the view, in order, separated by " | ". */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View v, StringBuilder out) {
		// A hidden or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add nothing, so a screen with two labels reads "a | b | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
