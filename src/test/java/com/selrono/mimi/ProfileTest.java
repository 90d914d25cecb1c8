/*
 * Robolectric tests that drive the profile screens against an in-process ApiServer, checking both
 * what each screen shows and what the server recorded. Each test seeds users and data through
 * addUser and api, signs a user in, starts an activity, taps views, and waits for the asynchronous
 * round-trips. Most tests reach PersonalInfoActivity through a tagged row in a user list. From
 * there they move to the detail page, photo viewers, edit screens and criteria screens. Order
 * matters: data is seeded before signIn and before the screen that loads it starts, because
 * screens read the server only when they load.
 */
package com.selrono.mimi;

import static com.selrono.mimi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.HouseEnum;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.ui.activity.widget.GalleryFlow;
import com.selrono.mimi.ui.activity.widget.NumPicker;
import com.selrono.mimi.util.MiMiUtil;
import com.selrono.mimi.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/** Another user's profile, the detail page and photo viewers, own profile, photos, monologue and partner criteria. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000). It sets VIP expiry a day ahead, back-dates
	 * the invitation timestamp past a day, and places a birth date 100 days ago.
	 */
	private static final long DAY = 86400000L;
	/**
	 * The ApiServer that server() returns. Tests and the instance helpers photosOf and invites
	 * read stored users and records through it; static helpers call ApiServer.ensureStarted()
	 * instead.
	 */
	private ApiServer s;

	@Before
	public void setUp() {
		// Fetched again before each test, so every test reads from whatever server() hands out at
		// that moment.
		s = server();
	}

	// ---- the jobs ----

	@Test
	public void viewAnotherUserFromARecommendation() {
		int peer = peer("小芳", "summary", "喜欢旅行", "height", 165);
		// Two comma-separated URLs; the gallery assertion below expects one adapter item per URL.
		api(peer, "/api/user/update", "photos", "http://img.example/face_b,http://img.example/face_a");
		api(peer, "/api/user/marry/condition/add", "startAge", "25", "endAge", "35", "edu", "3");
		// A second user with 100 coin buys gift 2 for the peer with count 2. The gift row is then
		// expected to show the gift's name and "x2", and the header "(2)".
		api(addUser(1, "土豪", "coin", 100), "/api/gift/buy", "tuserId", "" + peer, "giftId", "2", "count", "2");
		// The viewer signs in only after all seeding, so the recommendation list that MainActivity
		// loads already contains the peer and her data.
		signIn(addUser(1, "阿强"));
		MainActivity main = start(MainActivity.class, null);
		PersonalInfoActivity info = openProfile(main, peer);

		// Each expected part traces back to seeded data: height 165 gives "165cm", startAge 25 and
		// endAge 35 give "25至35岁", the edu value gives its label, and the gift count gives "(2)".
		String shown = text(info);
		for (String part : new String[]{"165cm", "喜欢旅行", "25至35岁", "大专", "(2)"}) {
			assertTrue(shown, shown.contains(part));
		}
		assertEquals(2, ((RecyclerView) info.findViewById(R.id.gallery)).getAdapter().getItemCount());
		GalleryFlow gifts = (GalleryFlow) info.findViewById(R.id.gf_gift_rec);
		// The expected strings show that texts joins every text of a view tree, each followed by "
		// | ", so the first gift card reads name, count, then an empty text.
		assertEquals("巧克力 | x2 | ", texts(gifts.getChildAt(0)));
		// the view is recorded: it is in her "who viewed me"
		assertTrue(api(peer, "/api/sns/look/list", "type", "2").contains("阿强"));

		tap(info.findViewById(R.id.tv_chat));
		// The chat screen must receive the same user under the "UserDo" extra. The gift shop check
		// below uses that same extra.
		assertEquals(peer, ((UserDo) next(info, ChatActivity.class).getIntent().getSerializableExtra("UserDo")).getUserId().intValue());
		tap(info.findViewById(R.id.tv_gift_give));
		assertEquals(peer, ((UserDo) next(info, GiftShopActivity.class).getIntent().getSerializableExtra("UserDo")).getUserId().intValue());
	}

	@Test
	public void messengerReminderShieldAndReportFromAProfile() {
		int peer = peer("小雅");
		// This user holds one messenger (smsCount 1) and a VIP ending a day ahead, so sending goes
		// through. In vipGates, a user without these gets the buy page instead.
		int me = addUser(1, "阿东", "smsCount", 1, "vipEndTime", System.currentTimeMillis() + DAY, "vipType", 0);
		signIn(me);
		PersonalInfoActivity info = openProfile(start(MainActivity.class, null), peer);

		tap(info.findViewById(R.id.tv_messenger));
		Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(R.id.et_sms_msg)).setText("周末一起喝咖啡？");
		tap(sms.findViewById(R.id.tv_sendMessenger));
		// Sending is asynchronous, so the test waits until the server holds an sms record from
		// this user to the peer.
		waitUntil(() -> has(s.records("sms"), me, peer));
		assertEquals("周末一起喝咖啡？", last(s.records("sms")).get("content"));
		// The message must go to the phone number the server stores for the peer, not to a number
		// typed in.
		assertEquals(s.user(peer).get("phone"), last(s.records("sms")).get("phone"));

		// the reminder: set, then shown set when the profile is opened again, then cancelled
		assertEquals(R.drawable.icon_remind_n, remindIcon(info));
		tap(info.findViewById(R.id.tv_remind));
		waitUntil(() -> "设置提醒成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh activity from the same intent, so the icon reflects what the server now holds
		// rather than local state left by the tap.
		PersonalInfoActivity again = reopen(info);
		assertEquals(R.drawable.icon_remind, remindIcon(again));
		tap(again.findViewById(R.id.tv_remind));
		waitUntil(() -> "取消提醒成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.icon_remind_n, remindIcon(reopen(info)));

		// shield, shown as shielded when the menu opens again, then unshield
		View menu = menu(info);
		assertEquals("屏蔽 | 举报 | 取消 | ", texts(menu));
		// Shielding takes both taps on this popup, ll_shield then ll_shield_not, before the
		// confirmation toast appears.
		tap(menu.findViewById(R.id.ll_shield));
		tap(menu.findViewById(R.id.ll_shield_not));
		waitUntil(() -> "已屏蔽该用户".equals(ShadowToast.getTextOfLatestToast()));
		// menu() reopens the popup after a pause, so the items reflect the server's shield state:
		// only unshield and cancel remain.
		menu = menu(info);
		assertEquals("取消屏蔽 | 取消 | ", texts(menu));
		tap(menu.findViewById(R.id.ll_shield_not));
		waitUntil(() -> "已取消屏蔽该用户".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("屏蔽 | 举报 | 取消 | ", texts(menu(info)));

		tap(menu(info).findViewById(R.id.ll_shield_report));
		tap(popup().findViewById(R.id.tv_swindle));
		// The swindle option must produce a report from this user to the peer whose stored type is
		// 5.
		waitUntil(() -> has(s.records("reports"), me, peer) && Integer.valueOf(5).equals(last(s.records("reports")).get("type")));
	}

	@Test
	public void detailPagePhotoBrowserAndPhotoFlow() {
		// Income 3, edu 4, car 1 and star 2 are expected to render as the labels checked below.
		// The face URL is the same one that appears in the photo list.
		int peer = peer("小丽", "summary", "我是一个安静的人", "height", 160, "income", 3, "edu", 4, "car", 1, "star", 2,
				"face", "http://img.example/face_b");
		api(peer, "/api/user/update", "photos", "http://img.example/face_b,http://img.example/face_a");
		int me = addUser(1, "大伟");
		signIn(me);
		PersonalInfoActivity info = openProfile(start(MainActivity.class, null), peer);

		tap(info.findViewById(R.id.rl_dubai));
		DetailInfoActivity detail = next(info, DetailInfoActivity.class);
		// The detail page loads from the server, so the test waits for the seeded summary before
		// checking the other parts.
		waitUntil(() -> text(detail).contains("我是一个安静的人"));
		for (String part : new String[]{"36岁", "160cm", "5000-10000", "本科", "已购车", "金牛座"}) {
			assertTrue(text(detail), text(detail).contains(part));
		}
		// born within the last year: no age is shown, and the rest of the page still is
		int young = peer("小芳", "birth", System.currentTimeMillis() - 100 * DAY, "height", 165);
		// Started directly with the "id" extra rather than from a profile, showing that this page
		// needs only the user id.
		Intent youngDetail = new Intent(RuntimeEnvironment.getApplication(), DetailInfoActivity.class).putExtra("id", young);
		DetailInfoActivity baby = start(DetailInfoActivity.class, youngDetail);
		waitUntil(() -> text(baby).contains("165cm"));
		assertEquals("", ((TextView) baby.findViewById(R.id.right_age)).getText().toString());

		// The first gallery cell opens the browser on photo 1 of the 2 seeded URLs, hence the tip
		// "1 / 2".
		tap(((RecyclerView) info.findViewById(R.id.gallery)).getChildAt(0));
		PhotoBrowserActivity browser = next(info, PhotoBrowserActivity.class);
		ViewPager pager = (ViewPager) browser.findViewById(R.id.photo_detail_pic);
		waitUntil(() -> pager.getChildCount() > 0);
		assertEquals("1 / 2", ((TextView) browser.findViewById(R.id.tip)).getText().toString());
		tap(pager.getChildAt(0).findViewById(R.id.rl_praise_btn));
		waitUntil(() -> s.records("praises").stream().anyMatch(p -> p.get("userId").equals(me)));
		// The praised photo's id is looked up in the server's photos to prove the praise landed on
		// the peer's photo, not the viewer's.
		Object photoId = last(s.records("praises")).get("photoId");
		assertEquals(peer, s.records("photos").stream().filter(p -> p.get("id").equals(photoId)).findFirst().get().get("userId"));
		// the count comes back from the server onto the page
		waitUntil(() -> texts(pager).contains("1 | "));

		// Tapping the face opens a flow of one page, since only the single face URL is shown
		// there.
		tap(info.findViewById(R.id.face));
		PhotoFlowActivity flow = next(info, PhotoFlowActivity.class);
		assertEquals(1, ((ViewPager) flow.findViewById(R.id.viewpager)).getAdapter().getCount());
	}

	@Test
	public void editOwnProfileFromTheOwnPage() throws Exception {
		int me = addUser(1, "小刚");
		signIn(me);
		MainActivity main = ownPage().get();
		tap(main.findViewById(R.id.row_edit));
		PersonalEditActivity edit = next(main, PersonalEditActivity.class);
		// Each row is opened and its dialog confirmed with the preselected value, so every field
		// gets a value. The save must then carry all of them to the server.
		int[] pickers = {R.id.heightLayout, R.id.workLayout, R.id.incomeLayout, R.id.locateLayout, R.id.jobLayout,
				R.id.houseLayout, R.id.carLayout, R.id.weightLayout, R.id.bodyLayout, R.id.constellationLayout,
				R.id.nationLayout, R.id.haveBabyLayout, R.id.wantBabyLayout, R.id.smokeLayout, R.id.drinkLayout};
		for (int row : pickers) {
			tap(edit.findViewById(row));
			tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
		}
		// The house row is picked again with HouseEnum.E.key. When the edit screen reopens, the
		// house view is expected to read "单位宿舍".
		tap(edit.findViewById(R.id.houseLayout));
		Dialog house = ShadowDialog.getLatestDialog();
		((NumPicker) house.findViewById(R.id.np_item)).setDefDataIndex(HouseEnum.E.key);
		tap(house.findViewById(R.id.btn_pos));
		tap(edit.findViewById(R.id.nickLayout));
		Dialog nick = ShadowDialog.getLatestDialog();
		((EditText) nick.findViewById(R.id.et_nick)).setText("小刚刚");
		tap(nick.findViewById(R.id.btn_pos));
		tap(edit.findViewById(R.id.more));
		// A successful save finishes the edit screen, so finishing is what the test waits for
		// before reading the toast.
		waitUntil(edit::isFinishing);
		assertEquals("资料更新成功", ShadowToast.getTextOfLatestToast());

		Map<String, Object> saved = s.user(me);
		assertEquals("小刚刚", saved.get("nick"));
		assertEquals("小刚刚", F.user.getNick());
		// Each field must be non-null on the server and equal to the same key in the local user.
		// Location rows store both a province and a city code.
		String[] fields = {"height", "proCode", "cityCode", "income", "nativeProCode", "nativeCityCode", "job", "house", "car",
				"weight", "body", "star", "nation", "haveBaby", "wantBaby", "smoking", "drink"};
		// F.user is round-tripped through fastjson into a map, so its keys and value types compare
		// directly with the server's map.
		Map<String, Object> local = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(F.user));
		for (String f : fields) {
			assertNotNull(f, saved.get(f));
			assertEquals(f, saved.get(f), local.get(f));
		}
		// Confirming the height picker's preselected value is expected to store 160.
		assertEquals(160, saved.get("height"));
		tap(main.findViewById(R.id.row_edit));
		assertEquals("单位宿舍", ((TextView) next(main, PersonalEditActivity.class).findViewById(R.id.house)).getText().toString());

		// avatar: the picker hands over the newest picture, the Qiniu stand-in uploads it
		picture();
		tap(main.findViewById(R.id.iv_face));
		// The test goes on with the picture through the dialog's cancle view. The upload then ends
		// with the review toast.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
		waitUntil(() -> "上传成功！审核中".equals(ShadowToast.getTextOfLatestToast()));
		String face = (String) s.user(me).get("face");
		assertEquals(face, F.user.getFace());
		// The stored face URL minus its prefix is the key of the uploaded file. The server must
		// hold a file under that key.
		assertNotNull(s.file(face.substring("http://img.example/".length())));
	}

	@Test
	public void ownPhotosUploadAndDelete() throws Exception {
		int me = addUser(1, "小军");
		api(me, "/api/user/update", "photos", "http://img.example/face_a,http://img.example/face_b");
		signIn(me);
		MainActivity main = ownPage().get();
		tap(main.findViewById(R.id.row_photo));
		PersonalPhotoActivity album = next(main, PersonalPhotoActivity.class);
		GridView grid = (GridView) album.findViewById(R.id.photos);
		// The grid holds one cell per photo plus one extra cell, so 2 photos give 3.
		assertEquals(2 + 1, grid.getAdapter().getCount());

		picture();
		tap(album.findViewById(R.id.rl_add));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancle));
		waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, photosOf(me).size());
		assertEquals(3 + 1, grid.getAdapter().getCount());

		// Deletion goes through the more button first. The short idle lets the grid redraw before
		// the first cell's delete view is tapped.
		tap(album.findViewById(R.id.more));
		idle(100);
		// The first photo's id is taken from the server before deleting. The checks below can then
		// prove it is gone both there and from MiMiUtil.getUserPhotos().
		Object first = photosOf(me).get(0).get("id");
		tap(grid.getChildAt(0).findViewById(R.id.delete));
		waitUntil(() -> grid.getAdapter().getCount() == 2 + 1);
		assertEquals(2, photosOf(me).size());
		assertTrue(photosOf(me).stream().noneMatch(p -> p.get("id").equals(first)));
		assertEquals(2, MiMiUtil.getUserPhotos().size());
		assertTrue(MiMiUtil.getUserPhotos().stream().noneMatch(p -> first.equals(p.getId())));
	}

	@Test
	public void monologueAndPartnerCriteria() {
		int me = addUser(1, "小军");
		signIn(me);
		ActivityController<MainActivity> own = ownPage();
		MainActivity main = own.get();
		tap(main.findViewById(R.id.row_dubai));
		DuBaiActivity dubai = next(main, DuBaiActivity.class);
		((EditText) dubai.findViewById(R.id.et_dubai)).setText("  真诚交友  ");
		tap(dubai.findViewById(R.id.more));
		waitUntil(dubai::isFinishing);
		assertEquals("真诚交友", s.user(me).get("summary"));
		assertEquals("真诚交友", F.user.getSummary());
		tap(main.findViewById(R.id.row_dubai));
		assertEquals("真诚交友", ((EditText) next(main, DuBaiActivity.class).findViewById(R.id.et_dubai)).getText().toString());

		tap(main.findViewById(R.id.row_mate));
		ChooseMateActivity mate = next(main, ChooseMateActivity.class);
		tap(mate.findViewById(R.id.ageLayout));
		// Confirming the age picker's preselected range is expected to store 22 and 27, as the
		// assertions below show.
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
		tap(mate.findViewById(R.id.eduLayout));
		Dialog edu = ShadowDialog.getLatestDialog();
		((NumPicker) edu.findViewById(R.id.np_item)).setDefDataIndex(4);
		tap(edu.findViewById(R.id.btn_pos));
		tap(mate.findViewById(R.id.more));
		waitUntil(mate::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		@SuppressWarnings("unchecked")
		Map<String, Object> want = (Map<String, Object>) s.user(me).get("marryCondition");
		assertEquals(22, want.get("startAge"));
		assertEquals(27, want.get("endAge"));
		assertEquals(4, want.get("edu"));

		// shown back: the own page reloads on return, then the criteria screen shows what was saved
		own.pause().resume();
		idle(800);
		tap(main.findViewById(R.id.row_mate));
		String shown = text(next(main, ChooseMateActivity.class));
		assertTrue(shown, shown.contains("22-27岁") && shown.contains("本科"));

		// read-only on her profile for another user
		switchTo(addUser(2, "小慧"));
		// user(me) builds a UserDo from the server's copy of that user, so the profile opens
		// exactly as another user would see it.
		Intent up = new Intent().putExtra(PersonalInfoActivity.KEY_USER, user(me));
		PersonalInfoActivity info = start(PersonalInfoActivity.class, up);
		waitUntil(() -> text(info).contains("小军"));
		tap(info.findViewById(R.id.choose_mate_more));
		ChooseMateActivity theirs = next(info, ChooseMateActivity.class);
		// Opened from someone else's profile, the screen's title and first row must show that
		// user's saved range.
		assertTrue(text(theirs).startsWith("TA的择偶条件 | 年龄 | 22-27岁"));
		Dialog before = ShadowDialog.getLatestDialog();
		tap(theirs.findViewById(R.id.ageLayout));
		// On another user's criteria the rows are read-only: tapping age opens no new dialog.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	/** The same profile opens from the other lists that show users. */
	@Test
	public void profileOpensFromSearchPraiseAndLookRows() {
		int peer = peer("小燕");
		api(peer, "/api/user/update", "photos", "http://img.example/face_b");
		// A VIP user, so the who-viewed-me list opens profiles instead of the VIP page.
		int me = addUser(1, "老王", "vipEndTime", System.currentTimeMillis() + DAY, "vipType", 0);
		// The peer opens this user's index, which the server records as a view, putting her in
		// this user's who-viewed-me list.
		api(peer, "/api/user/index", "tuserId", "" + me);
		signIn(me);
		// a filter left by an earlier search
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, "{}");
		MainActivity main = start(MainActivity.class, null);
		idle(500);

		tap(main.findViewById(R.id.tv_search));
		NewSearchOptionActivity options = next(main, NewSearchOptionActivity.class);
		// Confirming the options runs the search and opens the result list.
		tap(options.findViewById(R.id.more));
		SearchResultActivity result = next(options, SearchResultActivity.class);
		ListView found = (ListView) result.findViewById(R.id.search_list);
		tap(rowOf(found, peer, R.id.friend_item));
		assertProfileOf(peer, result);

		// Praise rows are tagged with PraiseDo rather than UserDo; rowOf accepts both.
		tap(main.findViewById(R.id.tab_praise));
		ListView praise = (ListView) main.findViewById(R.id.listview);
		tap(rowOf(praise, peer, R.id.clickLayout));
		assertProfileOf(peer, main);

		tap(main.findViewById(R.id.tab_me));
		tap(main.findViewById(R.id.row_lookme));
		LookNotifyActivity look = next(main, LookNotifyActivity.class);
		ListView viewers = (ListView) look.findViewById(R.id.listview);
		tap(rowOf(viewers, peer, R.id.friend_item));
		// The profile starts asynchronously from this list, so the test waits for a started intent
		// before checking it.
		waitUntil(() -> shadowOf(look).peekNextStartedActivity() != null);
		assertProfileOf(peer, look);
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void vipGates() {
		int peer = peer("小雪");
		int me = addUser(1, "穷小子");
		// A recorded view, so the peer appears in this non-VIP user's who-viewed-me list.
		api(peer, "/api/user/index", "tuserId", "" + me);
		signIn(me);
		MainActivity main = start(MainActivity.class, null);
		PersonalInfoActivity info = openProfile(main, peer);

		// "TA上线时提醒我": a non-VIP user gets the VIP dialog, whose button opens the VIP page
		tap(info.findViewById(R.id.pay_attLayout));
		Dialog vip = ShadowDialog.getLatestDialog();
		assertTrue(texts(vip.getWindow().getDecorView()).contains("开通交友特权，给所有心仪异性设置上线提醒，缘分不容错过！"));
		// The VIP dialog's cancle view is the one that leads to the VIP page.
		tap(vip.findViewById(R.id.cancle));
		next(info, BuyVipActivity.class);
		// no messengers left: the buy page instead of sending
		tap(info.findViewById(R.id.tv_messenger));
		// This user was created without smsCount, so sending opens the buy-messenger page instead.
		Dialog sms = ShadowDialog.getLatestDialog();
		((EditText) sms.findViewById(R.id.et_sms_msg)).setText("你好");
		tap(sms.findViewById(R.id.tv_sendMessenger));
		next(info, BuyMessengerActivity.class);
		// who viewed me: a non-VIP user is sent to the VIP page
		tap(main.findViewById(R.id.tab_me));
		tap(main.findViewById(R.id.row_lookme));
		LookNotifyActivity look = next(main, LookNotifyActivity.class);
		ListView viewers = (ListView) look.findViewById(R.id.listview);
		tap(rowOf(viewers, peer, R.id.friend_item));
		next(look, BuyVipActivity.class);
		idle(300);
		// After the short idle, no sms from this user may reach the server.
		assertTrue(s.records("sms").stream().noneMatch(r -> r.get("from").equals(me)));

		// a VIP user gets no VIP dialog
		switchTo(addUser(1, "会员", "vipEndTime", System.currentTimeMillis() + DAY, "vipType", 0));
		PersonalInfoActivity vipInfo = start(PersonalInfoActivity.class, new Intent().putExtra(PersonalInfoActivity.KEY_USER, user(peer)));
		waitUntil(() -> text(vipInfo).contains("小雪"));
		Dialog before = ShadowDialog.getLatestDialog();
		tap(vipInfo.findViewById(R.id.pay_attLayout));
		// A VIP tap still opens a dialog, but it must be a different one without the VIP offer.
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertFalse(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开通VIP"));
	}

	@Test
	public void nonVipAlbumStopsAtFivePhotos() {
		// Five photos, which the tests treat as the non-VIP limit.
		String five = "http://img.example/face_a,http://img.example/face_b,http://img.example/face_a,http://img.example/face_b,http://img.example/face_a";
		int me = addUser(1, "小明");
		api(me, "/api/user/update", "photos", five);
		signIn(me);
		MainActivity main = ownPage().get();
		tap(main.findViewById(R.id.row_photo));
		PersonalPhotoActivity album = next(main, PersonalPhotoActivity.class);
		Dialog before = ShadowDialog.getLatestDialog();
		tap(album.findViewById(R.id.rl_add));
		assertEquals("开通VIP才可以上传更多的照片哦", ShadowToast.getTextOfLatestToast());
		// Refused with a toast only: the latest dialog must stay the same one as before the tap.
		assertSame(before, ShadowDialog.getLatestDialog());

		int vip = addUser(1, "会员", "vipEndTime", System.currentTimeMillis() + DAY, "vipType", 0);
		api(vip, "/api/user/update", "photos", five);
		switchTo(vip);
		main = ownPage().get();
		tap(main.findViewById(R.id.row_photo));
		album = next(main, PersonalPhotoActivity.class);
		tap(album.findViewById(R.id.rl_add));
		// With VIP the add button opens the picker dialog, which offers the album.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("相册"));
	}

	@Test
	public void photoInvitationOnlyOnceADay() {
		int peer = peer("小红");
		int me = addUser(1, "小李");
		signIn(me);
		PersonalInfoActivity info = openProfile(start(MainActivity.class, null), peer);
		tap(info.findViewById(R.id.add_photo));
		// The first tap sends one invitation and shows the success toast.
		waitUntil(() -> invites(me, peer) == 1);
		assertEquals("已成功发送照片要求，对方也会渴望看到你更多照片哟！", ShadowToast.getTextOfLatestToast());
		tap(info.findViewById(R.id.add_photo));
		// A second tap within the day is refused locally. The idle then confirms that the server
		// still counts one.
		assertEquals("已邀请过了，明天再邀请吧", ShadowToast.getTextOfLatestToast());
		idle(300);
		assertEquals(1, invites(me, peer));
		// a day later it may be sent again
		PropertiesUtil.getInstance().setLong(PropertiesUtil.SpKey.isInvitationPhoto + "" + peer, System.currentTimeMillis() - DAY - 1000);
		tap(info.findViewById(R.id.add_photo));
		waitUntil(() -> invites(me, peer) == 2);
	}

	@Test
	public void editingSendsOnlyChangedFieldsAndGuardsNickAndLeaving() {
		// Income starts at 1 on the server. Confirming the picker below changes it, and the save
		// must store 2.
		int me = addUser(1, "老张", "income", 1);
		signIn(me);
		// a value only this phone holds: a save that sent the whole user would put it on the server
		F.user.setCar(2);
		// The changed car is written only to the local store, so a save that sent the whole user
		// would put car 2 on the server.
		new UserDao(F.APPLICATION).updateUser(F.user);
		PersonalEditActivity edit = start(PersonalEditActivity.class, new Intent());

		// leaving with an unsaved pick asks first
		tap(edit.findViewById(R.id.incomeLayout));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
		// With an unsaved pick, back shows the confirm dialog and leaves the activity running.
		tap(edit.findViewById(R.id.back));
		assertFalse(edit.isFinishing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您编辑的信息尚未保存，是否选择继续离开？"));

		// a nick under 2 characters is refused
		((TextView) edit.findViewById(R.id.nick)).setText("张");
		tap(edit.findViewById(R.id.more));
		assertFalse(edit.isFinishing());
		idle(300);
		assertEquals("老张", s.user(me).get("nick"));

		((TextView) edit.findViewById(R.id.nick)).setText("老张头");
		tap(edit.findViewById(R.id.more));
		waitUntil(edit::isFinishing);
		Map<String, Object> saved = s.user(me);
		assertEquals(2, saved.get("income"));
		assertEquals("老张头", saved.get("nick"));
		// Car and height were never picked here, so the server must still hold neither: only
		// changed fields are sent.
		assertNull(saved.get("car"));
		assertNull(saved.get("height"));
	}

	// ---- helpers ----

	/** A woman on the server, VIP and signed in last, so she heads the recommendations. */
	private static int peer(String nick, Object... keyValues) {
		// The caller's pairs come first, then four entries for VIP expiry and type. For example,
		// peer("小芳","height",165) gives six entries: height, 165, vipEndTime, now+DAY, vipType, 0.
		Object[] kv = new Object[keyValues.length + 4];
		System.arraycopy(keyValues, 0, kv, 0, keyValues.length);
		kv[keyValues.length] = "vipEndTime";
		kv[keyValues.length + 1] = System.currentTimeMillis() + DAY;
		kv[keyValues.length + 2] = "vipType";
		kv[keyValues.length + 3] = 0;
		int id = addUser(2, nick, kv);
		// Logging her in on the server after creation makes her the most recent sign-in.
		ApiServer.ensureStarted().login(id);
		return id;
	}

	/** Another user signs in on this phone after the first signed out (logout clears the stored user). */
	private static void switchTo(int id) {
		// The locally stored user is cleared first, as a logout would, so signIn starts from an
		// empty local user.
		new UserDao(F.APPLICATION).clear();
		signIn(id);
	}

	private static UserDo user(int id) {
		Map<String, Object> u = ApiServer.ensureStarted().user(id);
		// The remaining fields are serialized by fastjson and parsed into UserDo, so the result
		// mirrors the server's user without marryCondition.
		u.remove("marryCondition");
		return com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(u), UserDo.class);
	}

	/** The main screen's recommendation row of that user, tapped; the profile it opens, loaded. */
	private static PersonalInfoActivity openProfile(MainActivity main, int peer) {
		new LocationDao(main).initData(main); // what the launcher does at start
		tap(rowOf((ListView) main.findViewById(R.id.lv_recommend), peer, R.id.friend_item));
		PersonalInfoActivity info = next(main, PersonalInfoActivity.class);
		// The nick is read from the server, so waiting for it on screen shows the profile has
		// loaded. The extra 300 ms lets the remaining requests settle.
		String nick = (String) ApiServer.ensureStarted().user(peer).get("nick");
		waitUntil(() -> text(info).contains(nick));
		idle(300);
		return info;
	}

	private static ActivityController<MainActivity> ownPage() {
		// setup() takes the activity through create, start and resume. The controller is returned
		// so a test can pause and resume it later.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		new LocationDao(c.get()).initData(c.get()); // what the launcher does at start
		tap(c.get().findViewById(R.id.tab_me));
		idle(800);
		return c;
	}

	private static void assertProfileOf(int peer, Activity from) {
		PersonalInfoActivity info = next(from, PersonalInfoActivity.class);
		// The profile must receive the tapped user under KEY_USER. The nick wait below matches
		// only the peer made in profileOpensFromSearchPraiseAndLookRows.
		assertEquals(peer, ((UserDo) info.getIntent().getSerializableExtra(PersonalInfoActivity.KEY_USER)).getUserId().intValue());
		waitUntil(() -> text(info).contains("小燕"));
	}

	/** In a list of users, the view (clickView) of that user's row that the adapter tags with the user. */
	private static View rowOf(ListView list, int userId, int clickView) {
		// A one-slot array lets the lambda hand back the match. Only laid-out children are
		// scanned, so waitUntil retries until the row appears; a tag that is neither UserDo nor
		// PraiseDo never matches.
		View[] found = new View[1];
		waitUntil(() -> {
			for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
				View v = list.getChildAt(i).findViewById(clickView);
				Object tag = v == null ? null : v.getTag();
				Integer id = tag instanceof UserDo ? ((UserDo) tag).getUserId() : tag instanceof PraiseDo ? ((PraiseDo) tag).getUserId() : null;
				found[0] = Integer.valueOf(userId).equals(id) ? v : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void tap(View v) {
		// The assertion fails if the view has no click listener. Idling the main looper then runs
		// any work the click posted.
		assertTrue(v.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The report menu that the "more" icon opens, once it has the shield state from the server. */
	private static View menu(PersonalInfoActivity info) {
		// The more icon opens the popup. The 800 ms idle lets the shield state arrive from the
		// server before the popup is read.
		tap(info.findViewById(R.id.iv_search));
		idle(800);
		return popup();
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A picture in the phone's Pictures folder, where the picker stand-in looks. */
	private static void picture() throws Exception {
		// An 8×8 PNG written as me.png in public Pictures. Each call overwrites the same file, so
		// it is always the newest picture there.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private List<Map<String, Object>> photosOf(int id) {
		List<Map<String, Object>> l = s.records("photos");
		// removeIf keeps only rows whose userId equals the id, so the caller gets just that user's
		// photos.
		l.removeIf(p -> !p.get("userId").equals(id));
		return l;
	}

	private int invites(int from, int to) {
		// Counts invitation records from one user to another; the once-a-day test expects exactly
		// 1, then 2.
		return (int) s.records("invites").stream().filter(r -> r.get("from").equals(from) && r.get("to").equals(to)).count();
	}

	private static boolean has(List<Map<String, Object>> records, int from, int to) {
		return records.stream().anyMatch(r -> r.get("from").equals(from) && r.get("to").equals(to));
	}

	private static Map<String, Object> last(List<Map<String, Object>> records) {
		// Throws IndexOutOfBoundsException on an empty list, so callers wait for a record before
		// calling it.
		return records.get(records.size() - 1);
	}

	private static int remindIcon(PersonalInfoActivity info) {
		// Index 1 of getCompoundDrawables() is the top drawable. The shadow reports which resource
		// it was created from, telling set and unset icons apart.
		return shadowOf(((TextView) info.findViewById(R.id.tv_remind)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** The same profile opened anew (its state comes from the server). */
	private static PersonalInfoActivity reopen(PersonalInfoActivity info) {
		// The same intent starts a new instance. Waiting for the nick carried in that intent
		// ensures its server load has finished.
		PersonalInfoActivity again = start(PersonalInfoActivity.class, info.getIntent());
		String nick = ((UserDo) info.getIntent().getSerializableExtra(PersonalInfoActivity.KEY_USER)).getNick();
		waitUntil(() -> text(again).contains(nick));
		return again;
	}
}
