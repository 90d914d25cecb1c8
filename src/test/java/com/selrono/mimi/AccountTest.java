/*
 * Robolectric tests that run the account flows from WelcomeActivity against an ApiServer obtained
 * through TestSupport.server. They then compare the server's user record with the user saved by
 * UserDao, with F.user and with the chat login. Each step clicks or types into real views, then
 * waits with waitUntil until the server's answer shows up as a toast, a dialog or a started
 * activity. Started intents are read from Robolectric shadows and launched with TestSupport.start,
 * so one screen leads to the next as in the app. The rule tests check refusals one at a time, and
 * the helpers at the end hold the clicking, typing and waiting.
 */
package com.selrono.mimi;

import static com.selrono.mimi.TestSupport.addUser;
import static com.selrono.mimi.TestSupport.idle;
import static com.selrono.mimi.TestSupport.newPhone;
import static com.selrono.mimi.TestSupport.next;
import static com.selrono.mimi.TestSupport.start;
import static com.selrono.mimi.TestSupport.texts;
import static com.selrono.mimi.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.net.okhttp.OkHttpUtils;
import com.selrono.mimi.ui.activity.ForgetPwdActivity;
import com.selrono.mimi.ui.activity.LoginActivity;
import com.selrono.mimi.ui.activity.MainActivity;
import com.selrono.mimi.ui.activity.NewMeSettingActivity;
import com.selrono.mimi.ui.activity.PerfectFaceActivity;
import com.selrono.mimi.ui.activity.RegisterOneActivity;
import com.selrono.mimi.ui.activity.RegisterTwoActivity;
import com.selrono.mimi.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import server.ApiServer;

