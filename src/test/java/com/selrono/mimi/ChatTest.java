/*
 * Robolectric tests that drive the app's chat, messages tab, system messages, gift records and
 * new-message notifications against the in-process ApiServer, signing in one user at a time
 * through open(). Incoming IM traffic is injected with EMChatManager.deliver: greet builds a
 * greeting text carrying both sides' ids, nicks and faces, and say builds a "chat" command
 * carrying a ChatDo JSON. Screens started by an activity are picked up by next, which builds the
 * started intent into a controller kept in screens. closeScreens destroys every kept controller
 * after each test and on each user switch. Rows are read back as text through rows, listRows and
 * chatRows. open must run before tapRow, next or back, because those use home.
 */
package com.selrono.mimi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.selrono.mimi.dao.UserDao;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatTextDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.ChatInfoEnum;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.util.JsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.ApiServer;

/** Chat, the messages tab, system messages, gift records and new-message notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Every controller built by open, chatFromProfile and next, in the order built; closeScreens
	 * tears them all down, and back removes just the one it closes.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/**
	 * The current user's main screen; next pauses and stops it when a screen is started from it,
	 * and back restarts and resumes it, so open must have set it before either helper runs.
	 */
	private ActivityController<MainActivity> home;

	/**
	 * Runs after each test and also at the start of open, so only one signed-in user's screens
	 * exist at a time.
	 */
	@After
	public void closeScreens() {
		// Lets queued main-loop work run before the screens it may touch are destroyed.
		TestSupport.idle(0);
		for (ActivityController<? extends Activity> c : screens) {
			c.pause().stop().destroy();
		}
		// Cleared so that a later open or closeScreens does not tear down the same controllers a
		// second time.
		screens.clear();
		// Signs out of the IM so that the next signIn starts from no current user; open then waits
		// for the new "mm"+id to become current.
		EMChatManager.getInstance().logout(null);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void chatTextReachesThePeerAndShowsOnBothSides() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		MainActivity main = open(a);
		// The greeting arrives before any chat is open, so it lands on the messages tab as an
		// unread row.
		greet(b, a, "你好呀");
		TestSupport.idle(100);
		// Row 0 is the only conversation, the one with 小红.
		ChatActivity chat = tapRow(main, 0);
		assertEquals("你好呀", chatRows(chat));
		send(chat, "在吗");
		// The sender's own message is appended under the peer's greeting.
		assertEquals("你好呀\n在吗", chatRows(chat));
		say(b, a, "我在");
		TestSupport.idle(100);
		assertEquals("你好呀\n在吗\n我在", chatRows(chat));
		back(chat);
		// Rows read "unread | nick | last text | time"; after the chat was read, the unread column
		// no longer shows.
		assertEquals("小红 | 我在 | 刚刚", listRows(main));

		// Switches to the peer: open destroys a's screens, clears the local user table and signs b
		// in.
		main = open(b);
		// For b, one message is still unread while the last line is b's own reply.
		assertEquals("1 | 小明 | 我在 | 刚刚", listRows(main));
		chat = tapRow(main, 0);
		assertEquals("你好呀\n在吗\n我在", chatRows(chat));
		back(chat);
		assertEquals("小明 | 我在 | 刚刚", listRows(main));
	}

	@Test
	public void messagesTabListsGreetingsWithUnreadCountsOpensChatsAndSwitchesToNotices() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		int c = TestSupport.addUser(2, "小兰");
		MainActivity main = open(a);
		greet(b, a, "你好");
		greet(b, a, "在吗");
		// Lets b's two greetings settle before c's, so c's greeting is the newest and 小兰 sorts
		// first.
		TestSupport.idle(0);
		greet(c, a, "嗨");
		TestSupport.idle(100);
		// Newest first: 小兰 has one unread greeting and 小红 two, and the row shows the last
		// greeting.
		assertEquals("1 | 小兰 | 嗨 | 刚刚\n2 | 小红 | 在吗 | 刚刚", listRows(main));
		// The badge counts unread greetings: 2 from 小红 plus 1 from 小兰 gives 3.
		assertEquals(3, (int) F.unreadMessDo.getHelloCount());

		// Row 1 is 小红, the older conversation.
		ChatActivity chat = tapRow(main, 1);
		assertEquals(b, (int) ((UserDo) chat.getIntent().getSerializableExtra("UserDo")).getUserId());
		assertEquals("你好\n在吗", chatRows(chat));
		back(chat);
		assertEquals("1 | 小兰 | 嗨 | 刚刚\n小红 | 在吗 | 刚刚", listRows(main));
		// Reading 小红's chat leaves only 小兰's single greeting counted.
		assertEquals(1, (int) F.unreadMessDo.getHelloCount());

		// tv_right switches the tab to its notices panel, and tv_left switches back.
		click(main.findViewById(R.id.tv_right));
		assertEquals(View.GONE, main.findViewById(R.id.ll_message).getVisibility());
		// The raw texts of the panel keep the trailing separator of an empty last text, because
		// rows() is not used here.
		assertEquals("谁看过我 | 系统消息 | 收到的礼物 | ", TestSupport.texts(main.findViewById(R.id.ll_notify)));
		click(main.findViewById(R.id.tv_left));
		assertEquals(View.GONE, main.findViewById(R.id.ll_notify).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_message).getVisibility());
	}

	@Test
	public void systemMessagesShowWithLinksToTheScreensTheyName() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		MainActivity main = open(a);
		ApiServer s = ApiServer.ensureStarted();
		// Links are written as [jump=N]label[/jump]; the expected row below shows the labels that
		// empty-bodied links get.
		s.sendSystemMessage(a, "txt", "开通会员请点[jump=21][/jump]，或去[jump=11]完善资料[/jump]、[jump=12][/jump]", null, null);
		// A second, "rich" message with a sender name.
		s.sendSystemMessage(a, "rich", "星级特权上线了，[jump=22]去看看[/jump]", "小秘书", null);
		TestSupport.idle(100);
		click(main.findViewById(R.id.tv_right));
		click(main.findViewById(R.id.rl_sysNews));
		SysMessageActivity sys = next(main, SysMessageActivity.class);
		ListView list = (ListView) sys.findViewById(R.id.listview);
		// Rows start with the day they were sent, which is today, in yyyy-MM-dd form.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(day + " | 开通会员请点开通VIP，或去完善资料、绑定手机号码\n" + day + " | 星级特权上线了，去看看", rows(list));

		// Fresh row views (no convert view), so their spans and click listeners are built from the
		// adapter.
		View first = list.getAdapter().getView(0, null, list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(BuyVipActivity.class, link(sys, first, "开通VIP"));
		assertEquals(PersonalEditActivity.class, link(sys, first, "完善资料"));
		// For this user the phone-binding link starts no screen.
		assertNull(link(sys, first, "绑定手机号码"));
		assertEquals(BuyPrivilegeActivity.class, link(sys, second, "去看看"));
		// The picture of the rich message opens the promotion screen.
		second.findViewById(R.id.iv_mess_pic).performClick();
		assertEquals(PromotionDetailActivity.class.getName(), shadowOf(sys).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void giftRecordsShowReceivedAndSentGiftsMarkThemReadAndLeadOn() {
		TestSupport.server();
		// Both start with 100 coins, enough for the gifts they buy.
		int a = TestSupport.addUser(1, "小明", "coin", 100);
		int b = TestSupport.addUser(2, "小红", "coin", 100);
		int c = TestSupport.addUser(2, "小兰");
		// b gives a gift 1, and a gives c gift 2.
		TestSupport.api(b, "/api/gift/buy", "tuserId", "" + a, "giftId", "1");
		TestSupport.api(a, "/api/gift/buy", "tuserId", "" + c, "giftId", "2");
		// c marks its received gifts read, so a's sent row shows 已读.
		TestSupport.api(c, "/api/gift/updateRead");
		MainActivity main = open(a);
		click(main.findViewById(R.id.tv_right));
		click(main.findViewById(R.id.rl_gift));
		GiftNotifyActivity gifts = next(main, GiftNotifyActivity.class);
		// The received page (type 1) and the sent page (type 2) load their records separately.
		ListView received = giftList(gifts, 1);
		ListView sent = giftList(gifts, 2);
		// Both pages fill asynchronously; wait until each holds its single record.
		TestSupport.waitUntil(() -> received.getAdapter().getCount() == 1 && sent.getAdapter().getCount() == 1);
		assertTrue(rows(received), rows(received).matches("小红 \\| 送你 \\| 10个咪币的玫瑰 \\| .+ \\| 回赠 \\| 聊天"));
		assertTrue(rows(sent), rows(sent).matches("小兰 \\| 已读 \\| 已送TA \\| 20个咪币的巧克力 \\| .+ \\| 再送 \\| 聊天"));
		// a having opened its received gifts, the sender b sees that record marked read on the
		// server.
		TestSupport.waitUntil(() -> TestSupport.api(b, "/api/gift/record/list", "type", "2").contains("\"isRead\":true"));

		// The buttons of the received row: 回赠 opens the gift shop for b, 聊天 opens the chat, and
		// the row itself opens b's profile.
		View row = received.getAdapter().getView(0, null, received);
		row.findViewById(R.id.tv_send).performClick();
		assertEquals(b, (int) ((UserDo) next(gifts, GiftShopActivity.class).getIntent().getSerializableExtra("UserDo")).getUserId());
		row.findViewById(R.id.tv_chat).performClick();
		assertEquals("小红", ((TextView) next(gifts, ChatActivity.class).findViewById(R.id.title_name)).getText().toString());
		row.findViewById(R.id.friend_item).performClick();
		UserDo shown = (UserDo) next(gifts, PersonalInfoActivity.class).getIntent().getSerializableExtra("UP");
		// The profile is handed b as a UserDo whose IM id is "mm" + the user id.
		assertEquals("mm" + b, shown.getImId());
	}

	@Test
	public void aMessageArrivingOnTheMainScreenIsNotified() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		open(a);
		// notified() also cancels what it finds, so this both checks and clears the state before
		// the message.
		assertFalse(notified());
		say(b, a, "在吗");
		TestSupport.idle(100);
		assertTrue(notified());
	}

	/** A reminded user's sign-in and the operator's system message come through the IM, are kept and are no chats. */
	@Test
	public void onlineAlertsAndSystemMessagesArriveThroughTheIm() {
		ApiServer s = TestSupport.server();
		// A user with no phone and a star privilege ending a day from now.
		int a = TestSupport.addUser(1, "小明", "phone", null, "starEndTime", System.currentTimeMillis() + 86400000L);
		int b = TestSupport.addUser(2, "小红");
		// a asks to be alerted when b comes online.
		TestSupport.api(a, "/api/sns/online/notify", "tuserId", "" + b, "type", "1");
		MainActivity main = open(a);
		// Discards any notification left from signing in, so the next check sees only the online
		// alert.
		notified();
		// b signing in sends a its online alert through the IM.
		TestSupport.api(b, "/api/user/autoLogin");
		TestSupport.idle(100);
		assertTrue(notified());
		s.sendSystemMessage(a, "txt", "为了账号安全，请[jump=12]绑定手机号码[/jump]", null, null);
		TestSupport.idle(100);
		// A system message adds no conversation, so the list stays hidden and reads as empty.
		assertEquals("", listRows(main));
		assertFalse(MiMiApplication.getInstance().getTopUserList().containsKey("mm1"));

		click(main.findViewById(R.id.tv_right));
		click(main.findViewById(R.id.rl_sysNews));
		SysMessageActivity sys = next(main, SysMessageActivity.class);
		ListView list = (ListView) sys.findViewById(R.id.listview);
		// For this phoneless user the same phone-binding link opens the registration step.
		assertEquals(RegisterTwoActivity.class, link(sys, list.getAdapter().getView(0, null, list), "绑定手机号码"));
		back(sys);
		click(main.findViewById(R.id.tab_me));
		click(main.findViewById(R.id.row_online));
		OnlineNotifyActivity online = next(main, OnlineNotifyActivity.class);
		ListView alerts = (ListView) online.findViewById(R.id.lv_list);
		// The alert list becomes visible only once its records have loaded.
		TestSupport.waitUntil(() -> alerts.getVisibility() == View.VISIBLE);
		View row = alerts.getAdapter().getView(0, null, alerts);
		assertTrue(TestSupport.texts(row).contains("小红上线了"));
		row.findViewById(R.id.rl_layout).performClick();
		PersonalInfoActivity profile = next(online, PersonalInfoActivity.class);
		assertEquals(b, (int) ((UserDo) profile.getIntent().getSerializableExtra("UP")).getUserId());
	}

	/** A's texts, photo and voice reach B (files in B's own copies), stay in A's chat; A's banner sells the service. */
	@Test
	public void voiceAndPhotoMessagesReachThePeerAndAreKept() throws Exception {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		open(a);
		// The chat is reached through b's profile, since a has no conversation row yet.
		ChatActivity chat = chatFromProfile(b);
		send(chat, "你好");
		send(chat, "在吗");
		File photo = sendPhoto(chat);
		// a cancelled camera (request 11) starts no crop
		shadowOf(chat).callOnActivityResult(11, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(chat).getNextStartedActivityForResult());
		// Switches the input to the voice button.
		chat.findViewById(R.id.goRich).performClick();
		// The voice recording needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		View voice = chat.findViewById(R.id.voiceButton);
		// A press and release of the voice button records and sends one voice message.
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.idle(100);
		// Regex: the photo row has its text view hidden, so chatRows shows it as [图片], and the
		// voice row shows 语音 with a one-digit length.
		String shown = "你好\n在吗\n\\[图片]\n语音 \\d''";
		assertTrue(chatRows(chat), chatRows(chat).matches(shown));
		// The chat's banner leads to buying VIP.
		click(chat.findViewById(R.id.layout_chat_baoyue));
		assertEquals(BuyVipActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		MainActivity main = open(b);
		// b sees all four of a's messages unread, with the voice message last, shown as [语音].
		TestSupport.waitUntil(() -> listRows(main).equals("4 | 小明 | [语音] | 刚刚"));
		ChatActivity got = tapRow(main, 0);
		assertTrue(chatRows(got), chatRows(got).matches(shown));
		ListView list = (ListView) got.findViewById(R.id.listview);
		// Item 2 is the photo; its ChatDo content JSON names the receiver's local copy.
		String copy = JSON.parseObject(((ChatDo) list.getAdapter().getItem(2)).getContent()).getString("localUrl");
		// The copy lives under b's own IM folder.
		assertTrue(copy, copy.contains("/im/mm" + b + "/"));
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(copy).toPath()));
		// The voice row's content view is tagged with the path of a local file.
		assertTrue(new File((String) list.getAdapter().getView(3, null, list).findViewById(R.id.content).getTag()).isFile());

		// The sender, signed in again, still sees all four messages.
		assertTrue(chatRows(tapRow(open(a), 0)).matches(shown));
	}

	// ---------------------------------------------------------------- rules

	/** In an open chat only its peer's messages show (read at once, not notified); others wait, unread, notified. */
	@Test
	public void anOpenChatShowsOnlyItsPeersMessages() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		int c = TestSupport.addUser(2, "小兰");
		MainActivity main = open(a);
		greet(b, a, "你好");
		TestSupport.idle(100);
		ChatActivity chat = tapRow(main, 0);
		// Clears any notification left from the greeting before the peer writes.
		notified();
		say(b, a, "我在");
		TestSupport.idle(100);
		// A message from the open chat's peer raises no notification.
		assertFalse(notified());
		say(c, a, "打扰了");
		TestSupport.idle(100);
		// A message from anyone else is notified.
		assertTrue(notified());
		// c's message does not show in the chat with b.
		assertEquals("你好\n我在", chatRows(chat));
		// The open chat's messages count as read at once, and c's message stays unread.
		assertEquals(0, EMChatManager.getInstance().getConversation("mm" + b).getUnreadMsgCount());
		assertEquals(1, EMChatManager.getInstance().getConversation("mm" + c).getUnreadMsgCount());
	}

	/** Chatted-with users (pinned when a chat message comes or goes) come before greetings, each newest first. */
	@Test
	public void pinnedChatsComeBeforeGreetingsAndOnlyGreetingsCountForTheBadge() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		int c = TestSupport.addUser(2, "小兰");
		int d = TestSupport.addUser(2, "小芳");
		MainActivity main = open(a);
		greet(b, a, "你好");
		// The pauses give the three greetings distinct times, with 小芳's the newest.
		TestSupport.idle(30);
		greet(c, a, "嗨");
		TestSupport.idle(30);
		greet(d, a, "认识一下");
		TestSupport.idle(100);
		// Row 2 is 小红, the oldest greeting; replying pins that chat.
		ChatActivity chat = tapRow(main, 2);
		send(chat, "你好呀");
		back(chat);
		// A chat message from 小芳 pins her chat too, and it is newer than the reply to 小红.
		say(d, a, "在吗");
		TestSupport.idle(100);
		// Pinned chats come first, newest first, then the remaining greeting; 小红 has no unread
		// column because her chat was read.
		assertEquals("2 | 小芳 | 在吗 | 刚刚\n小红 | 你好呀 | 刚刚\n1 | 小兰 | 嗨 | 刚刚", listRows(main));
		// Only 小兰's greeting is still counted, since 小芳's conversation has become a pinned chat.
		assertEquals(1, (int) F.unreadMessDo.getHelloCount());
	}

	@Test
	public void chatShieldStateComesFromTheServerAndCanBeUndone() {
		TestSupport.server();
		int a = TestSupport.addUser(1, "小明");
		int b = TestSupport.addUser(2, "小红");
		// a reports b with type 0, which the chat reads as a shield, as the wait below shows.
		TestSupport.api(a, "/api/user/report/add", "tuserId", "" + b, "type", "0");
		open(a);
		ChatActivity chat = chatFromProfile(b);
		// The shield state is fetched from the server after the chat opens.
		TestSupport.waitUntil(() -> chat.isShield);
		View menu = openMenu(chat);
		// While shielded, the menu offers only the undo row.
		assertEquals(View.GONE, menu.findViewById(R.id.ll_shield).getVisibility());
		menu.findViewById(R.id.ll_shield_not).performClick();
		TestSupport.waitUntil(() -> !chat.isShield);
		assertEquals(View.VISIBLE, openMenu(chat).findViewById(R.id.ll_shield).getVisibility());
		// Undoing also clears the black flag on the server.
		assertTrue(TestSupport.api(a, "/api/user/report/get", "tuserId", "" + b).contains("\"black\":false"));
	}

	// ---------------------------------------------------------------- helpers

	/** Signs the user in (after signing the previous one out) and opens the main screen's messages tab. */
	private MainActivity open(int userId) {
		// Destroys the previous user's screens and signs out of the IM first.
		closeScreens();
		// Empties the local user table, so the sign-in below starts from no stored user.
		new UserDao(F.APPLICATION).clear();
		TestSupport.signIn(userId);
		// the app's own task, as Android lists it to the app (BaseActivity.onStop asks)
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		// setup() takes the main screen through create, start and resume.
		home = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		screens.add(home);
		// The IM login runs asynchronously; tabs and lists depend on it having finished.
		TestSupport.waitUntil(() -> ("mm" + userId).equals(EMChatManager.getInstance().getCurrentUser()));
		home.get().findViewById(R.id.tab_message).performClick();
		TestSupport.idle(100);
		return home.get();
	}

	/** The chat with the peer, opened from the peer's profile. */
	private ChatActivity chatFromProfile(int peer) {
		Intent profile = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
		// A JSON round trip turns the server's user map into the UserDo the profile screen
		// expects.
		profile.putExtra(PersonalInfoActivity.KEY_USER, JSON.parseObject(JSON.toJSONString(ApiServer.ensureStarted().user(peer)), UserDo.class));
		ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class, profile).setup();
		screens.add(info);
		// Waits until the profile has loaded the peer (nick filled) before tapping its chat
		// button.
		TestSupport.waitUntil(() -> info.get().findViewById(R.id.nick) != null && ((TextView) info.get().findViewById(R.id.nick)).length() > 0);
		click(info.get().findViewById(R.id.tv_chat));
		return next(info.get(), ChatActivity.class);
	}

	/** Picks and crops a picture in the chat, as the gallery and the crop screen answer; the file sent. */
	private static File sendPhoto(ChatActivity chat) throws Exception {
		chat.findViewById(R.id.goPhoto).performClick();
		chat.findViewById(R.id.iv_photo).performClick();
		// Tapping the photo button asks for a picture pick, answered here with a file Uri in the
		// cache directory.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(chat.getCacheDir(), "picked.jpg"))));
		// The picked picture is then sent to a crop screen, whose EXTRA_OUTPUT Uri is where the
		// cropped file is expected.
		ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
		File output = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(output)) {
			// Writes a 300×300 JPEG where the crop screen would have written it.
			Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// Drops the remaining started intents, so later getNextStartedActivity calls see only
		// newer ones.
		shadowOf(chat).clearNextStartedActivities();
		TestSupport.idle(100);
		return output;
	}

	/** Starts (as a controller kept for closing) the screen that the activity started last. */
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		// Screens may be started from asynchronous callbacks, so wait until one has been started.
		TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		// Consumes the started intent, so a later call sees the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The intent's text is the failure message; an intent with no component fails the
		// comparison.
		assertEquals(intent.toString(), screen.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
		// Leaving the main screen pauses and stops it, as Android does, so back can restart it.
		if (from == home.get()) {
			home.pause().stop();
		}
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		screens.add(c);
		TestSupport.idle(100);
		return c.get();
	}

	/** Back from a screen opened from the main screen. */
	private void back(Activity screen) {
		// Finds the controller of the screen, destroys it and drops it from screens; the break
		// ends the loop right after the removal.
		for (ActivityController<? extends Activity> c : screens) {
			if (c.get() == screen) {
				c.pause().stop().destroy();
				screens.remove(c);
				break;
			}
		}
		// Brings the main screen back to the front, which assumes the closed screen was opened
		// from it.
		home.restart().resume();
		TestSupport.idle(100);
	}

	/** Taps a conversation on the messages tab: its user's details come first, then the chat opens. */
	private ChatActivity tapRow(MainActivity main, int position) {
		ListView list = (ListView) main.findViewById(R.id.listView);
		// Builds a fresh row and taps its click area; per the doc comment, the user's details are
		// fetched before the chat opens, so next waits for it.
		list.getAdapter().getView(position, null, list).findViewById(R.id.clickLayout).performClick();
		return next(main, ChatActivity.class);
	}

	/** A tap; the next one waits for the main loop to turn (ButterKnife ignores taps until then). */
	private static void click(View view) {
		view.performClick();
		TestSupport.idle(0);
	}

	/**
	 * Types the text into the input box and taps send.
	 */
	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.chat_editmessage)).setText(text);
		chat.findViewById(R.id.chat_send).performClick();
		TestSupport.idle(100);
	}

	/** What each row of the list shows (rows of a ListAdapter drawn one by one), one row a line. */
	private static String rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			String row = TestSupport.texts(adapter.getView(i, null, list));
			// Joins rows with newlines and drops a trailing " | " left by an empty last text; for
			// example "小红 | 在吗 | 刚刚 | " becomes "小红 | 在吗 | 刚刚".
			out.append(out.length() == 0 ? "" : "\n").append(row.endsWith(" | ") ? row.substring(0, row.length() - 3) : row);
		}
		return out.toString();
	}

	private static String listRows(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.listView);
		// A hidden list, shown when there are no conversations, reads as "".
		return list.getVisibility() == View.VISIBLE ? rows(list) : "";
	}

	/** The chat's messages (without the time lines and the footer for users who may not reply). */
	private static String chatRows(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		StringBuilder out = new StringBuilder();
		// Footer rows are counted by the adapter, so they are subtracted from the loop's bound.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			View content = row.findViewById(R.id.content);
			// A row whose content text view is hidden is a picture and reads as [图片].
			out.append(out.length() == 0 ? "" : "\n").append(content.getVisibility() == View.VISIBLE
					? ((android.widget.TextView) content).getText() : "[图片]");
		}
		return out.toString();
	}

	/** Taps the link text in a system message row; the screen it opens (null when none). */
	private static Class<?> link(Activity screen, View row, String text) {
		TextView view = (TextView) row.findViewById(R.id.tv_mess_txt);
		Spanned shown = (Spanned) view.getText();
		// Finds where the link's text starts in the shown message.
		int at = shown.toString().indexOf(text);
		for (ClickableSpan span : shown.getSpans(at, at + text.length(), ClickableSpan.class)) {
			// Clicks only spans starting exactly at the text, so a span starting earlier in the
			// message is left alone.
			if (shown.getSpanStart(span) == at) {
				span.onClick(view);
			}
		}
		// Consumes the intent the span started; null means the link started nothing.
		Intent started = shadowOf(screen).getNextStartedActivity();
		try {
			return started == null ? null : Class.forName(started.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The list of the gift records page of this type (1 received, 2 sent). */
	private static ListView giftList(GiftNotifyActivity screen, int type) {
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			// The pages of the screen are fragments told apart by their "type" argument.
			if (f.getArguments().getInt("type") == type) {
				return (ListView) f.getView().findViewById(R.id.listview);
			}
		}
		throw new AssertionError("no page of type " + type);
	}

	/** The chat's ⋯ menu. */
	private static View openMenu(ChatActivity chat) {
		chat.findViewById(R.id.iv_search).performClick();
		// The menu is a popup window, found as the application's latest one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Whether BaseActivity.notifyNewMessage made a notification (its content intent) since the last call. */
	private static boolean notified() {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_NO_CREATE returns an existing PendingIntent matching request code 11 and this
		// intent, and null when there is none.
		PendingIntent made = PendingIntent.getActivity(app, 11, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_NO_CREATE);
		if (made != null) {
			// Cancelling the match makes the next call report only notifications made after this
			// one.
			made.cancel();
		}
		return made != null;
	}

	/**
	 * IM user names are "mm" followed by the user id.
	 */
	private static EMMessage message(EMMessage.Type type, int from, int to) {
		EMMessage m = EMMessage.createSendMessage(type);
		m.setFrom("mm" + from);
		m.setTo("mm" + to);
		return m;
	}

	/** The other account greets, as MiMiUtil.sayHello sends it (with both sides' user id, nick and face). */
	private static void greet(int from, int to, String text) {
		EMMessage m = message(EMMessage.Type.TXT, from, to);
		m.addBody(new TextMessageBody(text));
		// Marks the text as a greeting.
		m.setAttribute("info_type", ChatInfoEnum.SAY_HELLO.key);
		// The sender's attributes have no prefix and the receiver's are prefixed "t", giving
		// userId, nick and face, then tuserId, tnick and tface.
		for (String side : new String[]{"", "t"}) {
			Map<String, Object> user = ApiServer.ensureStarted().user(side.isEmpty() ? from : to);
			m.setAttribute(side + "userId", (Integer) user.get("userId"));
			m.setAttribute(side + "nick", (String) user.get("nick"));
			m.setAttribute(side + "face", (String) user.get("face"));
		}
		// Hands the message to the IM as if it came over the network.
		EMChatManager.deliver(m);
	}

	/** The other account sends a text from its chat screen, as ChatActivity.goSendText does. */
	private static void say(int from, int to, String text) {
		// A command message whose action is "chat".
		EMMessage m = message(EMMessage.Type.CMD, from, to);
		m.addBody(new CmdMessageBody("chat"));
		ChatTextDo body = new ChatTextDo();
		body.setContent(text);
		ChatDo chat = new ChatDo();
		// The ChatDo content is itself JSON, that of a ChatTextDo holding the text.
		chat.setContent(JsonUtil.Object2Json(body));
		chat.setCtime(System.currentTimeMillis());
		// uid is the sender and fuid the receiver.
		chat.setUid(from);
		chat.setFuid(to);
		// The plain text and the whole ChatDo travel as attributes beside the body.
		m.setAttribute("message", text);
		m.setAttribute("ChatDo", JsonUtil.Object2Json(chat));
		EMChatManager.deliver(m);
	}
}
