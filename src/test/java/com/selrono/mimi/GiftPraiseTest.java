package com.selrono.mimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.selrono.mimi.dao.domain.PraiseDo;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.BuyMiCoinActivity;
import com.selrono.mimi.ui.activity.GiftShopActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.PersonalInfoActivity;
import com.selrono.mimi.ui.activity.PhotoBrowserActivity;
import com.selrono.mimi.ui.activity.adapter.PhotoBrowserAdapter;
import com.selrono.mimi.ui.activity.adapter.PraiseAdapter;
import com.selrono.mimi.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import server.ApiServer;

/** The gift shop, the praise tab (lists, praising, notices, unread marks) and adding a photo there. */
@RunWith(RobolectricTestRunner.class)
public class GiftPraiseTest {

	// ---- the jobs ----

	@Test
	public void giftFromAProfileTakesCoinsAndShowsOnTheirProfile() {
		ApiServer s = TestSupport.server();
		int her = woman("小红", "face_a");
		int me = TestSupport.addUser(1, "小明", "coin", 100);
		TestSupport.signIn(me);
		MainActivity main = praiseTab();
		row(list(main, 0), her).findViewById(R.id.clickLayout).performClick();
		ActivityController<PersonalInfoActivity> profile = open(main, PersonalInfoActivity.class);
		profile.get().findViewById(R.id.tv_gift_give).performClick();
		inFront(profile.get());
		profile.pause().stop();
		ActivityController<GiftShopActivity> shop = open(profile.get(), GiftShopActivity.class);
		GridView grid = (GridView) shop.get().findViewById(R.id.gift_list);
		TestSupport.waitUntil(() -> grid.getChildCount() == 6);
		assertEquals("玫瑰 | 10个咪币 | 巧克力 | 20个咪币 | 香水 | 50个咪币 | 项链 | 100个咪币 | 钻戒 | 520个咪币 | 跑车 | 1314个咪币 | ",
				TestSupport.texts(grid));

		grid.getChildAt(1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("赠送礼物 | 巧克力 | 20个咪币 | 赠送 | ", TestSupport.texts(dialog.getWindow().getDecorView()));
		dialog.findViewById(R.id.btn_send).performClick();
		TestSupport.waitUntil(() -> "赠送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
		assertEquals(80, s.user(me).get("coin"));
		Map<String, Object> gift = last(s.records("gifts"));
		assertEquals(List.of(me, her, 2, 1), List.of(gift.get("from"), gift.get("to"), gift.get("giftId"), gift.get("count")));

		shop.get().findViewById(R.id.back).performClick();
		profile.restart().resume();
		TextView count = (TextView) profile.get().findViewById(R.id.gift_rec_count);
		TestSupport.waitUntil(() -> count.getText().toString().equals("(1)"));
		assertEquals("巧克力 | x1 | ", TestSupport.texts(profile.get().findViewById(R.id.gf_gift_rec)));
	}

	@Test
	public void praiseTabListsPagesAndPraises() {
		ApiServer s = TestSupport.server();
		int old = woman("小芳", "face_a", "face_b");
		TestSupport.api(TestSupport.addUser(1, "阿强"), "/api/sns/praise/add", "photoId", "" + photoIds(old).get(0));
		List<Integer> newer = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			newer.add(0, woman("新人" + i, "face_a"));
		}
		int me = TestSupport.addUser(1, "小明");
		TestSupport.signIn(me);
		MainActivity main = praiseTab();
		ListView list = list(main, 0);
		// newest: ten on the first page, the older one on the next
		TestSupport.waitUntil(() -> list.getAdapter().getCount() >= 10);
		assertEquals(newer, users(list).subList(0, 10));
		list.setSelection(list.getCount() - 1);
		TestSupport.waitUntil(() -> users(list).contains(old));
		assertEquals(10, users(list).indexOf(old));
		// hottest: the praised one before the others
		((View) list.getParent().getParent()).findViewById(R.id.tv_right).performClick();
		TestSupport.waitUntil(() -> users(list).contains(old));
		assertTrue(users(list).indexOf(old) < users(list).indexOf(newer.get(0)) || !users(list).contains(newer.get(0)));

		// praise her newest photo: the count and the praisers grow, on the screen and the server
		View row = row(list, old);
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
		row.findViewById(R.id.rl_praise_button).performClick();
		TestSupport.waitUntil(() -> ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString().equals("2"));
		assertEquals(2, ((RecyclerView) row.findViewById(R.id.gf_praise_face)).getAdapter().getItemCount());
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_praise_gift).getVisibility());
		Map<String, Object> praise = last(s.records("praises"));
		assertEquals(List.of(photoIds(old).get(0), me), List.of(praise.get("photoId"), praise.get("userId")));

