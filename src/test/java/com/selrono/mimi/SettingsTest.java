/*
 * Drives the settings, update, phone-binding, verification-picture and location screens through
 * their UI and checks the shared test server afterwards. Each test signs in a fresh user, opens
 * screens with the private click and next helpers, and waits for asynchronous results with
 * waitUntil. It then compares server records, toasts or dialog text with what the screen should
 * have produced. The helpers at the bottom idle the main looper after each click so that posted
 * work runs before the next step. The @After method resets the latest-version entry, so an update
 * offer set by one test does not appear in the next.
 */
package com.selrono.mimi;

import static com.selrono.mimi.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.SysMessageDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.TxLocationDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.ui.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/** Settings, update check, phone binding, verification pictures and location picking. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Each test instance reads the server from TestSupport.server(), so every test talks to the
	 * same ApiServer the app does.
	 */
	private final ApiServer s = server();

	@After
	public void noUpdate() {
		// Sets the latest version back to version 1, "1.0", not forced, with an empty package. The
		// main screen opened by the next test then finds nothing to offer.
		s.setLatestVersion(1, "1.0", "", "", false, new byte[0]);
	}

	// ---- the jobs, from the main screen ----

	@Test
	public void settingsFeedbackPasswordAboutLogout() throws Exception {
		UserDo me = signIn(addUser(1, "设置君"));
		NewMeSettingActivity settings = settings(main());

		click(settings, R.id.tv_report);
		ReportActivity feedback = next(settings, ReportActivity.class);
		assertEquals("意见反馈", text(feedback, R.id.title_name));
		((EditText) feedback.findViewById(R.id.tv_desc)).setText("希望多些同城的人");
		click(feedback, R.id.more);
		waitUntil(() -> "收到您的建议，谢谢支持!".equals(ShadowToast.getTextOfLatestToast()));
		// assertEquals compares with equals, so the stored type must be the Integer 2, not a Long
		// or a String.
		assertRecord(last("feedback", me), "content", "希望多些同城的人", "type", 2);

		click(settings, R.id.tv_alterpwd);
		Activity pwd = next(settings, ForgetPwdActivity.class);
		assertEquals(me.getPhone(), text(pwd, R.id.et_phone));
		click(pwd, R.id.bt_getcode);
		// The test reads the code the server issued for this phone and types it in, so the reset
		// succeeds only if the code round-trips.
		waitUntil(() -> s.checkCode(me.getPhone()) != null);
		((EditText) pwd.findViewById(R.id.et_code)).setText(s.checkCode(me.getPhone()));
		((EditText) pwd.findViewById(R.id.et_pwd)).setText("654321");
		click(pwd, R.id.bt_reg);
		waitUntil(pwd::isFinishing);
		assertEquals("654321", s.user(me.getUserId()).get("password"));

		click(settings, R.id.tv_about);
		assertTrue(texts(next(settings, AboutUsActivity.class).getWindow().getDecorView()).contains("版本号：1.0"));

		click(settings, R.id.tv_logout);
		// The logout step only checks that the confirmation dialog appears; it never confirms it,
		// so the user stays signed in.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认注销"));
	}

	@Test
	public void updateCheckOffersTheNewVersionAndDownloadsIt() throws Exception {
		signIn(addUser(2, "更新君"));
		byte[] apk = "PK newer mimi".getBytes();
		s.setLatestVersion(2, "1.1", "1.1版本", "修复了一些问题", false, apk);
		MainActivity main = main();
		Dialog offer = dialog("1.1版本");
		// The decor view's texts are joined with " | " and a trailing separator: title, notes, the
		// put-off button, then the update button.
		assertEquals("1.1版本 | 修复了一些问题 | 以后再说 | 更新 | ", texts(offer.getWindow().getDecorView()));
		assertTrue(offer.findViewById(R.id.cancle).performClick());
		assertFalse(offer.isShowing());

		NewMeSettingActivity settings = settings(main);
		click(settings, R.id.tv_check_update);
		// Advances the main looper clock by three seconds so that delayed work posted by the
		// update check runs before the dialog is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		dialog("1.1版本").findViewById(R.id.ok).performClick();
		dialog("是否安装新的应用");
		// The download is named "mimi" plus the third argument to setLatestVersion plus ".apk".
		// Here that is mimi1.1版本.apk, and its bytes must equal the package served.
		assertArrayEquals(apk, Files.readAllBytes(new File(F.USER_APK_LOCAL, "mimi1.1版本.apk").toPath()));
	}

	@Test
	public void phoneBindingFromTheSystemMessageLink() {
		UserDo me = signIn(addUser(1, "无号君", "phone", null));
		// The message holds [jump=12]…[/jump] markup. The assertion below expects it shown as
		// plain text with the middle part clickable.
		s.sendSystemMessage(me.getUserId(), "txt", "为了账号安全，请[jump=12]绑定手机号码[/jump]", null, null);
		MainActivity main = main();
		// Waits until the message is stored locally, so the message tab has a row to open.
		waitUntil(() -> new SysMessageDao(main).getAllSysMessage().size() == 1);
		click(main, R.id.tab_message);
		idle(100);
		click(main, R.id.tv_right);
		click(main, R.id.rl_sysNews);
		SysMessageActivity sys = next(main, SysMessageActivity.class);
		assertEquals("为了账号安全，请绑定手机号码", tapLink(sys));
		RegisterTwoActivity bind = next(sys, RegisterTwoActivity.class);
		assertEquals("验证", text(bind, R.id.title_name));
		String phone = newPhone();
		((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
		click(bind, R.id.bt_getcode);
		waitUntil(() -> s.checkCode(phone) != null);
		((EditText) bind.findViewById(R.id.et_code)).setText(s.checkCode(phone));
		click(bind, R.id.bt_reg);
		waitUntil(bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(phone, s.user(me.getUserId()).get("phone"));
		assertEquals(true, s.user(me.getUserId()).get("phoneAuth"));
		click(main, R.id.tab_me);
		// Reopening the me tab reloads the user. The test waits until the locally stored phone
		// matches the one just bound.
		waitUntil(() -> phone.equals(new UserDao(F.APPLICATION).getUser().getPhone()));
		assertTrue(F.user.getPhoneAuth());
	}

	/** Taps the link in the first system message; returns the message's text. */
	private static String tapLink(SysMessageActivity sys) {
		ListView list = (ListView) sys.findViewById(R.id.listview);
		// Builds the first row straight from the adapter. If that row holds no ClickableSpan, the
		// [0] index throws.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_mess_txt);
		((Spanned) row.getText()).getSpans(0, row.length(), ClickableSpan.class)[0].onClick(row);
		return row.getText().toString();
	}

	@Test
	public void verificationPicturesFromTheOwnPage() throws Exception {
		UserDo me = signIn(addUser(2, "认证君"));
		// Writes the server's default_face bytes as a picture in the public pictures folder, so
		// the album pick has an image to use.
		File pic = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "idcard.png");
		pic.getParentFile().mkdirs();
		Files.write(pic.toPath(), s.file("default_face"));
		MainActivity main = main();
		click(main, R.id.tab_me);
		idle(100);
		click(main, R.id.row_idcard);
		PostIdcardActivity idcard = next(main, PostIdcardActivity.class);
		assertEquals("认证状态：未认证", text(idcard, R.id.tv_state));
		upload(idcard);
		assertRecord(last("verifies", me), "type", 2);
		// The picture URL minus the image host prefix is the server's file name. The uploaded
		// bytes must match the picture written above.
		assertArrayEquals(s.file("default_face"), s.file(((String) last("verifies", me).get("picUrl")).substring("http://img.example/".length())));

		click(main, R.id.row_aut);
		PostAutActivity aut = next(main, PostAutActivity.class);
		// Choosing the car row is what makes the next upload a type-4 verification instead of the
		// type-2 identity card.
		click(aut, R.id.rl_car);
		upload(aut);
		assertRecord(last("verifies", me), "type", 4);

		click(main, R.id.tab_recommend);
		click(main, R.id.tab_me);
		// Switching tabs away and back makes the me page reload the user, until its idAuth reads
		// 1.
		waitUntil(() -> Integer.valueOf(1).equals(F.user.getIdAuth()));
		click(main, R.id.row_idcard);
		assertEquals("认证状态：审核中", text(next(main, PostIdcardActivity.class), R.id.tv_state));
	}

	/** Picks the newest picture of the album, uploads it and waits for the screen to close. */
	private static void upload(Activity screen) {
		click(screen, R.id.iv_pic);
		// performClick returns true only if the button has a click listener, so this also asserts
		// that the picker dialog handles the tap.
		assertTrue(dialog().findViewById(R.id.cancle).performClick());
		// The idle lets the chosen picture reach the screen before posting.
		idle(100);
		click(screen, R.id.bt_post);
		waitUntil(screen::isFinishing);
		assertEquals("审核中，请耐心等待!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void locationPickingFromThePartnerCriteria() {
		signIn(addUser(1, "选地君"));
		// The activity is built through a controller so that it can be paused and resumed later,
		// making it show the picked location.
		ActivityController<PersonalWantActivity> c = Robolectric.buildActivity(PersonalWantActivity.class).setup();
		PersonalWantActivity want = c.get();
		new LocationDao(want).initData(want); // what the launcher does at start
		click(want, R.id.locate);
		SetProvinceActivity province = next(want, SetProvinceActivity.class);
		pick(province, "广东");
		assertTrue(province.isFinishing());
		SetCityActivity city = next(province, SetCityActivity.class);
		pick(city, "深圳");
		assertTrue(city.isFinishing());
		// No activity follows the city pick, so no country screen is opened in this flow.
		assertNull(shadowOf(city).getNextStartedActivity());
		c.pause().resume();
		assertEquals("广东", text(want, R.id.locate));
		// provinceId and cityId are static fields. cityId is reset so that later tests in the same
		// process do not inherit the value set here.
		assertEquals(0, SetCountryActivity.provinceId);
		SetCountryActivity.cityId = 0;
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void emptyFeedbackIsRefused() {
		UserDo me = signIn(addUser(2, "空话君"));
		Intent i = new Intent().putExtra("type", "REPORT");
		ReportActivity report = start(ReportActivity.class, i);
		// The "REPORT" type selects the report title, whereas "FEEDBACK" gives the feedback one.
		assertEquals("不良信息举报", text(report, R.id.title_name));
		((EditText) report.findViewById(R.id.tv_desc)).setText("  ");
		click(report, R.id.more);
		assertEquals("真的没有什么话对我说么~", ShadowToast.getTextOfLatestToast());
		// The idle gives any upload time to arrive before the check that the server holds no
		// feedback from this user.
		idle(200);
		assertTrue(s.records("feedback").stream().noneMatch(r -> me.getUserId().equals(r.get("userId"))));
	}

	@Test
	public void phoneBindingOnlyWithTheRightCode() {
		UserDo me = signIn(addUser(2, "错码君", "phone", null));
		Intent link = new Intent().putExtra("verify", true).putExtra("title", "手机验证").putExtra("bt_verify", "验证");
		RegisterTwoActivity bind = start(RegisterTwoActivity.class, link);
		String phone = newPhone();
		((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
		click(bind, R.id.bt_getcode);
		waitUntil(() -> s.checkCode(phone) != null);
		((EditText) bind.findViewById(R.id.et_code)).setText("000000".equals(s.checkCode(phone)) ? "111111" : "000000");
		click(bind, R.id.bt_reg);
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isFinishing());
		assertNull(s.user(me.getUserId()).get("phone"));
	}

	@Test
	public void forcedUpdateCannotBePutOffAndOnlyThisAppIsInstalled() throws Exception {
		signIn(addUser(1, "强更君"));
		// The forced flag is true and the package bytes are not this app, so the install-time
		// check should reject them.
		s.setLatestVersion(3, "2.0", "2.0", "必须更新", true, "PK not this app".getBytes());
		main();
		Dialog offer = dialog("必须更新");
		assertEquals(View.GONE, offer.findViewById(R.id.cancle).getVisibility());
		// A forced offer ignores the back key and stays showing.
		offer.onBackPressed();
		assertTrue(offer.isShowing());
		offer.findViewById(R.id.ok).performClick();
		dialog("是否安装新的应用");
		File apk = new File(F.USER_APK_LOCAL, "mimi2.0.apk");
		assertTrue(apk.exists());
		((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
		assertFalse(apk.exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withNoNewerVersionOnlySettingsSayTheLatestIsInstalled() throws Exception {
		signIn(addUser(2, "最新君"));
		MainActivity main = main();
		// No newer version exists because of the @After reset. Opening the main screen must not
		// toast "up to date"; only the settings check does.
		assertNull(ShadowToast.getTextOfLatestToast());
		NewMeSettingActivity settings = settings(main);
		click(settings, R.id.tv_check_update);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitUntil(() -> "目前是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Clicks the first row whose TxLocationDo has this name, using its position as the id. The
	 * test fails with the name if no row matches.
	 */
	private static void pick(Activity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.locations);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((TxLocationDo) list.getAdapter().getItem(i)).getName())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail(name);
	}

	/**
	 * Opens the me tab, lets it settle, then returns the settings screen started from its settings
	 * row.
	 */
	private static NewMeSettingActivity settings(MainActivity main) {
		click(main, R.id.tab_me);
		idle(100);
		click(main, R.id.row_setting);
		return next(main, NewMeSettingActivity.class);
	}

	private MainActivity main() {
		// The 300 ms idle gives the main screen's startup requests, such as the update check, time
		// to run.
		MainActivity main = start(MainActivity.class, new Intent());
		idle(300);
		return main;
	}

	/** The user's latest record of this kind on the server. */
	private Map<String, Object> last(String kind, UserDo me) {
		// Drops records of other users. The last remaining entry in list order counts as the
		// latest, and the test fails if there is none.
		List<Map<String, Object>> all = s.records(kind);
		all.removeIf(r -> !me.getUserId().equals(r.get("userId")));
		assertFalse("no " + kind, all.isEmpty());
		return all.get(all.size() - 1);
	}

	private static void assertRecord(Map<String, Object> record, Object... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2) {
			// Walks the key/value pairs two at a time and uses the key as the failure message.
			assertEquals(String.valueOf(keyValues[i]), keyValues[i + 1], record.get(keyValues[i]));
		}
	}

	private static void click(Activity a, int id) {
		// Asserting the return value checks that the view has a click listener. The idle then runs
		// what the click posted before the test goes on.
		assertTrue(a.findViewById(id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Waits for a dialog showing this text. */
	private static Dialog dialog(String text) {
		// Waits until the newest dialog is showing and contains the text. An older dialog that is
		// still open but not the newest does not count.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	private static Dialog dialog() {
		// Unlike dialog(String), this does not wait: a dialog must already be showing.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", d);
		assertTrue(d.isShowing());
		return d;
	}
}
