/*
 * Robolectric tests of the discovery features: search with its filters, paging and
 * pull-to-refresh, the member feed, the who-viewed-me pages, online reminders, single and batch
 * greetings. Users are created on the in-process ApiServer with addUser, and main() signs one in
 * and starts the launcher, which goes on to the main screen; screens behind rows of the 我 tab are
 * reached through fromMe. Results are checked against the server's data: list rows are turned into
 * user ids by users or into feed texts by states, then looked up with ApiServer().user or records.
 * Pickers and lists are driven by real touch events: spin drags a ScrollerNumberPicker wheel, and
 * pull drags a SwipeRefreshLayout, then calls its listener by reflection.
 */
package com.selrono.mimi;

import static com.selrono.mimi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.StateDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.ui.activity.widget.ScrollerNumberPicker;
import com.selrono.mimi.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** Discovery: search, member feed, who viewed me, online reminders, greetings. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

	/**
	 * A year and a 30-day month in milliseconds, used for birth dates and privilege end times.
	 */
	private static final long YEAR = 365L * 24 * 3600 * 1000;
	private static final long MONTH = 30L * 24 * 3600 * 1000;

	// ---------------------------------------------------------------- jobs

	@Test
	public void searchMatchesTheFiltersPagesOnAndRefreshes() {
		server();
		// Born 59.5 years ago, so the age is 59, inside the 59–60 filter, and away from a
		// birthday.
		long born59 = System.currentTimeMillis() - 59 * YEAR - YEAR / 2;
		Set<Integer> match = new HashSet<>();
		// Twelve matching users, more than one page of ten, so the second page is reached.
		for (int i = 0; i < 12; i++) {
			match.add(addUser(2, "杭州" + i, "birth", born59, "height", 208, "proCode", 11, "cityCode", 154, "areaCode", 4022));
		}
		// Differs from the matches only in city, and the next user only in height; neither may
		// show.
		addUser(2, "宁波", "birth", born59, "height", 208, "proCode", 11, "cityCode", 155);
		addUser(2, "矮些", "birth", born59, "height", 170, "proCode", 11, "cityCode", 154, "areaCode", 4022);
		MainActivity main = main(addUser(1, "搜索者"));
		main.findViewById(R.id.tv_search).performClick();
		NewSearchOptionActivity option = next(main, NewSearchOptionActivity.class);
		option.findViewById(R.id.ageLayout).performClick();
		spinRange("59", "60");
		option.findViewById(R.id.heightLayout).performClick();
		spinRange("205", "210");
		option.findViewById(R.id.workLayout).performClick();
		// The city picker has three wheels: province, city and district.
		ViewGroup city = (ViewGroup) dialog(R.id.citypicker).findViewById(R.id.citypicker);
		spin((ScrollerNumberPicker) city.getChildAt(0), "浙江");
		spin((ScrollerNumberPicker) city.getChildAt(1), "杭州");
		spin((ScrollerNumberPicker) city.getChildAt(2), "上城区");
		dialog(R.id.citypicker).findViewById(R.id.btn_pos).performClick();
		// The option screen sums up the chosen ranges and place.
		String shown = texts(option.getWindow().getDecorView());
		assertTrue(shown, shown.contains("59-60岁") && shown.contains("205-210cm") && shown.contains("浙江杭州"));

		option.findViewById(R.id.more).performClick();
		SearchResultActivity result = next(option, SearchResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.search_list);
		// The first page holds ten users.
		waitUntil(() -> list.getAdapter() != null && users(list).size() == 10);
		assertTrue(match.containsAll(users(list)));
		scrollToEnd(list);
		// Scrolling to the end loads the last two, giving all twelve.
		waitUntil(() -> users(list).size() == 12);
		assertEquals(match, new HashSet<>(users(list)));
		// past the last page nothing is added, the loading footer goes, and coming back to the end
		// asks for that page again rather than for pages already shown
		for (int i = 0; i < 2; i++) {
			scrollToEnd(list);
			idle(300);
			assertEquals(0, list.getFooterViewsCount());
			list.setSelection(0);
			idle(100);
		}
		assertEquals(match, new HashSet<>(users(list)));
		assertEquals(12, users(list).size());
		// A pull reloads from the first page, so the list drops back to ten.
		pull(result, R.id.mSwipeRefreshLayout, list);
		waitUntil(() -> users(list).size() == 10);
	}

	@Test
	public void memberFeedShowsANonVipThreeItemsAndTheVipFooterAndPagesOnForAVip() {
		server();
		List<String> posts = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			// Inserted at the front, so the list runs newest first, as the feed does.
			posts.add(0, "今天心情不错" + i);
			// Setting the summary is what puts the text in the feed.
			api(addUser(2, "动态" + i), "/api/user/update", "summary", posts.get(0));
		}
		MainActivity main = main(addUser(1, "普通会员"));
		MemberStateActivity feed = fromMe(main, R.id.row_state, MemberStateActivity.class);
		ListView list = (ListView) feed.findViewById(R.id.listview);
		// A non-VIP gets only the three newest posts, plus one footer offering VIP.
		waitUntil(() -> states(list).size() == 3);
		assertEquals(posts.subList(0, 3), states(list));
		assertEquals(1, list.getFooterViewsCount());
		feed.findViewById(R.id.tv_open_vip).performClick();
		next(feed, BuyVipActivity.class);

		// A VIP until a month from now.
		main = main(addUser(1, "VIP会员", "vipEndTime", System.currentTimeMillis() + MONTH));
		MemberStateActivity vipFeed = fromMe(main, R.id.row_state, MemberStateActivity.class);
		ListView vipList = (ListView) vipFeed.findViewById(R.id.listview);
		// A VIP gets a full first page of ten and no footer.
		waitUntil(() -> states(vipList).size() == 10);
		assertEquals(0, vipList.getFooterViewsCount());
		scrollToEnd(vipList);
		waitUntil(() -> states(vipList).size() > 10);
		// The next page continues in order; the first twelve are the posts, newest first.
		assertEquals(posts, states(vipList).subList(0, 12));
	}

	@Test
	public void whoViewedMeShowsTheViewerWithItsCountAndSendsANonVipToBuyVip() {
		server();
		int viewer = addUser(1, "看客");
		int viewed = addUser(2, "被看的");
		// Two views on the same day give the viewed user a count of 2 and the row "第2次".
		api(viewer, "/api/user/index", "tuserId", "" + viewed);
		api(viewer, "/api/user/index", "tuserId", "" + viewed);
		LookNotifyActivity look = fromMe(main(viewed), R.id.row_lookme, LookNotifyActivity.class);
		View page = page(look, 0);
		ListView list = (ListView) page.findViewById(R.id.listview);
		waitUntil(() -> users(list).contains(viewer));
		assertEquals(viewer, (int) users(list).get(0));
		assertEquals("今日被浏览量：2", ((TextView) page.findViewById(R.id.tip)).getText().toString());
		View row = row(list, viewer);
		assertTrue(texts(row), texts(row).contains("第2次查看你的资料"));
		row.findViewById(R.id.friend_item).performClick();
		// A non-VIP tapping a viewer gets this toast and is sent to buy VIP.
		assertEquals("需要开通VIP方可聊天哦~~", ShadowToast.getTextOfLatestToast());
		next(look, BuyVipActivity.class);

		// the viewer's own page lists whom it viewed
		LookNotifyActivity mine = fromMe(main(viewer), R.id.row_lookme, LookNotifyActivity.class);
		// Page 1 of the viewer's own screen lists the users it viewed.
		ListView viewedList = (ListView) page(mine, 1).findViewById(R.id.listview);
		waitUntil(() -> users(viewedList).contains(viewed));
	}

	@Test
	public void onlineRemindersShowTheCountWithoutTheStarPrivilegeAndTheListWithIt() {
		server();
		int online = addUser(2, "在线的");
		// Signing in marks this user online.
		ApiServer().login(online);
		int offline = addUser(2, "不在线的");
		int me = addUser(1, "想她的");
		api(me, "/api/sns/online/notify", "tuserId", "" + online, "type", "1");
		// me asks for reminders about both users, but only one is online.
		api(me, "/api/sns/online/notify", "tuserId", "" + offline, "type", "1");
		OnlineNotifyActivity remind = fromMe(main(me), R.id.row_online, OnlineNotifyActivity.class);
		waitUntil(() -> ((TextView) remind.findViewById(R.id.tv_count)).length() > 0);
		assertEquals("hi,想她的", ((TextView) remind.findViewById(R.id.tv_nick)).getText().toString());
		assertEquals("您感兴趣的异性已有1人上线咯~", ((TextView) remind.findViewById(R.id.tv_count)).getText().toString());
		// Without the star privilege only the count shows, not the list.
		assertEquals(View.GONE, remind.findViewById(R.id.lv_list).getVisibility());
		remind.findViewById(R.id.tv_open_hint).performClick();
		next(remind, BuyPrivilegeActivity.class);

		// with the privilege and no alerts yet (ChatTest has them arriving): the empty list's note
		MainActivity main = main(addUser(1, "星级会员", "starEndTime", System.currentTimeMillis() + MONTH));
		OnlineNotifyActivity none = fromMe(main, R.id.row_online, OnlineNotifyActivity.class);
		// With the privilege and no alerts, the empty list's note shows in place of the buy hint.
		waitUntil(() -> none.findViewById(R.id.tv_bg_def).isShown());
		assertFalse(none.findViewById(R.id.tv_open_hint).isShown());
	}

	@Test
	public void aGreetingFromARecommendationReachesTheServerAndTheGreetedUsersMessages() {
		server();
		int her = addUser(2, "被招呼的", "vipEndTime", System.currentTimeMillis() + MONTH);
		ApiServer().login(her);
		int me = addUser(1, "打招呼的");
		MainActivity main = main(me);
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		waitUntil(() -> row(list, her) != null);
		row(list, her).findViewById(R.id.tv_say_hello).performClick();
		// The greeting is recorded on the server asynchronously.
		waitUntil(() -> greetings(me, her) == 1);
		Dialog greet = dialog(R.id.ll_isHint);
		assertTrue(greet.isShowing());
		// One greeting brings up the success dialog.
		assertTrue(texts(greet.getWindow().getDecorView()).contains("打招呼成功！"));
		greet.findViewById(R.id.tv_close).performClick();
		assertFalse(greet.isShowing());

		MainActivity hers = main(her);
		hers.findViewById(R.id.tab_message).performClick();
		idle(100);
		ListView conversations = (ListView) hers.findViewById(R.id.listView);
		// The greeting arrives through the IM as her one conversation.
		waitUntil(() -> conversations.getChildCount() == 1);
		String shown = texts(conversations);
		assertTrue(shown, shown.contains("打招呼的") && shown.contains("你好，我是打招呼的"));
		// The greeting's last message carries info_type 2.
		assertEquals(2, EMChatManager.getInstance().getConversation("mm" + me).getLastMessage().getIntAttribute("info_type", 0));
	}

	@Test
	public void theBatchGreetingAfterRegistrationPagesAndGreetsTheSelected() {
		server();
		List<Integer> women = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			// Inserted at the front, so the list runs newest first.
			women.add(0, addUser(2, "新人" + i));
		}
		int me = addUser(1, "新注册的");
		// Signs in normally first; the screen started next is the one checked.
		main(me);
		// registration ends by opening the main screen with reg=true
		start(MainActivity.class, new Intent().putExtra("reg", true));
		// The batch greeting dialog comes up asynchronously once the main screen starts with
		// reg=true.
		waitUntil(() -> !dialogs(R.id.gridview).isEmpty());
		Dialog batch = dialog(R.id.gridview);
		GridView grid = (GridView) batch.findViewById(R.id.gridview);
		idle(100);
		// The dialog's first page shows the nine newest users.
		assertEquals(women.subList(0, 9), users(grid));
		// The context view brings the next page, here the remaining three.
		batch.findViewById(R.id.context).performClick();
		waitUntil(() -> users(grid).get(0).equals(women.get(9)));
		assertEquals(women.subList(9, 12), users(grid).subList(0, 3));
		// leave out the second of the new page, greet the others
		grid.getChildAt(1).findViewById(R.id.isSend_img).performClick();
		batch.findViewById(R.id.login_btn).performClick();
		assertFalse(batch.isShowing());
		// Only the selected users of the shown page are greeted: new users 9 and 11.
		waitUntil(() -> greetings(me, women.get(9)) == 1 && greetings(me, women.get(11)) == 1);
		idle(300);
		assertEquals(0, greetings(me, women.get(10)));
		// Users of the earlier page, never shown with a greet button pressed, stay ungreeted.
		assertEquals(0, greetings(me, women.get(0)));
		// a batch greeting brings up no GreetSucceedDialog
		assertTrue(dialogs(R.id.ll_isHint).isEmpty());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void vipOnlyFiltersSendANonVipToBuyVipAndAVipMayUseThem() {
		server();
		NewSearchOptionActivity option = fromMe(main(addUser(1, "免费的")), R.id.row_search, NewSearchOptionActivity.class);
		assertEquals(View.VISIBLE, option.findViewById(R.id.openVip).getVisibility());
		// Each VIP-only filter, and the open-VIP row itself, sends a non-VIP to buy VIP instead of
		// opening a picker.
		for (int id : new int[] { R.id.locateLayout, R.id.marryMsgLayout, R.id.babyLayout, R.id.houseLayout, R.id.carLayout,
				R.id.constellationLayout, R.id.ZodiacLayout, R.id.islogin_Layout, R.id.openVip }) {
			option.findViewById(id).performClick();
			idle(10);
			Intent buy = shadowOf(option).getNextStartedActivity();
			assertNotNull(option.getResources().getResourceEntryName(id), buy);
			assertEquals(BuyVipActivity.class.getName(), buy.getComponent().getClassName());
		}
		// These filters are free: each opens a picker dialog, and cancelling it starts nothing.
		for (int id : new int[] { R.id.eduLayout, R.id.incomeLayout, R.id.somatotypeLayout }) {
			option.findViewById(id).performClick();
			idle(10);
			Dialog picker = ShadowDialog.getLatestDialog();
			assertTrue(picker.isShowing() && picker.findViewById(R.id.btn_neg) != null);
			picker.findViewById(R.id.btn_neg).performClick();
			assertNull(shadowOf(option).getNextStartedActivity());
		}

		// a VIP picks a marriage state; every result has it
		option = fromMe(main(addUser(1, "VIP", "vipEndTime", System.currentTimeMillis() + MONTH)), R.id.row_search,
				NewSearchOptionActivity.class);
		assertEquals(View.GONE, option.findViewById(R.id.openVip).getVisibility());
		// Added after the option screen opened and signed in, so the search finds a divorced user
		// online.
		int divorced = addUser(2, "离异的", "marry", 2);
		ApiServer().login(divorced);
		option.findViewById(R.id.marryMsgLayout).performClick();
		Dialog marry = dialog(R.id.np_item);
		spin((ScrollerNumberPicker) marry.findViewById(R.id.np_item).findViewById(R.id.province), "离异");
		marry.findViewById(R.id.btn_pos).performClick();
		// Picking a value in the dialog starts no screen.
		assertNull(shadowOf(option).getNextStartedActivity());
		option.findViewById(R.id.more).performClick();
		ListView list = (ListView) next(option, SearchResultActivity.class).findViewById(R.id.search_list);
		waitUntil(() -> list.getAdapter() != null && users(list).contains(divorced));
		// Every result's marriage state on the server is the picked one.
		assertTrue(all(list, u -> num(u, "marry") == 2));
	}

	@Test
	public void aSearchNobodyMatchesShowsTheHint() {
		server();
		NewSearchOptionActivity option = fromMe(main(addUser(1, "挑剔的")), R.id.row_search, NewSearchOptionActivity.class);
		option.findViewById(R.id.ageLayout).performClick();
		// An age of 16 and a height of 129 cm, which no user yet has.
		spinRange("16", "16");
		option.findViewById(R.id.heightLayout).performClick();
		spinRange("129", "129");
		option.findViewById(R.id.more).performClick();
		SearchResultActivity result = next(option, SearchResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.search_list);
		waitUntil(() -> result.findViewById(R.id.tv_erro_hint).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		// a pull finds nothing new and the spinner stops
		pull(result, R.id.mSwipeRefreshLayout, list);
		waitUntil(() -> !((SwipeRefreshLayout) result.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
		// once someone matches, a pull shows the list instead of the hint
		addUser(2, "新来的", "birth", System.currentTimeMillis() - 16 * YEAR - YEAR / 2, "height", 129);
		pull(result, R.id.mSwipeRefreshLayout, list);
		waitUntil(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, result.findViewById(R.id.tv_erro_hint).getVisibility());
	}

	@Test
	public void theFourQuickSearchesListTheirKindOfUsers() {
		server();
		// Same native and current province, which the townsman search compares.
		int me = addUser(1, "老乡", "nativeProCode", 11, "proCode", 11);
		// The marriage condition sets the height range used by the couple search.
		api(me, "/api/user/marry/condition/add", "startHeight", "150", "endHeight", "160");
		int educated = addUser(2, "博士", "edu", 6);
		// Ten more online users with a high education level, so the education results run past one
		// page.
		for (int i = 0; i < 10; i++) {
			ApiServer().login(addUser(2, "硕士" + i, "edu", 5));
		}
		int fits = addUser(2, "合适的", "height", 155);
		int charming = addUser(2, "有魅力的");
		api(charming, "/api/user/update", "photos", "http://img.example/face_b");
		// Finds the id of the photo just uploaded, so it can be praised.
		int photo = (Integer) ApiServer().records("photos").stream().filter(p -> p.get("userId").equals(charming))
				.findFirst().get().get("id");
		for (int i = 0; i < 3; i++) {
			// Three other users praise the photo, making its owner charming.
			api(addUser(1, "赞的人" + i), "/api/sns/praise/add", "photoId", "" + photo);
		}
		int townsman = addUser(2, "浙江老乡", "nativeProCode", 11);
		for (int u : new int[] { educated, fits, charming, townsman }) {
			// Each expected user signs in, as online users are what the searches list.
			ApiServer().login(u);
		}
		NewSearchOptionActivity option = fromMe(main(me), R.id.row_search, NewSearchOptionActivity.class);
		// The education search lists only users whose edu value is 4 or more.
		ListView list = quickSearch(option, R.id.rl_height_edu, educated, u -> num(u, "edu") >= 4);
		// the next page is of the same kind
		scrollToEnd(list);
		waitUntil(() -> users(list).size() > 10);
		assertTrue(all(list, u -> num(u, "edu") >= 4));
		quickSearch(option, R.id.rl_gent_couple, fits, u -> num(u, "height") >= 150 && num(u, "height") <= 160);
		// Gathers the owners of all praised photos, the users the charm search may list.
		Set<Object> praised = new HashSet<>();
		for (Map<String, Object> p : ApiServer().records("praises")) {
			praised.add(ApiServer().records("photos").stream().filter(ph -> ph.get("id").equals(p.get("photoId")))
					.findFirst().get().get("userId"));
		}
		quickSearch(option, R.id.rl_charm_user, charming, u -> praised.contains(u.get("userId")));
		// A user's native province, or else the current one when no native province is set, must
		// be 11.
		quickSearch(option, R.id.rl_find_townsman, townsman,
				u -> (num(u, "nativeProCode") != 0 ? num(u, "nativeProCode") : num(u, "proCode")) == 11);
	}

	/** Taps a quick search: the results hold the user expected and only users of its kind. */
	private static ListView quickSearch(NewSearchOptionActivity option, int row, int expected,
			Predicate<Map<String, Object>> kind) {
		// The quick search opens results directly, without a filter dialog.
		option.findViewById(row).performClick();
		idle(10);
		ListView list = (ListView) next(option, SearchResultActivity.class).findViewById(R.id.search_list);
		waitUntil(() -> list.getAdapter() != null && users(list).contains(expected));
		// Every listed user must pass the kind's rule on the server.
		assertTrue(all(list, kind));
		return list;
	}

	@Test
	public void aNonVipFeedStaysAtThreeItemsWhenScrolledOrPulled() {
		server();
		for (int i = 0; i < 5; i++) {
			api(addUser(2, "发动态的" + i), "/api/user/update", "summary", "动态" + i);
		}
		MemberStateActivity feed = fromMe(main(addUser(1, "没开VIP")), R.id.row_state, MemberStateActivity.class);
		ListView list = (ListView) feed.findViewById(R.id.listview);
		waitUntil(() -> states(list).size() == 3);
		// Scrolling to the end of the three items loads no more.
		scrollToEnd(list);
		idle(300);
		assertEquals(3, states(list).size());
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.findViewById(R.id.mSwipeRefreshLayout);
		pull(feed, R.id.mSwipeRefreshLayout, list);
		// pull saw the spinner show; its listener stops it at once for a non-VIP.
		assertFalse(swipe.isRefreshing());
		idle(300);
		assertEquals(3, states(list).size());
	}

	@Test
	public void aVipSeesWhoViewedItPagedAndOpensTheirProfiles() {
		server();
		int me = addUser(2, "VIP被看", "vipEndTime", System.currentTimeMillis() + MONTH);
		List<Integer> viewers = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			// Inserted at the front, so the list runs newest viewer first, as the page does.
			viewers.add(0, addUser(1, "看客" + i));
			api(viewers.get(0), "/api/user/index", "tuserId", "" + me);
		}
		LookNotifyActivity look = fromMe(main(me), R.id.row_lookme, LookNotifyActivity.class);
		ListView list = (ListView) page(look, 0).findViewById(R.id.listview);
		waitUntil(() -> users(list).size() == 10);
		scrollToEnd(list);
		waitUntil(() -> users(list).size() == 12);
		// Past the last page, nothing is added or repeated.
		scrollToEnd(list);
		idle(300);
		assertEquals(viewers, users(list));
		list.setSelection(0);
		idle(100);
		// The newest viewer's row opens its profile, since a VIP may.
		row(list, viewers.get(0)).findViewById(R.id.friend_item).performClick();
		waitUntil(() -> shadowOf(look).peekNextStartedActivity() != null);
		PersonalInfoActivity profile = next(look, PersonalInfoActivity.class);
		assertEquals(viewers.get(0), ((UserDo) profile.getIntent().getSerializableExtra("UP")).getUserId());
	}

	@Test
	public void aUserIsGreetedOnceIn24HoursAndTheSuccessDialogCanBeTurnedOff() {
		server();
		int her = addUser(2, "一天一次", "vipEndTime", System.currentTimeMillis() + MONTH);
		ApiServer().login(her);
		int me = addUser(1, "心急的");
		MainActivity main = main(me);
		ListView list = (ListView) main.findViewById(R.id.lv_recommend);
		waitUntil(() -> row(list, her) != null);
		View hello = row(list, her).findViewById(R.id.tv_say_hello);
		hello.performClick();
		waitUntil(() -> greetings(me, her) == 1);
		Dialog greet = dialog(R.id.ll_isHint);
		// Tapping ll_isHint turns the success dialog off before it is closed.
		greet.findViewById(R.id.ll_isHint).performClick();
		greet.findViewById(R.id.tv_close).performClick();

		hello.performClick();
		idle(300);
		// A second greeting within the day is refused with the hours left, and nothing new reaches
		// the server.
		assertEquals("距离下次对TA打招呼还有23小时", ShadowToast.getTextOfLatestToast());
		assertEquals(1, greetings(me, her));

		// a day later: greeted again, and after "不再提示" only a toast says so
		PropertiesUtil prop = PropertiesUtil.getInstance();
		// The stored time of the last greeting to her, kept per user under this key.
		String key = PropertiesUtil.SpKey.isSayHello + "" + her;
		// Moving that time back a day makes the next greeting allowed.
		prop.setLong(key, prop.getLong(key, 0L) - 24 * 3600 * 1000L);
		hello.performClick();
		waitUntil(() -> greetings(me, her) == 2);
		assertEquals("已和对方打招呼", ShadowToast.getTextOfLatestToast());
		// With the dialog turned off only the toast shows; the one dialog is the first greeting's.
		assertEquals(1, dialogs(R.id.ll_isHint).size());
	}

	// ---------------------------------------------------------------- helpers

	private static server.ApiServer ApiServer() {
		// Named like the class, so the class is written with its package here.
		return server.ApiServer.ensureStarted();
	}

	/** Signs the user in and starts the program at its launcher, which goes on to the main screen. */
	private static MainActivity main(int userId) {
		// the previous user signed out, as LogoutTask empties the local user table
		new UserDao(RuntimeEnvironment.getApplication()).clear();
		signIn(userId);
		// The launcher starts the main screen, which is built and returned.
		MainActivity main = next(start(WelcomeActivity.class, new Intent()), MainActivity.class);
		idle(200);
		return main;
	}

	/** A row of the own page (the 我 tab) and the screen it opens. */
	private static <T extends Activity> T fromMe(MainActivity main, int row, Class<T> screen) {
		main.findViewById(R.id.tab_me).performClick();
		// Lets the 我 tab show before its row is tapped.
		idle(50);
		main.findViewById(row).performClick();
		T next = next(main, screen);
		idle(100);
		return next;
	}

	/** The view of LookNotifyActivity's page i (0 谁看过我, 1 我看过谁). */
	private static View page(LookNotifyActivity look, int i) {
		List<Fragment> pages = look.getSupportFragmentManager().getFragments();
		waitUntil(() -> pages.size() == 2);
		// Page 0 (viewers) is the fragment of type 2, and page 1 (viewed) the one of type 1.
		int type = i == 0 ? 2 : 1;
		for (Fragment f : pages) {
			if (f.getArguments().getInt("type") == type) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + i);
	}

	private static long greetings(int from, int to) {
		// Counts the server's greeting records from one user to another.
		return ApiServer().records("greetings").stream().filter(g -> g.get("from").equals(from) && g.get("to").equals(to)).count();
	}

	private static long num(Map<String, Object> u, String key) {
		Object v = u.get(key);
		// A missing field counts as 0, so an unset nativeProCode falls back to proCode in the
		// townsman rule.
		return v == null ? 0 : ((Number) v).longValue();
	}

	/** Whether every user listed holds, on the server, to the rule. */
	private static boolean all(ListView list, Predicate<Map<String, Object>> rule) {
		// An empty list passes any rule.
		for (int id : users(list)) {
			if (!rule.test(ApiServer().user(id))) {
				return false;
			}
		}
		return true;
	}

	/** The user ids of an adapter's rows, in order. */
	private static List<Integer> users(android.widget.AdapterView<?> list) {
		List<Integer> ids = new ArrayList<>();
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object row = list.getAdapter().getItem(i);
				// Rows that are not users, or users without an id, are skipped.
				if (row instanceof UserDo && ((UserDo) row).getUserId() != null) {
					ids.add(((UserDo) row).getUserId());
				}
			}
		}
		return ids;
	}

	private static List<String> states(ListView list) {
		List<String> out = new ArrayList<>();
		// Only feed items (StateDo) are read; other rows are skipped.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof StateDo) {
				out.add(((StateDo) row).getContent());
			}
		}
		return out;
	}

	/** The shown row of the user, or null. */
	private static View row(ListView list, int userId) {
		// Only rows laid out on screen have views, so the user must be scrolled into view to be
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child i is the adapter position after the first visible one.
			int position = list.getFirstVisiblePosition() + i;
			Object item = position < list.getAdapter().getCount() ? list.getAdapter().getItem(position) : null;
			if (item instanceof UserDo && Integer.valueOf(userId).equals(((UserDo) item).getUserId())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The dialog shown last that holds the view (another one, e.g. an update offer, may come up meanwhile). */
	private static Dialog dialog(int viewId) {
		// Lets a dialog that is being shown come up first.
		idle(50);
		List<Dialog> shown = dialogs(viewId);
		assertFalse("no dialog with that view", shown.isEmpty());
		// The last matching dialog is the newest one.
		return shown.get(shown.size() - 1);
	}

	private static List<Dialog> dialogs(int viewId) {
		List<Dialog> out = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(viewId) != null) {
				out.add(d);
			}
		}
		return out;
	}

	/** The open range dialog: its lower and upper wheels, then 确定. */
	private static void spinRange(String min, String max) {
		Dialog d = dialog(R.id.np_min);
		spin((ScrollerNumberPicker) d.findViewById(R.id.np_min).findViewById(R.id.province), min);
		spin((ScrollerNumberPicker) d.findViewById(R.id.np_max).findViewById(R.id.province), max);
		d.findViewById(R.id.btn_pos).performClick();
	}

	/** Drags the wheel to its top, then up a row at a time until the text shows, and lets go. */
	private static void spin(ScrollerNumberPicker wheel, String text) {
		// Starts far down and moves 100000 px further to drag the wheel to its top.
		float y = 100000;
		touch(wheel, MotionEvent.ACTION_DOWN, y);
		touch(wheel, MotionEvent.ACTION_MOVE, y += 100000);
		// Then moves up 30 px at a time, at most 500 steps, until the wheel selects the text.
		for (int i = 0; i < 500 && !wheel.getSelectedText().equals(text); i++) {
			touch(wheel, MotionEvent.ACTION_MOVE, y -= 30);
		}
		assertEquals(text, wheel.getSelectedText());
		touch(wheel, MotionEvent.ACTION_UP, y);
		idle(20);
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
		v.dispatchTouchEvent(e);
		// Events from obtain are pooled, so each is recycled once dispatched.
		e.recycle();
	}

	/** Scrolls the list to its last row, as a user flinging down does. */
	private static void scrollToEnd(ListView list) {
		// Selecting the last row is what the list's paging reacts to.
		list.setSelection(list.getAdapter().getCount() - 1);
		idle(100);
	}

	/**
	 * Scrolls the list to its top and pulls it down until the spinner shows, and lets go; when the
	 * spinner's animation ends the support library calls the layout's refresh listener, which
	 * Robolectric does not animate, so it is called here as the library does.
	 */
	private static void pull(Activity screen, int layout, ListView list) {
		// The layout only starts a refresh when the list is at its top.
		list.setSelection(0);
		idle(100);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(layout);
		float y = 10;
		touch(swipe, MotionEvent.ACTION_DOWN, y);
		// Forty moves of 20 px drag from y=10 to y=810, past the distance that triggers the
		// spinner.
		for (int i = 0; i < 40; i++) {
			touch(swipe, MotionEvent.ACTION_MOVE, y += 20);
		}
		touch(swipe, MotionEvent.ACTION_UP, y);
		assertTrue("the pull shows the spinner", swipe.isRefreshing());
		try {
			// The listener is held in a private field and is read by reflection.
			Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
			f.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