/**
 * The account: sign-in, quick and phone registration, forgotten password, QQ/WeChat sign-in,
 * logout and session expiry, each run from the launcher; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	// ------------------------------------------------------------------ jobs

	@Test
	public void signInOpensTheMainScreenAndStoresTheUser() {
		// Each test begins with TestSupport.server and takes its users from it. Users made with
		// addUser sign in with "123456", as the reset-refusal test confirms by reading the stored
		// password.
		ApiServer s = TestSupport.server();
		int id = addUser(1, "阿明");
		LoginActivity login = loginScreen();
		Intent main = signIn(login, phoneOf(id), "123456");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// Sign-in finishes the login screen, and the token stored locally must equal the server's
		// current token.
		assertTrue(login.isFinishing());
		assertEquals(s.user(id).get("token"), new UserDao(login).getUser().getToken());
		assertEquals(Integer.valueOf(id), F.user.getUserId());
	}

	@Test
	public void quickRegistrationMakesAnAccountWithTheChosenProfileAndAvatar() throws IOException {
		ApiServer s = TestSupport.server();
		// An 8x8 PNG is written to the public Pictures folder before the avatar step.
		putPicture();
		WelcomeActivity w = welcome();
		click(w, R.id.bt_fast_reg);
		RegisterOneActivity one = next(w, RegisterOneActivity.class);
		fillProfile(one, "小芳");
		click(one, R.id.tv_next);
		PerfectFaceActivity face = next(one, PerfectFaceActivity.class);
		// with no camera the error shows and no progress dialog stays
		click(face, R.id.big_face);
		click(ShadowDialog.getLatestDialog(), R.id.ok);
		waitUntil(() -> "没有可用的相机".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		uploadAvatar(face);
		click(face, R.id.tv_enter_into);
		// The account dialog is recognised by its tv_context view, so an earlier dialog without
		// that view does not end the wait.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_context) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		int id = new UserDao(face).getUser().getUserId();
		Map<String, Object> u = s.user(id);
		// The dialog must show the new id and the password the server generated, which is read
		// back from the server's record.
		assertTrue(texts(done.getWindow().getDecorView()).contains("账号为" + id + "，密码为" + u.get("password") + "。"));
		assertEquals("小芳", u.get("nick"));
		// Sex 2 comes from the girl_sex_layout click in fillProfile.
		assertEquals(2, u.get("sex"));
		assertProfileAsShown(one, u);
		assertEquals(u.get("face"), new UserDao(face).getUser().getFace());
		// The image host prefix is cut off the avatar URL, and the rest must name a file the
		// server stored.
		assertNotNull(s.file(((String) u.get("face")).substring("http://img.example/".length())));
		assertEquals(u.get("token"), new UserDao(face).getUser().getToken());
		click(done, R.id.tv_enter_into);
		// opens checks only the started intent; the main screen is not launched.
		opens(face, MainActivity.class);
	}

	@Test
	public void phoneRegistrationChecksTheCodeThenTakesTheProfileAndAvatar() throws IOException {
		ApiServer s = TestSupport.server();
		putPicture();
		String phone = newPhone();
		WelcomeActivity w = welcome();
		click(w, R.id.bt_phone_reg);
		RegisterTwoActivity two = next(w, RegisterTwoActivity.class);
		// sendCode returns the code the server issued for this phone.
		String code = sendCode(two, phone);
		// The wrong code is one that differs from the real one: if the server sent "000000" the
		// test types "111111", otherwise it types "000000".
		type(two, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(two, R.id.et_pwd, "abc123");
		assertEquals("验证码错误", toastAfter(two, R.id.bt_reg));
		type(two, R.id.et_code, code);
		click(two, R.id.bt_reg);
		// With the right code the app starts RegisterOneActivity, which the test launches from the
		// intent that was sent.
		RegisterOneActivity one = start(RegisterOneActivity.class, started(two));
		// On the phone route the type extra is 1; the default 0 would show that the extra is
		// missing.
		assertEquals(1, one.getIntent().getIntExtra("type", 0));
		fillProfile(one, "阿强");
		click(one, R.id.tv_next);
		PerfectFaceActivity face = start(PerfectFaceActivity.class, started(one));
		// When the avatar screen opens, the account already exists: UserDao holds its id, and the
		// server has the phone, password and profile.
		int id = new UserDao(face).getUser().getUserId();
		Map<String, Object> u = s.user(id);
		assertEquals(phone, u.get("phone"));
		assertEquals("abc123", u.get("password"));
		assertEquals("阿强", u.get("nick"));
		assertProfileAsShown(one, u);
		assertEquals(u.get("token"), F.user.getToken());
		// the account exists now, so the avatar goes to the profile at once
		uploadAvatar(face);
		// Waits until the server's record gains a face URL.
		waitUntil(() -> s.user(id).get("face") != null);
		click(face, R.id.tv_enter_into);
		opens(face, MainActivity.class);
	}

	@Test
	public void forgottenPasswordFromLoginSetsTheNewPassword() {
		TestSupport.server();
		int id = addUser(1, "阿明");
		LoginActivity login = loginScreen();
		click(login, R.id.tv_forget);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		// resetPassword waits for the reset screen to finish, which leaves the login screen in
		// front.
		resetPassword(forget, phoneOf(id), "newpass1");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_phone, phoneOf(id));
		type(login, R.id.et_pwd, "123456");
		// The old password is now refused, and the login screen stays open.
		assertEquals("密码错误", toastAfter(login, R.id.bt_login));
		assertFalse(login.isFinishing());
		assertEquals(MainActivity.class.getName(), signIn(login, phoneOf(id), "newpass1").getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordFromSettingsEndsTheSession() {
		ApiServer s = TestSupport.server();
		int id = addUser(1, "阿明");
		TestSupport.signIn(id);
		// TestSupport.signIn has stored a session, so the welcome screen goes straight to
		// MainActivity.
		NewMeSettingActivity settings = settings(next(welcome(), MainActivity.class));
		click(settings, R.id.tv_alterpwd);
		ForgetPwdActivity forget = next(settings, ForgetPwdActivity.class);
		// Opened from settings, the reset screen is already filled with the signed-in user's
		// phone.
		assertEquals(phoneOf(id), ((TextView) forget.findViewById(R.id.et_phone)).getText().toString());
		resetPassword(forget, phoneOf(id), "newpass2");
		// A password reset clears the user's token on the server.
		assertNull(s.user(id).get("token"));
		// the old session's next call is answered with relogin
		click(settings, R.id.tv_logout);
		click(ShadowDialog.getLatestDialog(), R.id.ok);
		// Confirming logout with the dropped token ends with the login screen started and the
		// settings screen finished.
		LoginActivity login = start(LoginActivity.class, started(settings));
		assertTrue(settings.isFinishing() && !login.isFinishing());
	}

	@Test
	public void qqSignInOfAKnownAccountOpensTheMainScreen() {
		ApiServer s = TestSupport.server();
		String openId = "QQ" + newPhone();
		// The QQ openid stored under QQ_openid in the sharesdk preferences is the one addUser
		// links to the new account, so the QQ button signs that user straight in.
		RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk", 0).edit().putString("QQ_openid", openId).commit();
		int id = addUser(2, "小丽", "qq", openId);
		WelcomeActivity w = welcome();
		click(w, R.id.bt_qq);
		assertEquals(MainActivity.class.getName(), started(w).getComponent().getClassName());
		assertEquals(Integer.valueOf(id), new UserDao(w).getUser().getUserId());
		assertEquals(s.user(id).get("token"), F.user.getToken());
	}

	@Test
	public void weChatSignInOfAnUnknownAccountRegistersIt() {
		ApiServer s = TestSupport.server();
		WelcomeActivity w = welcome();
		click(w, R.id.bt_wechat);
		// For an unknown WeChat account the app opens RegisterOneActivity, and its name extra
		// fills the nick field.
		RegisterOneActivity one = start(RegisterOneActivity.class, started(w));
		String name = one.getIntent().getStringExtra("name");
		assertEquals(name, ((TextView) one.findViewById(R.id.et_nick)).getText().toString());
		fillProfile(one, "阿微");
		click(one, R.id.tv_next);
		PerfectFaceActivity face = start(PerfectFaceActivity.class, started(one));
		Map<String, Object> u = s.user(new UserDao(face).getUser().getUserId());
		// The openid the sign-in left in the sharesdk preferences must be the one saved as the
		// user's wechat field.
		String openId = RuntimeEnvironment.getApplication().getSharedPreferences("sharesdk", 0).getString("Wechat_openid", null);
		assertEquals(openId, u.get("wechat"));
		assertEquals("阿微", u.get("nick"));
		assertEquals(u.get("token"), F.user.getToken());
		click(face, R.id.tv_enter_into);
		opens(face, MainActivity.class);
	}

	@Test
	public void logoutForgetsTheSessionEverywhereAndOpensTheWelcomeScreen() {
		ApiServer s = TestSupport.server();
		int id = addUser(1, "阿明");
		TestSupport.signIn(id);
		MainActivity main = next(welcome(), MainActivity.class);
		// Waits for the chat login as "mm" followed by the user id, so logout has a chat session
		// to end.
		waitUntil(() -> ("mm" + id).equals(EMChatManager.getInstance().getCurrentUser()));
		NewMeSettingActivity settings = settings(main);
		click(settings, R.id.tv_logout);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog warns the user to remember the account and password.
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("请确保已记住账号密码"));
		click(confirm, R.id.ok);
		Intent welcome = started(settings);
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		// Logout clears the server token, the chat user, the stored user and F.user, and finishes
		// both the main and settings screens.
		assertNull(s.user(id).get("token"));
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertNull(new UserDao(settings).getUser());
		assertNull(F.user);
		assertTrue(main.isFinishing() && settings.isFinishing());
		// the welcome screen now offers the sign-in choices instead of the main screen
		assertNotNull(start(WelcomeActivity.class, welcome).findViewById(R.id.bt_login));
	}

	@Test
	public void anExpiredSessionOpensTheLoginScreenAndSigningInAgainStays() {
		ApiServer s = TestSupport.server();
		int id = addUser(1, "阿明");
		TestSupport.signIn(id);
		// The token expires before the main screen opens, so each of its calls meets a dead
		// session.
		s.expireToken(id);
		MainActivity main = next(welcome(), MainActivity.class);
		settle();
		// each of the main screen's calls is answered with relogin and opens the login screen
		Intent relogin = started(main);
		// getNextStartedActivity removes each intent it returns, so the loop reads every started
		// screen once and stops when none is left.
		for (Intent i = relogin; i != null; i = shadowOf(main).getNextStartedActivity()) {
			assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		}
		LoginActivity login = start(LoginActivity.class, relogin);
		// Signing in again starts MainActivity, which is launched and settled; no further screen
		// may be started after that.
		MainActivity again = start(MainActivity.class, signIn(login, phoneOf(id), "123456"));
		settle();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertFalse(again.isFinishing());
		assertEquals(s.user(id).get("token"), F.user.getToken());
	}

	// ------------------------------------------------------------------ rules

	@Test
	public void signInRefusesEmptyFieldsPasswordsOutside6To12AndWrongAccounts() {
		ApiServer s = TestSupport.server();
		// Two users are created directly on the server, with 13- and 12-character passwords.
		Map<String, Object> fields = new HashMap<>();
		fields.put("sex", 1);
		fields.put("nick", "阿明");
		fields.put("birth", 631152000000L);
		fields.put("phone", newPhone());
		int long13 = s.addUser(fields, "abcdefghijklm");
		fields.put("phone", newPhone());
		int long12 = s.addUser(fields, "abcdefghijkl");
		LoginActivity login = loginScreen();
		// Each row holds a phone, a password and the expected toast: an empty phone, an empty
		// password, 5 characters, 13 characters, a wrong 12-character password and an unknown
		// phone.
		String[][] cases = {
				{"", "123456", "请输入手机号码/账号"},
				{phoneOf(long12), "", "密码不能为空"},
				{phoneOf(long12), "12345", "请输入6-12位的密码"},
				{phoneOf(long13), "abcdefghijklm", "请输入6-12位的密码"},
				{phoneOf(long12), "abcdefghijkx", "密码错误"},
				{newPhone(), "123456", "该账号不存在"}};
		for (String[] c : cases) {
			type(login, R.id.et_phone, c[0]);
			type(login, R.id.et_pwd, c[1]);
			// The assertion message names the inputs, so a failing row can be told apart.
			assertEquals(c[0] + "/" + c[1], c[2], toastAfter(login, R.id.bt_login));
		}
		assertNull(shadowOf(login).getNextStartedActivity());
		// The 13-character password is correct on the server, yet sign-in with it is refused and
		// that user never receives a token.
		assertNull(s.user(long13).get("token"));
		// 12 characters is still allowed
		signIn(login, phoneOf(long12), "abcdefghijkl");
	}

	@Test
	public void quickRegistrationPromptsForTheFirstMissingFieldAndTheAgreement() {
		TestSupport.server();
		WelcomeActivity w = welcome();
		click(w, R.id.bt_fast_reg);
		RegisterOneActivity one = next(w, RegisterOneActivity.class);
		// The prompts are listed in the order the screen checks the fields. fill[i] answers prompt
		// i, so each click on next must report the first field still missing.
		String[] prompts = {"请选择您的性别", "请选择您的出生日期", "请选择您的学历", "请选择您的婚姻状况", "请选择您的工作地区",
				"请选择您的月收入", "昵称不能为空哦"};
		Runnable[] fill = {() -> click(one, R.id.boy_sex_layout), () -> pickBirth(one), () -> pick(one, R.id.tv_edu, 0),
				() -> pick(one, R.id.tv_marry, 0), () -> pick(one, R.id.tv_city, 0), () -> {
					pick(one, R.id.tv_income, 0);
					// A nick of two spaces is set before the last prompt, which shows that a blank
					// nick counts as empty.
					setNick(one, "  ");
				}, () -> setNick(one, "小芳")};
		for (int i = 0; i < prompts.length; i++) {
			assertEquals(prompts[i], toastAfter(one, R.id.tv_next));
			fill[i].run();
		}
		// The agreement box starts ticked, so this click unticks it.
		click(one, R.id.agree_btn);
		assertEquals("请先同意用户协议", toastAfter(one, R.id.tv_next));
		assertNull(shadowOf(one).getNextStartedActivity());
		// agreeing in the agreement's dialog ticks the box again
		click(one, R.id.message);
		click(ShadowDialog.getLatestDialog(), R.id.ok);
		click(one, R.id.tv_next);
		opens(one, PerfectFaceActivity.class);
	}

	@Test
	public void phoneRegistrationRefusesBadPhonesTakenPhonesAndBadPasswords() {
		TestSupport.server();
		int taken = addUser(1, "阿明");
		WelcomeActivity w = welcome();
		click(w, R.id.bt_phone_reg);
		RegisterTwoActivity two = next(w, RegisterTwoActivity.class);
		// "12345" fails the phone format, and the taken phone is refused; the code request fails
		// in both cases.
		type(two, R.id.et_phone, "12345");
		assertEquals("手机号码格式错误", toastAfter(two, R.id.bt_getcode));
		type(two, R.id.et_phone, phoneOf(taken));
		assertEquals("该手机号已注册", toastAfter(two, R.id.bt_getcode));
		String phone = newPhone();
		String code = sendCode(two, phone);
		type(two, R.id.et_pwd, "abc123");
		assertEquals("验证码不能为空", toastAfter(two, R.id.bt_reg));
		type(two, R.id.et_code, code);
		// Five and thirteen characters lie just outside the 6 to 12 range.
		for (String pwd : new String[]{"abc12", "abcdefghijklm"}) {
			type(two, R.id.et_pwd, pwd);
			assertEquals("请设置6-12位的密码", toastAfter(two, R.id.bt_reg));
		}
		assertNull(shadowOf(two).getNextStartedActivity());
		// After all the refusals, the server still holds the same code for the phone.
		assertEquals(code, ApiServer.ensureStarted().checkCode(phone));
	}

	@Test
	public void passwordResetRefusesUnknownPhonesWrongCodesAndBadPasswords() {
		ApiServer s = TestSupport.server();
		int id = addUser(1, "阿明");
		LoginActivity login = loginScreen();
		click(login, R.id.tv_forget);
		ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
		type(forget, R.id.et_phone, newPhone());
		assertEquals("该手机号未注册", toastAfter(forget, R.id.bt_getcode));
		String code = sendCode(forget, phoneOf(id));
		type(forget, R.id.et_code, code);
		type(forget, R.id.et_pwd, "abcdefghijklm");
		assertEquals("请设置6-12位的密码", toastAfter(forget, R.id.bt_reg));
		type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		type(forget, R.id.et_pwd, "newpass3");
		assertEquals("验证码错误", toastAfter(forget, R.id.bt_reg));
		assertFalse(forget.isFinishing());
		// None of the refused attempts changed the stored password.
		assertEquals("123456", s.user(id).get("password"));
	}

	// ------------------------------------------------------------------ helpers

	private static WelcomeActivity welcome() {
		// The launcher is started with an empty intent.
		return start(WelcomeActivity.class, new Intent());
	}

	private static LoginActivity loginScreen() {
		WelcomeActivity w = welcome();
		click(w, R.id.bt_login);
		return next(w, LoginActivity.class);
	}

	private static NewMeSettingActivity settings(MainActivity main) {
		// The settings screen is reached through the me tab and its setting row.
		click(main, R.id.tab_me);
		click(main, R.id.row_setting);
		return next(main, NewMeSettingActivity.class);
	}

	/** Waits until every call is answered and its answer handled. */
	private static void settle() {
		// Both conditions are needed. A finished call's answer is still handled on the main
		// looper, so either condition alone can leave work pending.
		waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().getDispatcher().getRunningCallCount() == 0
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The activity has started that screen (it is not started here: its calls would outlive the test). */
	private static void opens(Activity from, Class<? extends Activity> screen) {
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	private static String phoneOf(int userId) {
		// The phone is read from the server's record, so users made by addUser need no phone of
		// the test's own.
		return (String) ApiServer.ensureStarted().user(userId).get("phone");
	}

	private static void click(Activity a, int id) {
		// Each click is followed by TestSupport.idle(30) before the test goes on.
		a.findViewById(id).performClick();
		idle(30);
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle(30);
	}

	/**
	 * Text is set directly, without a click or idling; the next click reads it.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The toast that a click on the view brings (a server's answer is waited for). */
	private static String toastAfter(Activity a, int id) {
		// The toast shadow is reset first, so an older toast is not taken as this click's answer.
		ShadowToast.reset();
		click(a, id);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The next screen the activity starts, waiting for the server's answer. */
	private static Intent started(Activity a) {
		// A one-element array carries the intent out of the lambda. getNextStartedActivity removes
		// the intent it returns, so each started intent is returned once.
		Intent[] got = new Intent[1];
		waitUntil(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
		return got[0];
	}

	private static Intent signIn(LoginActivity login, String phone, String pwd) {
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pwd, pwd);
		click(login, R.id.bt_login);
		return started(login);
	}

	/** Types the phone, asks for a check code and returns the one the server sent. */
	private static String sendCode(Activity a, String phone) {
		type(a, R.id.et_phone, phone);
		click(a, R.id.bt_getcode);
		// The code button is disabled once the request is answered, and only then is the server's
		// code read.
		waitUntil(() -> !a.findViewById(R.id.bt_getcode).isEnabled());
		return ApiServer.ensureStarted().checkCode(phone);
	}

	private static void resetPassword(ForgetPwdActivity forget, String phone, String pwd) {
		type(forget, R.id.et_code, sendCode(forget, phone));
		type(forget, R.id.et_pwd, pwd);
		click(forget, R.id.bt_reg);
		// The reset screen finishing marks a successful reset.
		waitUntil(forget::isFinishing);
	}

	private static void putPicture() throws IOException {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// try-with-resources closes the stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void uploadAvatar(PerfectFaceActivity face) {
		// The reset means the wait below cannot end on an earlier upload's toast.
		ShadowToast.reset();
		click(face, R.id.bt_photo);
		waitUntil(() -> "上传成功！审核中".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Fills RegisterOneActivity through its pickers, taking other rows than the first for city and income. */
	private static void fillProfile(RegisterOneActivity one, String nick) {
		// Girl is chosen here, and the server stores it as sex 2.
		click(one, R.id.girl_sex_layout);
		pickBirth(one);
		pick(one, R.id.tv_edu, 0);
		pick(one, R.id.tv_marry, 0);
		pick(one, R.id.tv_city, 1);
		// Income row 2 is the entry IncomeEnum.C, which assertProfileAsShown expects.
		pick(one, R.id.tv_income, 2);
		setNick(one, nick);
	}

	private static void pickBirth(RegisterOneActivity one) {
		click(one, R.id.tv_birth);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in updateDate, so 4 is May and the field shows 1992年5月7日.
		date.updateDate(1992, 4, 7);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		idle(30);
		assertEquals("1992年5月7日", ((TextView) one.findViewById(R.id.tv_birth)).getText().toString());
	}

	/** Opens the field's picker, drags its (first) wheel rows down the list and confirms. */
	private static void pick(RegisterOneActivity one, int field, int rows) {
		click(one, field);
		Dialog d = ShadowDialog.getLatestDialog();
		// Pickers that have a province wheel drag that wheel; the others drag the first child of
		// citypicker.
		View wheel = d.findViewById(R.id.province);
		if (wheel == null) {
			wheel = ((ViewGroup) d.findViewById(R.id.citypicker)).getChildAt(0);
		}
		// Each row is taken as 36dp high. At density 1 with rows 2, the drag goes up from y 100 to
		// y 28.
		float y = 100, unit = 36 * wheel.getResources().getDisplayMetrics().density;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - rows * unit, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - rows * unit, 0));
		click(d, R.id.btn_pos);
	}

	private static void setNick(RegisterOneActivity one, String nick) {
		click(one, R.id.nickLayout);
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_nick)).setText(nick);
		click(d, R.id.btn_pos);
	}

	/** The server holds the city and income the registration screen showed. */
	private static void assertProfileAsShown(RegisterOneActivity one, Map<String, Object> u) {
		LocationDao places = new LocationDao(one);
		// The city shown is the province name followed by the city name, both looked up from the
		// codes the server stored.
		String city = places.getLocation((Integer) u.get("proCode")).getName() + places.getLocation((Integer) u.get("cityCode")).getName();
		assertEquals(((TextView) one.findViewById(R.id.tv_city)).getText().toString(), city);
		// The income shown must be the value of the enum entry whose key the server stored.
		assertEquals(((TextView) one.findViewById(R.id.tv_income)).getText().toString(), IncomeEnum.getIncome((Integer) u.get("income")).value);
		assertEquals(IncomeEnum.C.key, u.get("income"));
	}
}