		// whom I praised
		tab(main, 1);
		ListView notices = list(main, 1);
		((View) notices.getParent().getParent()).findViewById(R.id.tv_right).performClick();
		TestSupport.waitUntil(() -> notices.getAdapter().getCount() == 1);
		assertEquals("小芳 | 赞了1张 | ", TestSupport.texts(notices.getChildAt(0)).replaceAll("\\d{4}-.* \\| ", ""));
	}

	@Test
	public void noticesShowWhoPraisedMeWithUnreadMarks() {
		TestSupport.server();
		int me = woman("小红", "face_a", "face_b");
		int him = TestSupport.addUser(1, "阿强");
		for (int id : photoIds(me)) {
			TestSupport.api(him, "/api/sns/praise/add", "photoId", "" + id);
		}
		TestSupport.signIn(me);
		ActivityController<MainActivity> main = noticesTab();
		ListView notices = list(main.get(), 1);
		TestSupport.waitUntil(() -> notices.getChildCount() == 1);
		assertTrue(TestSupport.texts(notices.getChildAt(0)).startsWith("阿强 | 赞了2张 | "));
		assertEquals(Color.RED, countColour(notices.getChildAt(0)));
		assertEquals(List.of(R.drawable.frame_black, R.drawable.frame_black), frames(notices.getChildAt(0)));

		// the first photo seen in the browser loses its mark
		browse(main, notices.getChildAt(0), 0, b -> {
		});
		assertEquals(List.of(R.drawable.frame_grey, R.drawable.frame_black), frames(notices.getChildAt(0)));
		assertEquals(Color.RED, countColour(notices.getChildAt(0)));

		// whom I praised: nobody
		((View) notices.getParent().getParent()).findViewById(R.id.tv_right).performClick();
		TestSupport.idle(300);
		assertEquals(0, notices.getAdapter().getCount());
	}

	@Test
	public void photoFromTheCameraButtonLandsAmongMyPhotos() throws Exception {
		ApiServer s = TestSupport.server();
		int me = TestSupport.addUser(1, "小明");
		TestSupport.signIn(me);
		MainActivity main = praiseTab();
		main.findViewById(R.id.iv_search).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("拍照 | 从相册选择 | 取消 | ", TestSupport.texts(menu.getContentView()));
		menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		assertFalse(menu.isShowing());

		// the device's picker answers with an image file
		Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
		picked.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// and its cropper writes the square it asks for
		Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		crop(crop);
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);

		TestSupport.waitUntil(() -> "上传成功，等待审核通过".equals(ShadowToast.getTextOfLatestToast()));
		List<String> mine = s.records("photos").stream().filter(p -> p.get("userId").equals(me))
				.map(p -> (String) p.get("photoUrl")).collect(Collectors.toList());
		assertEquals(1, mine.size());
		BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(s.file(mine.get(0).substring("http://img.example/".length()))));
		assertEquals(uploaded.getWidth(), uploaded.getHeight());
	}

	// ---- the rules they rest on ----

	@Test
	public void tooFewCoinsOpensTheCoinStoreWithThePrice() {
		ApiServer s = TestSupport.server();
		int her = woman("小丽", "face_a");
		int me = TestSupport.addUser(1, "小明", "coin", 10);
		TestSupport.signIn(me);
		UserDo target = new UserDo();
		target.setUserId(her);
		GiftShopActivity shop = TestSupport.start(GiftShopActivity.class, new Intent().putExtra("UserDo", target));
		GridView grid = (GridView) shop.findViewById(R.id.gift_list);
		TestSupport.waitUntil(() -> grid.getChildCount() == 6);
		grid.getChildAt(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
		TestSupport.waitUntil(() -> shadowOf(shop).peekNextStartedActivity() != null);
		BuyMiCoinActivity store = TestSupport.next(shop, BuyMiCoinActivity.class);
		assertEquals(20, store.getIntent().getIntExtra("mi_coin", 0));
		assertEquals(10, s.user(me).get("coin"));
		assertTrue(s.records("gifts").stream().noneMatch(g -> g.get("from").equals(me)));
	}

	@Test
	public void praisingTwiceOrOneselfIsRefused() {
		ApiServer s = TestSupport.server();
		int her = woman("小美", "face_a");
		int me = woman("小丽", "face_b");
		int him = TestSupport.addUser(1, "小明");
		TestSupport.signIn(him);
		ListView list = list(praiseTab(), 0);
		View row = row(list, her);
		ListAdapter shown = list.getAdapter();
		PraiseAdapter adapter = (PraiseAdapter) (shown instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) shown).getWrappedAdapter() : shown);
		row.findViewById(R.id.rl_praise_button).performClick();
		TestSupport.waitUntil(() -> ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString().equals("1"));
		row.findViewById(R.id.rl_praise_button).performClick();
		assertFalse(adapter.flag);
		TestSupport.waitUntil(() -> adapter.flag);
		assertEquals("1", ((TextView) row.findViewById(R.id.tv_praise_count)).getText().toString());
		assertEquals(1, s.records("praises").stream().filter(p -> p.get("photoId").equals(photoIds(her).get(0))).count());

		// her own photo, in the browser her profile opens (PRAISE_TYPE 3)
		TestSupport.signIn(me);
		PraisePhotosDo photo = new PraisePhotosDo();
		photo.setId(photoIds(me).get(0));
		photo.setPhotoUrl("http://img.example/face_b");
		PhotoBrowserActivity browser = TestSupport.start(PhotoBrowserActivity.class, new Intent().putExtra("KP", 0)
				.putExtra("LIST", new ArrayList<>(List.of(photo))).putExtra("PRAISE_TYPE", 3).putExtra("PRAISE_USERID", me));
		ViewPager pager = (ViewPager) browser.findViewById(R.id.photo_detail_pic);
		TestSupport.waitUntil(() -> pager.getChildCount() == 1);
		PhotoBrowserAdapter pages = (PhotoBrowserAdapter) pager.getAdapter();
		pager.getChildAt(0).findViewById(R.id.rl_praise_btn).performClick();
		assertFalse(pages.flag);
		TestSupport.waitUntil(() -> pages.flag);
		assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.tv_praise_count).getVisibility());
		assertTrue(s.records("praises").stream().noneMatch(p -> p.get("photoId").equals(photo.getId())));
	}

	@Test
	public void unreadMarksGoOnceSeenAndOnlyNewPraisesMarkAgain() {
		TestSupport.server();
		int me = woman("小红", "face_a", "face_b");
		int him = TestSupport.addUser(1, "阿强");
		List<Integer> mine = photoIds(me);
		TestSupport.api(him, "/api/sns/praise/add", "photoId", "" + mine.get(1));
		TestSupport.signIn(me);
		ActivityController<MainActivity> main = noticesTab();
		ListView notices = list(main.get(), 1);
		TestSupport.waitUntil(() -> notices.getChildCount() == 1);
		assertEquals(List.of(mine.get(1)), unread(him));
		browse(main, notices.getChildAt(0), 0, b -> {
		});
		assertEquals(List.of(), unread(him));
		assertEquals(Color.BLACK, countColour(notices.getChildAt(0)));

		// a new praise marks only its photo when the list loads again; the one seen stays read
		TestSupport.api(him, "/api/sns/praise/add", "photoId", "" + mine.get(0));
		View top = (View) notices.getParent().getParent();
		top.findViewById(R.id.tv_right).performClick();
		TestSupport.idle(100);
		top.findViewById(R.id.tv_left).performClick();
		TestSupport.waitUntil(() -> notices.getChildCount() > 0 && TestSupport.texts(notices.getChildAt(0)).contains("赞了2张"));
		assertEquals(List.of(mine.get(0)), unread(him));
		// seen by paging in the browser
		browse(main, notices.getChildAt(0), 1, b -> ((ViewPager) b.findViewById(R.id.photo_detail_pic)).setCurrentItem(0));
		assertEquals(List.of(), unread(him));
		assertEquals(Color.BLACK, countColour(notices.getChildAt(0)));
	}

	// ---- helpers ----

	/** A woman on the server with the given photos (image keys), her id. */
	private static int woman(String nick, String... photos) {
		int id = TestSupport.addUser(2, nick);
		TestSupport.api(id, "/api/user/update", "photos",
				String.join(",", Arrays.stream(photos).map(p -> "http://img.example/" + p).toArray(String[]::new)));
		return id;
	}

	/** Ids of the user's photos on the server, newest first. */
	private static List<Integer> photoIds(int userId) {
		List<Integer> ids = ApiServer.ensureStarted().records("photos").stream().filter(p -> p.get("userId").equals(userId))
				.map(p -> (Integer) p.get("id")).collect(Collectors.toList());
		Collections.reverse(ids);
		return ids;
	}

	private static MainActivity praiseTab() {
		MainActivity main = TestSupport.start(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_praise).performClick();
		TestSupport.idle(100);
		return main;
	}

	/** The main screen on the praise tab's notices (谁赞过我), with its controller. */
	private static ActivityController<MainActivity> noticesTab() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		main.get().findViewById(R.id.tab_praise).performClick();
		TestSupport.idle(100);
		tab(main.get(), 1);
		return main;
	}

	/** Taps a photo of the notice row, lets the browser load (and do what is given), goes back. */
	private static void browse(ActivityController<MainActivity> main, View row, int photo, Consumer<PhotoBrowserActivity> then) {
		((ViewGroup) row.findViewById(R.id.mygallery)).getChildAt(photo).findViewById(R.id.image).performClick();
		inFront(main.get());
		main.pause().stop();
		ActivityController<PhotoBrowserActivity> browser = open(main.get(), PhotoBrowserActivity.class);
		ViewPager pager = (ViewPager) browser.get().findViewById(R.id.photo_detail_pic);
		TestSupport.waitUntil(() -> pager.getAdapter() != null);
		then.accept(browser.get());
		browser.get().findViewById(R.id.back).performClick();
		browser.pause().stop().destroy();
		main.restart().resume();
		TestSupport.idle(100);
	}

	/** The unread frames of the notice row's photos. */
	private static List<Integer> frames(View row) {
		ViewGroup strip = (ViewGroup) row.findViewById(R.id.mygallery);
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			out.add(shadowOf(strip.getChildAt(i).findViewById(R.id.iv_frame).getBackground()).getCreatedFromResId());
		}
		return out;
	}

	private static Fragment page(MainActivity main, int page) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.praise_pager + ":" + page);
	}

	/** Taps the praise tab's page title (0 照片, 1 通知). */
	private static void tab(MainActivity main, int index) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.praise_tab);
		((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
		TestSupport.idle(100);
	}

	/** The list of the praise tab's page (0 photos, 1 notices). */
	private static ListView list(MainActivity main, int page) {
		return (ListView) page(main, page).getView().findViewById(R.id.listview);
	}

	/** The users of the list's rows, in order. */
	private static List<Integer> users(ListView list) {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof PraiseDo) out.add(((PraiseDo) item).getUserId());
		}
		return out;
	}

	/** The shown row of the user, scrolled to. */
	private static View row(ListView list, int userId) {
		TestSupport.waitUntil(() -> users(list).contains(userId));
		int at = users(list).indexOf(userId);
		list.setSelection(at);
		TestSupport.waitUntil(() -> list.getFirstVisiblePosition() == at);
		return list.getChildAt(0);
	}

	/** The app's task in front, as the device reports it to a screen that stops. */
	private static void inFront(Activity screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = screen.getComponentName();
		shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
	}

	/** Starts the screen the activity started last and keeps its controller. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static List<Integer> unread(int praiserId) {
		String json = PropertiesUtil.getInstance().getString("" + PropertiesUtil.SpKey.unread_photo + praiserId, "[]");
		return JSON.parseArray(json, Integer.class);
	}

	private static int countColour(View row) {
		Spanned count = (Spanned) ((TextView) row.findViewById(R.id.tv_praise_count)).getText();
		return count.getSpans(0, count.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}

	/** What the device's cropper does with the intent: the middle square of the source, at outputX x outputY. */
	private static void crop(Intent crop) throws Exception {
		BufferedImage src = ImageIO.read(new File(crop.getData().getPath()));
		int side = Math.min(src.getWidth(), src.getHeight());
		Image square = src.getSubimage((src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side)
				.getScaledInstance(crop.getIntExtra("outputX", side), crop.getIntExtra("outputY", side), Image.SCALE_SMOOTH);
		BufferedImage out = new BufferedImage(square.getWidth(null), square.getHeight(null), BufferedImage.TYPE_INT_RGB);
		out.getGraphics().drawImage(square, 0, 0, null);
		Uri to = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(out, "jpg", new File(to.getPath()));
	}

	private static <T> T last(List<T> l) {
		return l.get(l.size() - 1);
	}
}
