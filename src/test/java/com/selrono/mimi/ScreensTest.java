/*
 * Starts each screen of the app in turn inside Robolectric and checks that it comes up, using the
 * extras its starters would put on the intent. Before the loop, a server is set up with a peer who
 * has one photo, and a second user is signed in. The peer's server record is parsed into a UserDo,
 * and one-photo lists are built for the photo screens. Every screen then gets the same signed-in
 * session and stored search option. A screen that throws while starting fails the test under its
 * own class name.
 */
package com.selrono.mimi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.selrono.mimi.dao.domain.PraisePhotosDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;
import com.selrono.mimi.ui.activity.*;
import com.selrono.mimi.util.PropertiesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every screen in the build inflates and binds, started with the extras its starters give. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyScreenStartsWithItsStartersExtras() {
		TestSupport.server();
		int peerId = TestSupport.addUser(2, "小红");
		TestSupport.api(peerId, "/api/user/update", "photos", "http://img.example/face_a");
		TestSupport.signIn(TestSupport.addUser(1, "小明"));
		// Serialising the server's user record with fastjson and parsing it back gives a UserDo
		// with the same fields the app would receive.
		UserDo peer = JSON.parseObject(JSON.toJSONString(server.ApiServer.ensureStarted().user(peerId)), UserDo.class);
		// what NewSearchOptionActivity stores before it opens SearchResultActivity
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.searchOption, "{}");
		UserPhotoDo photo = new UserPhotoDo();
		photo.setPhotoUrl("http://img.example/face_a");
		ArrayList<UserPhotoDo> photos = new ArrayList<>();
		photos.add(photo);
		PraisePhotosDo praised = new PraisePhotosDo();
		praised.setPhotoUrl("http://img.example/face_a");
		ArrayList<PraisePhotosDo> praisedList = new ArrayList<>();
		praisedList.add(praised);

		// The LinkedHashMap starts the screens in the listed order. Each value is a flat key/value
		// array: an even index holds the extra's name and the next index holds its value.
		Map<Class<? extends Activity>, Object[]> screens = new LinkedHashMap<>();
		screens.put(WelcomeActivity.class, new Object[]{});
		screens.put(LoginActivity.class, new Object[]{});
		screens.put(RegisterOneActivity.class, new Object[]{});
		screens.put(RegisterTwoActivity.class, new Object[]{"title", "注册"});
		screens.put(PerfectFaceActivity.class, new Object[]{"context", "免费注册", "register", peer, "go_to_main", false});
		screens.put(ForgetPwdActivity.class, new Object[]{});
		screens.put(MainActivity.class, new Object[]{});
		screens.put(PersonalInfoActivity.class, new Object[]{"UP", peer});
		screens.put(DetailInfoActivity.class, new Object[]{"id", peerId});
		screens.put(ChatActivity.class, new Object[]{"UserDo", peer});
		screens.put(GiftShopActivity.class, new Object[]{"UserDo", peer});
		screens.put(ChooseMateActivity.class, new Object[]{"title_name", "TA的择偶条件", "want", new UserWantDo(), "click", false});
		screens.put(PhotoFlowActivity.class, new Object[]{"KD", photos, "KP", 0});
		screens.put(PhotoBrowserActivity.class, new Object[]{"KP", 0, "LIST", praisedList, "PRAISE_TYPE", 3, "PRAISE_USERID", peerId});
		screens.put(PersonalEditActivity.class, new Object[]{});
		screens.put(PersonalPhotoActivity.class, new Object[]{});
		screens.put(DuBaiActivity.class, new Object[]{});
		screens.put(NewSearchOptionActivity.class, new Object[]{});
		screens.put(SearchResultActivity.class, new Object[]{});
		screens.put(MemberStateActivity.class, new Object[]{});
		screens.put(LookNotifyActivity.class, new Object[]{});
		screens.put(OnlineNotifyActivity.class, new Object[]{});
		screens.put(GiftNotifyActivity.class, new Object[]{});
		screens.put(SysMessageActivity.class, new Object[]{});
		screens.put(BuyVipActivity.class, new Object[]{});
		screens.put(BuyPrivilegeActivity.class, new Object[]{});
		screens.put(BuyMiCoinActivity.class, new Object[]{"mi_coin", 20});
		screens.put(BuyMessengerActivity.class, new Object[]{});
		screens.put(PromotionDetailActivity.class, new Object[]{});
		screens.put(NewMeSettingActivity.class, new Object[]{});
		screens.put(ReportActivity.class, new Object[]{"type", "FEEDBACK"});
		screens.put(AboutUsActivity.class, new Object[]{});
		screens.put(WebViewActivity.class, new Object[]{"title", "游戏推荐", "url", "http://www.example/res/web/aus_wap"});
		screens.put(PostIdcardActivity.class, new Object[]{});
		screens.put(PostAutActivity.class, new Object[]{});
		screens.put(SetProvinceActivity.class, new Object[]{});
		screens.put(SetCityActivity.class, new Object[]{"provinceId", 1});
		screens.put(SetCountryActivity.class, new Object[]{"provinceId", 3, "cityId", 112});
		screens.put(NewFindActivity.class, new Object[]{});
		screens.put(LookmeVipActivity.class, new Object[]{});
		screens.put(LookmeActivity.class, new Object[]{});
		screens.put(SayHelloActivity.class, new Object[]{});
		screens.put(SearchOptionActivity.class, new Object[]{});
		screens.put(PersonalWantActivity.class, new Object[]{});
		screens.put(ChangePassWordActivity.class, new Object[]{});
		screens.put(MobileVerifyActivity.class, new Object[]{});
		screens.put(ImageActivity.class, new Object[]{"source", "http://img.example/face_a"});

		for (Map.Entry<Class<? extends Activity>, Object[]> e : screens.entrySet()) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), e.getKey());
			Object[] extras = e.getValue();
			// The loop steps two at a time and reads extras[i + 1]. An array of odd length would
			// therefore throw ArrayIndexOutOfBoundsException instead of being skipped.
			for (int i = 0; i < extras.length; i += 2) {
				Object v = extras[i + 1];
				// Each cast picks the matching putExtra overload, so numbers and flags arrive as
				// int and boolean extras. In the map above, "KP" 0 becomes getIntExtra-readable
				// and "click" false a boolean extra.
				if (v instanceof Integer) {
					intent.putExtra((String) extras[i], (Integer) v);
				} else if (v instanceof Boolean) {
					intent.putExtra((String) extras[i], (Boolean) v);
				} else if (v instanceof String) {
					intent.putExtra((String) extras[i], (String) v);
				} else {
					// Any other value (the UserDo, the ArrayLists, the UserWantDo) goes in as
					// Serializable. A value that is not Serializable fails here with
					// ClassCastException.
					intent.putExtra((String) extras[i], (Serializable) v);
				}
			}
			Activity screen;
			// The 100 ms idle lets work posted during start run. Any RuntimeException from either
			// step is rethrown as an AssertionError that names the screen.
			try {
				screen = TestSupport.start(e.getKey(), intent);
				TestSupport.idle(100);
			} catch (RuntimeException ex) {
				throw new AssertionError(e.getKey().getSimpleName() + " failed to start", ex);
			}
			// A screen passes if its window is showing or if it has already called finish. So a
			// screen that closes itself while starting still counts as started.
			assertTrue(e.getKey().getSimpleName(), screen.getWindow().getDecorView().isShown() || screen.isFinishing());
		}
	}
}
