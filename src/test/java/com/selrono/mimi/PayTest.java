/*
 * Drives the real activities under Robolectric against ApiServer, tapping through each purchase
 * flow and then checking two sides: the server's records (orders, user fields, sms) and the app's
 * own copy in F.user and the local database. PayTask and WXAPIFactory report a payment only after
 * setUserPays(true), and the @After method switches both back for the next test. Every tap idles
 * the main looper so follow-up clicks are taken. Started screens are picked up from the shadow's
 * started-intent queue, either through TestSupport.next or through open, which keeps an
 * ActivityController so a test can pause and resume a screen to make it reload.
 */
package com.selrono.mimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selrono.mimi.dao.SysMessageDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.util.PropertiesUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.ApiServer;

/** Paying: VIP, star privilege, coins, messengers, promotion; the stand-ins pay only when a test says so. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/**
	 * One day in milliseconds, 86,400,000; the 1000L factor makes the product a long, so
	 * expressions such as 183 * DAY are long too.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/**
	 * Runs after each test, so a test that set a payment flag cannot leave it on for the next one.
	 */
	@After
	public void unpaid() {
		PayTask.setUserPays(false);
		WXAPIFactory.setUserPays(false);
		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's next click, should a test stop mid-tap
	}

	// ---- jobs ----

	@Test
	public void buyVipInTheVipTab() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		int me = TestSupport.addUser(1, "阿伟");
		TestSupport.signIn(me);
		savedSearch();
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		tap(main.findViewById(R.id.tab_service));
		// The price list loads from the server, so the test waits for its last row before reading
		// the tab.
		TestSupport.waitUntil(() -> TestSupport.texts(main.findViewById(R.id.fl_content)).contains("VIP会员31天"));
		// Rows come in the order 12, 3, 1 months, each with its price and the number of VIP days
		// it grants.
		assertTrue(TestSupport.texts(main.findViewById(R.id.fl_content)).contains("VIP状态：未开通 | 12个月 | 388.0元 | VIP会员395天 | "
				+ "3个月 | 348.0元 | VIP会员183天 | 1个月 | 248.0元 | VIP会员31天"));
		tapText(main.findViewById(R.id.lv_price), "3个月");
		tap(main.findViewById(R.id.buy_vip)); // WeChat, unpaid
		// An unpaid WeChat attempt still leaves one order on the server.
		TestSupport.waitUntil(() -> orders(s, me).size() == 1);
		tap(main.findViewById(R.id.rl_alpay));
		tap(main.findViewById(R.id.buy_vip)); // Alipay, unpaid
		// An unpaid Alipay attempt shows the failure toast, and the user stays non-VIP.
		TestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(com.selrono.mimi.util.MiMiUtil.isVip());

		// From here on Alipay reports a payment, so the third tap completes.
		PayTask.setUserPays(true);
		tap(main.findViewById(R.id.buy_vip));
		TestSupport.waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> orders = orders(s, me);
		// Three orders, two unpaid and one paid, all for item 2 because the 3-month row stayed
		// selected across the taps.
		assertEquals("[UNPAID, UNPAID, PAID]", orders.stream().map(o -> o.get("state")).collect(Collectors.toList()).toString());
		assertEquals("[2, 2, 2]", orders.stream().map(o -> o.get("itemId")).collect(Collectors.toList()).toString());
		assertEquals("3个月VIP", orders.get(2).get("body"));
		long end = (Long) s.user(me).get("vipEndTime");
		// The user had no VIP before, so the end is paidTime plus the 183 days that the 3-month
		// row grants.
		assertEquals((Long) orders.get(2).get("paidTime") + 183 * DAY, end);
		// The app's cached user and its local database both carry the new VIP state.
		assertEquals(end, F.user.getVipEndTime());
		assertTrue(new UserDao(F.APPLICATION).getUser().getVipAuth());
		// Buying from the tab keeps the main screen open, unlike BuyVipActivity, which finishes.
		assertFalse(main.isFinishing());
		assertEquals("VIP状态：已开通，" + date(end) + "到期", text(main, R.id.tv_vip_state));

		// the VIP-only search filters open
		tap(main.findViewById(R.id.tab_me));
		tap(main.findViewById(R.id.row_search));
		NewSearchOptionActivity search = TestSupport.next(main, NewSearchOptionActivity.class);
		// With VIP the open-VIP hint is hidden and the zodiac filter opens a dialog instead of
		// another screen.
		assertEquals(View.GONE, search.findViewById(R.id.openVip).getVisibility());
		tap(search.findViewById(R.id.ZodiacLayout));
		assertNull(shadowOf(search).getNextStartedActivity());
		assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("生肖"));
	}

	@Test
	public void buyVipFromTheSearchFilters() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		int me = TestSupport.addUser(1, "阿强");
		// Five photos are set so the later photo tap tests the limit on adding more.
		TestSupport.api(me, "/api/user/update", "photos", "http://img.example/p1,http://img.example/p2,"
				+ "http://img.example/p3,http://img.example/p4,http://img.example/p5");
		TestSupport.signIn(me);
		savedSearch();
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		tap(main.findViewById(R.id.tab_me));
		tap(main.findViewById(R.id.row_search));
		// The controller is kept so the screen can be paused and resumed after the purchase.
		ActivityController<NewSearchOptionActivity> search = open(main, NewSearchOptionActivity.class);
		assertEquals(View.VISIBLE, search.get().findViewById(R.id.openVip).getVisibility());
		tap(search.get().findViewById(R.id.ZodiacLayout));
		// A non-VIP tap on the zodiac filter starts BuyVipActivity.
		BuyVipActivity buy = TestSupport.next(search.get(), BuyVipActivity.class);
		// Runs main-looper posts due within 1.6 seconds so the screen's delayed setup is done
		// before its texts are read.
		later(1600);
		assertEquals("VIP | VIP状态：未开通 | 12个月 | 388.0元 | 3个月 | 348.0元 | 1个月 | 248.0元 | 选择支付方式 | 微信支付 | 支付宝支付 | 立即开通 | ",
				TestSupport.texts(buy.getWindow().getDecorView()));
		tap(buy.findViewById(R.id.rl_alpay));
		PayTask.setUserPays(true);
		tap(buy.findViewById(R.id.buy_vip)); // the first row, 12 months
		TestSupport.waitUntil(buy::isFinishing);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// No row was tapped, so the order is for item 3, the first (12-month) row.
		assertEquals(3, orders(s, me).get(0).get("itemId"));
		assertEquals((Long) s.user(me).get("vipEndTime"), (Long) F.user.getVipEndTime());

		// Pausing and resuming makes the screen check VIP again: the hint hides and the filter no
		// longer sends the user to buy.
		search.pause().resume();
		assertEquals(View.GONE, search.get().findViewById(R.id.openVip).getVisibility());
		tap(search.get().findViewById(R.id.ZodiacLayout));
		assertNull(shadowOf(search.get()).getNextStartedActivity());
		// and a sixth photo may be added
		tap(main.findViewById(R.id.row_photo));
		PersonalPhotoActivity photos = TestSupport.next(main, PersonalPhotoActivity.class);
		// The toast log is cleared so a null latest toast shows that no refusal toast came; a
		// dialog opens instead, the sixth photo being allowed for a VIP.
		ShadowToast.reset();
		tap(photos.findViewById(R.id.rl_add));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void buyStarPrivilegeFromOnlineReminders() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		int peer = TestSupport.addUser(2, "小雪");
		int me = TestSupport.addUser(1, "阿杰");
		// The signed-in user asks to be told when the peer comes online; s.login then marks the
		// peer online.
		TestSupport.api(me, "/api/sns/online/notify", "tuserId", "" + peer, "type", "1");
		s.login(peer);
		TestSupport.signIn(me);
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		tap(main.findViewById(R.id.tab_me));
		tap(main.findViewById(R.id.row_online));
		ActivityController<OnlineNotifyActivity> online = open(main, OnlineNotifyActivity.class);
		// Without the star privilege the screen shows only the count and hides the list itself.
		TestSupport.waitUntil(() -> "您感兴趣的异性已有1人上线咯~".equals(text(online.get(), R.id.tv_count)));
		assertEquals(View.GONE, online.get().findViewById(R.id.lv_list).getVisibility());
		tap(online.get().findViewById(R.id.tv_open_hint));
		BuyPrivilegeActivity buy = TestSupport.next(online.get(), BuyPrivilegeActivity.class);
		TestSupport.waitUntil(() -> TestSupport.texts(buy.getWindow().getDecorView()).contains("星级特权31天"));
		later(1600);
		// startsWith, because more text follows the price rows.
		assertTrue(TestSupport.texts(buy.getWindow().getDecorView()).startsWith("开通星级特权 | 特权状态：未开通 | 12个月 | 198.0元 | "
				+ "星级特权395天 | 3个月 | 68.0元 | 星级特权183天 | 1个月 | 30.0元 | 星级特权31天 | "));
		tapText(buy.findViewById(R.id.lv_price), "1个月");
		tap(buy.findViewById(R.id.rl_alpay));
		tap(buy.findViewById(R.id.tv_buy));
		// The unpaid attempt fails and no star end time is set.
		TestSupport.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, F.user.getStarEndTime());

		PayTask.setUserPays(true);
		tap(buy.findViewById(R.id.tv_buy));
		TestSupport.waitUntil(buy::isFinishing);
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		// Index 1 is the paid order; index 0 is the failed first attempt.
		Map<String, Object> paid = orders(s, me).get(1);
		assertEquals("1个月星级特权", paid.get("body"));
		// The privilege was never held, so the end is paidTime plus the 31 days of the 1-month
		// row.
		assertEquals((Long) paid.get("paidTime") + 31 * DAY, F.user.getStarEndTime());
		assertEquals(s.user(me).get("starEndTime"), F.user.getStarEndTime());
		// After a resume the screen reloads the user and hides the block shown to users without
		// the privilege.
		online.pause().resume();
		TestSupport.waitUntil(() -> online.get().findViewById(R.id.rl_defult).getVisibility() == View.GONE);
	}

	@Test
	public void buyCoinsForAGift() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		// The peer is a VIP so it is first in the recommendations, and the user starts with no
		// coins.
		MainActivity main = mainWithPeer("小娟", 1, "阿明");
		int me = F.user.getUserId();
		PersonalInfoActivity info = profile(main, "小娟");
		tap(info.findViewById(R.id.tv_gift_give));
		GiftShopActivity shop = TestSupport.next(info, GiftShopActivity.class);
		TestSupport.waitUntil(() -> TestSupport.texts(shop.getWindow().getDecorView()).contains("项链"));
		tapText(shop.getWindow().getDecorView(), "项链"); // 100 coins
		// With 0 coins, sending the gift leads to the coin screen; that screen starts only after a
		// server reply, hence the wait.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send));
		TestSupport.waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
		BuyMiCoinActivity coins = TestSupport.next(shop, BuyMiCoinActivity.class);
		TestSupport.waitUntil(() -> TestSupport.texts(coins.findViewById(R.id.lv_price)).contains("1280个咪币"));
		later(1600);
		// The balance reads 0, followed by the four packages of 60, 300, 680 and 1280 coins.
		assertTrue(TestSupport.texts(coins.getWindow().getDecorView()).startsWith(
				"购买咪币 | 您目前有0个咪币 | 60个咪币 | 6.0元 | 300个咪币 | 30.0元 | 680个咪币 | 68.0元 | 1280个咪币 | 128.0元 | "));
		tap(coins.findViewById(R.id.rl_alpay));
		PayTask.setUserPays(true);
		// No row is tapped, so the 300-coin package bought comes from the screen's own
		// preselection.
		tap(coins.findViewById(R.id.btn_buy));
		// Waits on the app's cached balance, which is updated after the server confirms.
		TestSupport.waitUntil(() -> Integer.valueOf(300).equals(F.user.getCoin()));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("300个咪币", orders(s, me).get(0).get("body"));
		assertEquals(300, s.user(me).get("coin"));

		tapText(shop.getWindow().getDecorView(), "项链");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_send));
		TestSupport.waitUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The second send goes through: 300 coins less 100 for the gift leaves 200.
		assertEquals(200, s.user(me).get("coin"));
	}

	@Test
	public void buyAndSendMessengers() {
		ApiServer s = TestSupport.server();
		// The user starts with 60 coins and no messengers.
		MainActivity main = mainWithPeer("小兰", 1, "阿亮", "coin", 60);
		int me = F.user.getUserId();
		PersonalInfoActivity info = profile(main, "小兰");
		tap(info.findViewById(R.id.tv_messenger));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendMessenger)); // none left
		ActivityController<BuyMessengerActivity> buy = open(info, BuyMessengerActivity.class);
		TestSupport.waitUntil(() -> TestSupport.texts(buy.get().findViewById(R.id.lv_price)).contains("50个信使"));
		assertEquals("购买咪咪信使 | 您目前剩余0个信使 | 5个信使 | 50个咪币 | 用50个咪币购买 | 20个信使 | 180个咪币 | 用180个咪币购买 | "
				+ "50个信使 | 400个咪币 | 用400个咪币购买 | 立即购买 | ", TestSupport.texts(buy.get().getWindow().getDecorView()));
		// No row is tapped, so the first row is bought: 5 messengers for 50 coins.
		tap(buy.get().findViewById(R.id.tv_buy));
		TestSupport.waitUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
		// Idling and running delayed posts lets the count update and the screen finish.
		TestSupport.idle(300);
		later(1100);
		assertEquals("您目前剩余5个信使", text(buy.get(), R.id.tv_messenger_count));
		assertTrue(buy.get().isFinishing());
		// 60 coins less 50 leaves 10, and the purchase is paid in coins, so no order record is
		// made.
		assertEquals(10, s.user(me).get("coin"));
		assertTrue(orders(s, me).isEmpty());

		tap(info.findViewById(R.id.tv_messenger));
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_sms_msg)).setText("周末一起喝咖啡吗");
		// The counter shows 8, the length of the eight-character message.
		assertEquals("8", text(d.getWindow().getDecorView(), R.id.text_count));
		tap(d.findViewById(R.id.tv_sendMessenger));
		TestSupport.waitUntil(() -> "已通过短信方式发送到对方手机号码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isShowing());
		// Only records sent by this user are counted.
		List<Map<String, Object>> sms = s.records("sms").stream().filter(r -> r.get("from").equals(me)).collect(Collectors.toList());
		assertEquals(1, sms.size());
		assertEquals("周末一起喝咖啡吗", sms.get(0).get("content"));
		// One message used: 5 messengers less 1 leaves 4.
		assertEquals(4, s.user(me).get("smsCount"));
	}

	@Test
	public void promotionShowsRecentBuyersAndLocksForAVip() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		int me = TestSupport.addUser(1, "阿飞");
		TestSupport.signIn(me);
		// Fills the task list, which BaseActivity.onStop reads when a screen closes.
		inFront();
		// The system message carries the promotion banner that opens PromotionDetailActivity.
		MainActivity main = systemMessage(me, "新用户专享：登录12次送248元话费");
		tap(main.findViewById(R.id.tab_message));
		tap(main.findViewById(R.id.rl_sysNews));
		SysMessageActivity sys = TestSupport.next(main, SysMessageActivity.class);
		tap(sys.findViewById(R.id.iv_mess_pic));
		ActivityController<PromotionDetailActivity> promo = open(sys, PromotionDetailActivity.class);
		Button buyButton = (Button) promo.get().findViewById(R.id.buy);
		// The buy button is enabled for a non-VIP.
		assertTrue(buyButton.isEnabled());
		tap(buyButton);
		BuyVipActivity buy = TestSupport.next(promo.get(), BuyVipActivity.class);
		tap(buy.findViewById(R.id.rl_alpay));
		PayTask.setUserPays(true);
		tap(buy.findViewById(R.id.buy_vip));
		TestSupport.waitUntil(buy::isFinishing);
		// The resume re-checks VIP and disables the button.
		promo.pause().resume();
		assertFalse(buyButton.isEnabled());
		// The first promotion screen is torn down before the same banner is opened again.
		promo.pause().stop().destroy();

		tap(sys.findViewById(R.id.iv_mess_pic));
		// A newly opened promotion screen is disabled from the start for a VIP.
		ActivityController<PromotionDetailActivity> again = open(sys, PromotionDetailActivity.class);
		PromotionDetailActivity p = again.get();
		assertFalse(p.findViewById(R.id.buy).isEnabled());
		String phone = (String) s.user(me).get("phone");
		// Recent buyers are shown with the phone masked: the first three characters, five stars,
		// then everything from index 8, three digits for an 11-digit number.
		TestSupport.waitUntil(() -> TestSupport.texts(p.findViewById(R.id.listView)).startsWith(
				"[" + phone.substring(0, 3) + "*****" + phone.substring(8) + "]"));
		// the countdown runs to just past midnight
		long left = clock(p);
		// At most one day plus a minute, 86,460 seconds, since the countdown ends just past
		// midnight.
		assertTrue(left > 0 && left <= 24 * 3600 + 60);
		try {
			// A real second and one second of looper time both pass, so the next reading must be
			// lower.
			Thread.sleep(1100);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		later(1000);
		assertTrue(clock(p) < left);
		again.pause().stop().destroy();
	}

	// ---- rules the jobs rest on ----

	@Test
	public void weChatPaymentShowsOnceTheUserIsReloadedAndAlipayNeedsItsApp() {
		ApiServer s = TestSupport.server();
		int me = TestSupport.addUser(1, "阿斌");
		TestSupport.signIn(me);
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		tap(main.findViewById(R.id.tab_service));
		TestSupport.waitUntil(() -> TestSupport.texts(main.findViewById(R.id.fl_content)).contains("VIP会员31天"));
		tap(main.findViewById(R.id.rl_alpay));
		tap(main.findViewById(R.id.buy_vip));
		// No Alipay package is installed in this test, so choosing Alipay ends in the
		// not-installed toast.
		TestSupport.waitUntil(() -> "您还没有安装支付宝喔~~".equals(ShadowToast.getTextOfLatestToast()));

		WXAPIFactory.setUserPays(true);
		tap(main.findViewById(R.id.rl_wechat_pay));
		tap(main.findViewById(R.id.buy_vip));
		// The WeChat payment marks the order paid on the server.
		TestSupport.waitUntil(() -> orders(s, me).stream().anyMatch(o -> "PAID".equals(o.get("state"))));
		assertFalse(com.selrono.mimi.util.MiMiUtil.isVip()); // WeChat answers the server only
		tap(main.findViewById(R.id.tab_me)); // the own page reloads the user (MyIndexTask)
		// The MeFragment's own view is searched, since the status text belongs to it.
		View own = main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof com.selrono.mimi.ui.fragment.MeFragment).findFirst().get().getView();
		String state = "VIP状态：已开通，" + date((Long) s.user(me).get("vipEndTime")) + "到期";
		// Reloading the user brings in the server's VIP end, and only then does the app count the
		// user as VIP.
		TestSupport.waitUntil(() -> state.equals(text(own, R.id.tv_vip_state)));
		assertTrue(com.selrono.mimi.util.MiMiUtil.isVip());
	}

	@Test
	public void paidTimeRunsOnFromTheLaterOfNowAndTheCurrentEnd() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		long vipEnd = System.currentTimeMillis() + 10 * DAY;
		// VIP ends in 10 days; the star privilege ended 5 days ago.
		int me = TestSupport.addUser(1, "阿峰", "vipEndTime", vipEnd, "vipType", 0, "starEndTime", System.currentTimeMillis() - 5 * DAY);
		TestSupport.signIn(me);
		PayTask.setUserPays(true);
		BuyVipActivity vip = TestSupport.start(BuyVipActivity.class, new Intent());
		later(1600);
		// The status shows the current, still running end date.
		assertEquals("VIP状态：已开通，" + date(vipEnd) + "到期", text(vip, R.id.tv_vip_state));
		tapText(vip.findViewById(R.id.lv_price), "1个月");
		tap(vip.findViewById(R.id.rl_alpay));
		tap(vip.findViewById(R.id.buy_vip));
		TestSupport.waitUntil(vip::isFinishing);
		// A running VIP is extended from its own end: vipEnd plus 31 days, not now plus 31.
		assertEquals(vipEnd + 31 * DAY, F.user.getVipEndTime());

		BuyPrivilegeActivity star = TestSupport.start(BuyPrivilegeActivity.class, new Intent());
		later(1600);
		// The expired privilege shows as not opened.
		assertEquals("特权状态：未开通", text(star, R.id.tv_state));
		tapText(star.findViewById(R.id.lv_price), "1个月");
		tap(star.findViewById(R.id.rl_alpay));
		tap(star.findViewById(R.id.tv_buy));
		TestSupport.waitUntil(star::isFinishing);
		// An expired privilege runs from paidTime instead, and this purchase leaves the VIP end
		// unchanged.
		assertEquals((Long) orders(s, me).get(1).get("paidTime") + 31 * DAY, F.user.getStarEndTime());
		assertEquals(vipEnd + 31 * DAY, F.user.getVipEndTime());
	}

	@Test
	public void coinScreenPreselectsThePackageThatCoversTheAmount() {
		ApiServer s = TestSupport.server();
		alipayInstalled();
		int me = TestSupport.addUser(1, "阿龙");
		TestSupport.signIn(me);
		// Each pair is a mi_coin extra and the item id of the order expected: 0 and 50 both give
		// 11, exactly 300 gives 12, and 681, one above the 680 package, gives 14.
		int[][] cases = {{0, 11}, {50, 11}, {300, 12}, {681, 14}};
		for (int i = 0; i < cases.length; i++) {
			int[] c = cases[i];
			// Each pass adds one unpaid order, so after pass i there are i + 1.
			int n = i + 1;
			BuyMiCoinActivity coins = TestSupport.start(BuyMiCoinActivity.class, new Intent().putExtra("mi_coin", c[0]));
			TestSupport.waitUntil(() -> TestSupport.texts(coins.findViewById(R.id.lv_price)).contains("1280个咪币"));
			tap(coins.findViewById(R.id.rl_alpay));
			tap(coins.findViewById(R.id.btn_buy));
			TestSupport.waitUntil(() -> orders(s, me).size() == n);
			assertEquals("mi_coin " + c[0], c[1], orders(s, me).get(i).get("itemId"));
		}
		// Nothing was paid, so every order is unpaid and the balance stays 0.
		assertTrue(orders(s, me).stream().allMatch(o -> "UNPAID".equals(o.get("state"))));
		assertEquals(0, s.user(me).get("coin"));
	}

	@Test
	public void tooFewCoinsOrMessengersSendTheUserToBuyThem() {
		ApiServer s = TestSupport.server();
		int peer = TestSupport.addUser(2, "小美");
		int me = TestSupport.addUser(1, "阿东", "coin", 100);
		// The peer's server record is turned into a UserDo through JSON so it can go into the
		// profile intent as "UP".
		UserDo peerDo = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(s.user(peer)), UserDo.class);
		TestSupport.signIn(me);
		// 180 coins' worth of messengers with 100 coins
		BuyMessengerActivity buy = TestSupport.start(BuyMessengerActivity.class, new Intent());
		TestSupport.waitUntil(() -> TestSupport.texts(buy.findViewById(R.id.lv_price)).contains("20个信使"));
		// 20 messengers cost 180 coins, more than the 100 held.
		tapText(buy.findViewById(R.id.lv_price), "20个信使");
		tap(buy.findViewById(R.id.tv_buy));
		TestSupport.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
		// The coin screen gets the full price, 180, as mi_coin, not the 80 still missing.
		assertEquals(180, TestSupport.next(buy, BuyMiCoinActivity.class).getIntent().getIntExtra("mi_coin", 0));
		// Nothing is taken from the coins or added to the messengers.
		assertEquals(100, s.user(me).get("coin"));
		assertEquals(0, s.user(me).get("smsCount"));

		// no messenger left: the dialog sends the user to buy some
		PersonalInfoActivity info = TestSupport.start(PersonalInfoActivity.class, new Intent().putExtra("UP", peerDo));
		tap(info.findViewById(R.id.tv_messenger));
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_sms_msg)).setText("你好");
		tap(d.findViewById(R.id.tv_sendMessenger));
		// With 0 messengers the send tap opens BuyMessengerActivity.
		TestSupport.next(info, BuyMessengerActivity.class);
		// the app still counts one that the server no longer has: the server refuses
		F.user.setSmsCount(1);
		tap(info.findViewById(R.id.tv_messenger));
		d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.et_sms_msg)).setText("你好");
		tap(d.findViewById(R.id.tv_sendMessenger));
		// The server refuses, the app shows its message and then sends the user to buy; no sms is
		// recorded.
		TestSupport.waitUntil(() -> "剩余信使数量不足".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.next(info, BuyMessengerActivity.class);
		assertTrue(s.records("sms").stream().noneMatch(r -> r.get("from").equals(me)));
	}

	@Test
	public void expiredVipAndPrivilegeAreSentToBuyAgain() {
		TestSupport.server();
		long past = System.currentTimeMillis() - DAY;
		// VIP and star privilege both ended a day ago.
		int me = TestSupport.addUser(1, "阿华", "vipEndTime", past, "starEndTime", past);
		TestSupport.api(me, "/api/user/update", "photos", "http://img.example/q1,http://img.example/q2,"
				+ "http://img.example/q3,http://img.example/q4,http://img.example/q5");
		TestSupport.signIn(me);
		savedSearch();
		// Two jump tags, 21 and 22, around the link texts.
		MainActivity main = systemMessage(me, "开通[jump=21]VIP[/jump]或[jump=22]星级特权[/jump]");
		tap(main.findViewById(R.id.tab_message));
		TestSupport.waitUntil(() -> "VIP状态：未开通".equals(text(main, R.id.tv_vip_state)));
		tap(main.findViewById(R.id.tv_vip_state));
		TestSupport.next(main, BuyVipActivity.class);
		tap(main.findViewById(R.id.rl_sysNews));
		SysMessageActivity sys = TestSupport.next(main, SysMessageActivity.class);
		TextView txt = (TextView) sys.findViewById(R.id.tv_mess_txt);
		// The tags are stripped from the shown text and become clickable spans.
		assertEquals("开通VIP或星级特权", txt.getText().toString());
		ClickableSpan[] links = ((Spanned) txt.getText()).getSpans(0, txt.length(), ClickableSpan.class);
		links[0].onClick(txt);
		links[1].onClick(txt);
		// getNextStartedActivity hands back the most recent start first, so the second link's
		// BuyPrivilegeActivity comes before the first link's BuyVipActivity.
		assertEquals(BuyPrivilegeActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
		assertEquals(BuyVipActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());

		tap(main.findViewById(R.id.tab_me));
		// The photo screen needs the user's photos, which the own page loads.
		TestSupport.waitUntil(() -> com.selrono.mimi.util.MiMiUtil.getUserPhotos() != null);
		tap(main.findViewById(R.id.row_photo));
		PersonalPhotoActivity photos = TestSupport.next(main, PersonalPhotoActivity.class);
		tap(photos.findViewById(R.id.rl_add));
		// After the VIP has ended, the five photos already hold the limit and the add tap is
		// refused with a toast.
		assertEquals("开通VIP才可以上传更多的照片哦", ShadowToast.getTextOfLatestToast());
		tap(main.findViewById(R.id.row_search));
		NewSearchOptionActivity search = TestSupport.next(main, NewSearchOptionActivity.class);
		tap(search.findViewById(R.id.islogin_Layout));
		TestSupport.next(search, BuyVipActivity.class);
		tap(main.findViewById(R.id.row_online));
		OnlineNotifyActivity online = TestSupport.next(main, OnlineNotifyActivity.class);
		// The block for users without the privilege is shown, and its hint leads to
		// BuyPrivilegeActivity.
		TestSupport.waitUntil(() -> online.findViewById(R.id.rl_defult).getVisibility() == View.VISIBLE);
		tap(online.findViewById(R.id.tv_open_hint));
		TestSupport.next(online, BuyPrivilegeActivity.class);
	}

	// ---- helpers ----

	/** A search saved before (NewSearchOptionActivity reads it back and needs one to take taps). */
	private static void savedSearch() {
		// An empty JSON object is enough to count as a saved search.
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, "{}");
	}

	/** The app's task in front, as BaseActivity.onStop asks when a screen closes. */
	private static void inFront() {
		// One running task whose top activity is MainActivity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
	}

	private static void alipayInstalled() {
		PackageInfo alipay = new PackageInfo();
		// The package name under which the app looks for Alipay; without it, an Alipay purchase
		// ends in the not-installed toast.
		alipay.packageName = "com.eg.android.AlipayGphone";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
	}

	/** Clicks the view and lets the main looper run (ButterKnife takes the next click only after that). */
	private static void tap(View v) {
		// performClick returns true only when a click listener ran, so tapping a view without one
		// fails the test.
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the nearest clickable view around the TextView showing the text. */
	private static void tapText(View root, String text) {
		// Matches exact text only, so "1个月" does not match a longer label.
		java.util.function.Predicate<View> shows = x -> x instanceof TextView && text.equals(((TextView) x).getText().toString());
		TestSupport.waitUntil(() -> find(root, shows) != null);
		View v = find(root, shows);
		// Climbs from the text to the first ancestor that handles clicks, such as a list row.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		tap(v);
	}

	/** Runs what the main looper has due within the next ms (delayed posts). */
	private static void later(long ms) {
		// Moves the looper's clock forward, so posts delayed by up to ms run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first, parent before children, returning the first match or null.
	 */
	private static View find(View v, java.util.function.Predicate<View> p) {
		if (p.test(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), p);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		// Takes the newest started intent off the queue, fails if there is none or it targets
		// another screen, and builds that screen through setup so it is resumed.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static List<Map<String, Object>> orders(ApiServer s, int userId) {
		// Matches by equals on the boxed user id, in the order the server recorded them.
		return s.records("orders").stream().filter(o -> o.get("userId").equals(userId)).collect(Collectors.toList());
	}

	private static String date(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Calendar.MONTH counts from 0, hence the +1.
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DATE) + "日";
	}

	/** A peer of the other sex, online and a VIP (first in the recommendations), and the signed-in user on the main screen. */
	private static MainActivity mainWithPeer(String peerNick, int sex, String nick, Object... keyValues) {
		// 3 - sex gives the other sex for 1 or 2; a VIP end a day away puts the peer first in the
		// list.
		int peer = TestSupport.addUser(3 - sex, peerNick, "vipEndTime", System.currentTimeMillis() + DAY, "vipType", 0);
		TestSupport.signIn(TestSupport.addUser(sex, nick, keyValues));
		// Logging the peer in makes it show as online.
		ApiServer.ensureStarted().login(peer);
		return TestSupport.start(MainActivity.class, new Intent());
	}

	/** Opens the peer's profile from the recommendations. */
	private static PersonalInfoActivity profile(MainActivity main, String nick) {
		View root = main.findViewById(R.id.fl_content);
		java.util.function.Predicate<View> row = v -> v.getId() == R.id.friend_item && v.getTag() instanceof UserDo
				&& nick.equals(((UserDo) v.getTag()).getNick());
		TestSupport.waitUntil(() -> find(root, row) != null);
		tap(find(root, row));
		PersonalInfoActivity info = TestSupport.next(main, PersonalInfoActivity.class);
		TestSupport.waitUntil(() -> nick.equals(text(info, R.id.nick)));
		return info;
	}

	/** The operator's rich system message (with the promotion's banner), as it lands once the main screen is open. */
	private static MainActivity systemMessage(int me, String txt) {
		ApiServer.ensureStarted().sendSystemMessage(me, "rich", txt, "咪咪小助手", "http://img.example/banner");
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		// Waits until the message is in the local database, so the message tab has it.
		TestSupport.waitUntil(() -> new SysMessageDao(main).getAllSysMessage().size() == 1);
		return main;
	}

	/** Seconds left on the promotion's countdown, read from its six digits. */
	private static long clock(PromotionDetailActivity p) {
		int[] ids = {R.id.h0, R.id.h1, R.id.m0, R.id.m1, R.id.s0, R.id.s1};
		int[] d = new int[6];
		for (int i = 0; i < 6; i++) {
			d[i] = Integer.parseInt(text(p, ids[i]));
		}
		// Two digits each for hours, minutes and seconds; for example 2,3,5,9,0,7 gives 23*3600 +
		// 59*60 + 7 = 86,347.
		return (d[0] * 10 + d[1]) * 3600L + (d[2] * 10 + d[3]) * 60 + d[4] * 10 + d[5];
	}
}
