/*
 * Drives the app's start under Robolectric against the ApiServer: each test first calls server()
 * to drop leftover screens, prefs and pending replies, seeds users with addUser, then clicks
 * through WelcomeActivity, LoginActivity and MainActivity. Replies arrive on the main looper, so
 * every check after a click goes through waitUntil or idle, which run that looper until the
 * condition holds or time runs out. Started screens are read from the starting activity's shadow
 * with nextScreen or next. Screen text is compared through texts(), which joins the visible
 * TextView texts with " | ".
 */
package com.selrono.mimi;

import static com.selrono.mimi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.ChatInfoEnum;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.ui.activity.view.SwipeRefreshLayout;
import com.selrono.mimi.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.ApiServer;

/** The start: launcher, sign-in, start with a stored user, the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Each click must start the matching screen; nextScreen takes the started intent off the
	 * queue, so each assertion reads the intent of the click just made.
	 */
	@Test
	public void firstStartOffersSignInRegistrationAndQqWechat() {
		server();
		WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		// texts() walks visible views depth-first and puts " | " after every text, so this string
		// fixes the label order and ends with a separator.
		assertEquals("咪咪 | 登录 | 快速注册 | 手机注册 | QQ登录 | 微信登录 | ", texts(w.getWindow().getDecorView()));
		w.findViewById(R.id.bt_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen(w).getComponent().getClassName());
		w.findViewById(R.id.bt_fast_reg).performClick();
		assertEquals(RegisterOneActivity.class.getName(), nextScreen(w).getComponent().getClassName());
		w.findViewById(R.id.bt_phone_reg).performClick();
		assertEquals(RegisterTwoActivity.class.getName(), nextScreen(w).getComponent().getClassName());
		// an account the server does not know yet: on to registration with the openid
		for (int id : new int[]{R.id.bt_qq, R.id.bt_wechat}) {
			w.findViewById(id).performClick();
			Intent reg = nextScreen(w);
			assertEquals(RegisterOneActivity.class.getName(), reg.getComponent().getClassName());
			// The intent must carry type 3 and a non-null extra under the key of the clicked
			// button: "qq" for QQ, "webchat" for WeChat.
			assertEquals(3, reg.getIntExtra("type", 0));
			assertNotNull(reg.getStringExtra(id == R.id.bt_qq ? "qq" : "webchat"));
		}
	}

	@Test
	public void signInOpensRecommendationsOfTheOtherSex() {
		ApiServer s = server();
		int me = addUser(1, "小明");
		for (int i = 0; i < 4; i++) {
			s.login(addUser(2, "小红" + i, "height", 165));
		}
		WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		w.findViewById(R.id.bt_login).performClick();
		LoginActivity login = next(w, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_phone)).setText((String) s.user(me).get("phone"));
		((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
		login.findViewById(R.id.bt_login).performClick();
		waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		// LoginActivity finishes only after it has started MainActivity, which next() then reads.
		waitUntil(login::isFinishing);
		MainActivity main = next(login, MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		waitUntil(() -> list.getCount() > 3);
		// a fresh sign-in offers the batch greeting
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("一键打招呼"));
		// the rows are the server's first page, in order, with today's stars as row 3
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// Row 2 holds the today's-star strip rather than a UserDo, so it is skipped; every
			// other row must have sex 2, the opposite of the signed-in user's sex 1.
			if (i != 2) {
				UserDo u = (UserDo) list.getItemAtPosition(i);
				assertEquals(2, (int) u.getSex());
				shown.add(u.getNick());
			}
		}
		// getChildAt counts from the first visible row, so adapter position 2 becomes 2 minus
		// getFirstVisiblePosition.
		View strip = list.getChildAt(2 - list.getFirstVisiblePosition());
		RecyclerView stars = (RecyclerView) strip.findViewById(R.id.scrollview_id);
		// The expected stars and first page come from the same endpoints, fetched with api(), so
		// the test checks against whatever the server returns rather than fixed names.
		List<JSONObject> starList = JSON.parseArray(api(me, "/api/user/todayStar"), JSONObject.class);
		assertEquals(starList.size(), stars.getAdapter().getItemCount());
		assertTrue(texts(strip).startsWith("今日之星 | " + starList.get(0).getString("nick")));
		assertEquals(nicks(api(me, "/api/user/recommend", "page", "1")), shown);
	}

	@Test
	public void storedUserSignsInByTokenAndAnExpiredTokenLeadsToLogin() {
		ApiServer s = server();
		int me = addUser(2, "小红");
		signIn(me);
		// Clearing F.user makes the launcher read the user back from the database, where signIn
		// stored it.
		F.user = null;
		MainActivity main = launchStored();
		// The IM account is "mm" followed by the user id; its appearance shows the token sign-in
		// has finished.
		waitUntil(() -> ("mm" + me).equals(EMChatManager.getInstance().getCurrentUser()));
		idle(500);
		assertNull("no update, no greeting dialog", ShadowDialog.getLatestDialog());
		// the heartbeat goes on every minute
		long seen = ((Number) s.user(me).get("lastLogin")).longValue();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		waitUntil(() -> ((Number) s.user(me).get("lastLogin")).longValue() > seen);
		main.finish();

		// With the same stored user but its token expired on the server, the launcher must end on
		// LoginActivity instead.
		s.expireToken(me);
		F.user = null;
		MainActivity again = launchStored();
		waitUntil(again::isFinishing);
		assertEquals(LoginActivity.class.getName(), nextScreen(again).getComponent().getClassName());
	}

	@Test
	public void recommendationsPageOnLoadMoreAndRefreshOnPull() {
		ApiServer s = server();
		int me = addUser(1, "小明");
		for (int i = 0; i < 12; i++) {
			s.login(addUser(2, "小红" + i));
		}
		signIn(me);
		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		// 11 is ten users plus the star strip at row 2, so not all twelve women fit on the first
		// page and scrolling has more to load.
		waitUntil(() -> list.getCount() == 11);
		scrollToEnd(list);
		waitUntil(() -> list.getCount() > 11);
		// the next page: other users, all women
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < list.getCount(); i++) {
			UserDo u = (UserDo) list.getItemAtPosition(i);
			// ids.add returns false on a repeated id, so this also proves no user shows up twice
			// across pages; row 2, the strip, is exempt.
			assertTrue(i == 2 || u.getSex() == 2 && ids.add(u.getUserId()));
		}
		int fresh = addUser(2, "新来的");
		s.login(fresh);
		((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
		// After the refresh the list is back to a single page, with the newly signed-in user
		// first.
		waitUntil(() -> list.getCount() == 11);
		assertEquals("新来的", ((UserDo) list.getItemAtPosition(0)).getNick());
	}

	@Test
	public void tabsShowConversationsPraiseOwnPageAndVipPrices() {
		server();
		int me = addUser(1, "小明");
		int peer = addUser(2, "小芳");
		api(peer, "/api/user/update", "photos", "http://img.example/face_b");
		UserDo stale = signIn(me);
		// The stored user gets an outdated nick, so the "me" tab showing 小明 proves it reads the
		// server's data.
		stale.setNick("旧昵称");
		new UserDao(F.APPLICATION).saveOrUpdateUser(stale);
		MainActivity main = start(MainActivity.class, new Intent());
		waitUntil(() -> ("mm" + me).equals(EMChatManager.getInstance().getCurrentUser()));
		View content = main.findViewById(R.id.fl_content);

		main.findViewById(R.id.tab_message).performClick();
		idle(300);
		assertTrue(texts(content).contains("还没有聊天记录"));
		// 小芳 greets me over IM: the list shows her
		EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.TXT);
		hello.addBody(new TextMessageBody("你好"));
		hello.setFrom("mm" + peer);
		hello.setTo("mm" + me);
		hello.setAttribute("info_type", ChatInfoEnum.SAY_HELLO.key);
		hello.setAttribute("userId", peer);
		hello.setAttribute("nick", "小芳");
		EMChatManager.deliver(hello);
		waitUntil(() -> texts(content).contains("小芳") && texts(content).contains("你好"));

		main.findViewById(R.id.tab_praise).performClick();
		waitUntil(() -> texts(content).contains("小芳"));

		main.findViewById(R.id.tab_me).performClick();
		waitUntil(() -> texts(content).contains("小明 | ID：" + me + " | VIP状态：未开通 | 咪币：0"));

		main.findViewById(R.id.tab_service).performClick();
		waitUntil(() -> texts(content).contains("VIP会员395天"));
		// The service tab also stores the price list in prefs under VIP_Price.
		assertTrue(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VIP_Price, "").contains("VIP会员31天"));
	}

	@Test
	public void pagingStopsOnAnEmptyPageAndAsksForItAgainLater() {
		server();
		int me = addUser(2, "小红");
		for (int i = 0; i < 11; i++) {
			addUser(1, "小刚" + i);
		}
		signIn(me);
		MainActivity main = start(MainActivity.class, new Intent());
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		waitUntil(() -> list.getCount() > 3);
		int before;
		// Scrolls until a scroll adds no rows; scrollToEnd waits for the footer to go, so each
		// round either loads a page or changes nothing.
		do {
			before = list.getCount();
			scrollToEnd(list);
		} while (list.getCount() > before);
		assertEquals(0, list.getFooterViewsCount());
		// ten more make the empty page a full one: it is the page asked for next
		for (int i = 0; i < 10; i++) {
			addUser(1, "小强" + i);
		}
		// Back to the top first, so the next scrollToEnd reaches the end afresh and can ask for
		// the page that was empty.
		list.setSelection(0);
		idle(200);
		scrollToEnd(list);
		assertTrue(list.getCount() > before);
	}

	@Test
	public void backAsksThenClosesTheAppAndStopsTheHeartbeat() {
		ApiServer s = server();
		int me = addUser(1, "小明");
		signIn(me);
		MainActivity main = start(MainActivity.class, new Intent());
		waitUntil(() -> ("mm" + me).equals(EMChatManager.getInstance().getCurrentUser()));
		idle(500);
		// Back must open a confirm dialog rather than finish at once.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要退出咪咪吗？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		assertTrue(main.isFinishing());
		// idle(1000) lets any heartbeat already under way land before the baseline is read; a
		// minute later lastLogin must not have moved.
		idle(1000);
		long seen = ((Number) s.user(me).get("lastLogin")).longValue();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		idle(500);
		assertEquals(seen, ((Number) s.user(me).get("lastLogin")).longValue());
	}

	/** The intent of the screen the activity starts next (waiting for it). */
	private static Intent nextScreen(Activity from) {
		// peek leaves the intent queued, so waiting consumes nothing; getNextStartedActivity then
		// takes it off, and a later call sees the following start.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The launcher with a stored user: it hands on to the main screen. */
	private static MainActivity launchStored() {
		WelcomeActivity w = start(WelcomeActivity.class, new Intent());
		// With a stored user the launcher finishes during setup and has already started
		// MainActivity.
		assertTrue(w.isFinishing());
		return next(w, MainActivity.class);
	}

	/** Scrolls the list to its last row and waits until the page it loads (if any) has come. */
	private static void scrollToEnd(ListView list) {
		// Selecting the last row lets the list ask for the next page; idle(100) gives it time to
		// add its loading footer, and a footer count of 0 then means the reply has been applied or
		// no load began.
		list.setSelection(list.getCount() - 1);
		idle(100);
		waitUntil(() -> list.getFooterViewsCount() == 0);
	}

	/**
	 * The nick of each object in the JSON array, in array order, to compare with the shown rows.
	 */
	private static List<String> nicks(String users) {
		List<String> out = new ArrayList<>();
		for (JSONObject u : JSON.parseArray(users, JSONObject.class)) {
			out.add(u.getString("nick"));
		}
		return out;
	}
}
