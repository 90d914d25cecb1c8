/*
 * Tests UserDao's storage of users: reading back the signed-in user, partial updates, the UserSo
 * lookup cache, and upgrading databases built by older schema versions. setUp runs clear, which
 * empties both the store and the static UserSo cache, so no test sees another test's users.
 */
package com.selrono.mimi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserSo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		new BaseDao(context).init();
		// the UserSo cache is static: start every test from an empty store and cache
		new UserDao(context).clear();
	}

	private static UserDo user(int userId, String nick) {
		UserDo u = new UserDo();
		u.setUserId(userId);
		u.setNick(nick);
		u.setFace("http://img.example/" + userId);
		return u;
	}

	@Test
	public void signedInUserIsSavedAndReadBack() {
		UserDao dao = new UserDao(context);
		dao.addUser(user(2001, "路人"));
		UserDo me = user(2002, "小明");
		me.setIsMe(true);
		me.setToken("t-2002");
		me.setBirth(631152000000L);
		me.setVip(true);
		dao.addUser(me);

		// getUser() without an id returns the row marked isMe, not the first one stored; a height
		// never set reads back as null.
		UserDo read = new UserDao(context).getUser();
		assertEquals(Integer.valueOf(2002), read.getUserId());
		assertEquals("小明", read.getNick());
		assertEquals("t-2002", read.getToken());
		assertEquals(Long.valueOf(631152000000L), read.getBirth());
		assertEquals(Boolean.TRUE, read.getVip());
		assertNull(read.getHeight());
	}

	@Test
	public void updatesChangeOnlyTheGivenUserAndTheFieldsThatAreSet() {
		UserDao dao = new UserDao(context);
		UserDo a = user(2001, "甲");
		a.setHeight(170);
		dao.addUser(a);
		dao.addUser(user(2002, "乙"));

		UserDo change = new UserDo();
		change.setUserId(2001);
		change.setSummary("你好");
		// updateUser writes only the fields that are set and returns 1 changed row, so 2001 keeps
		// its nick and height and 2002 stays without a summary.
		assertEquals(1, dao.updateUser(change));
		dao.updateUserSync(2001, 99L);

		UserDo read = dao.getUser(2001);
		assertEquals("甲", read.getNick());
		assertEquals(Integer.valueOf(170), read.getHeight());
		assertEquals("你好", read.getSummary());
		assertNull(dao.getUser(2002).getSummary());

		// saveOrUpdateUser updates the existing row instead of adding a second one
		dao.saveOrUpdateUser(user(2001, "甲二"));
		assertEquals("甲二", dao.getUser(2001).getNick());
		// Two rows in total: 2001 updated in place and 2002.
		assertEquals(2, dao.db.findAllForList(UserDo.class).size());
	}

	@Test
	public void userSoCacheFollowsTheStore() {
		UserDao dao = new UserDao(context);
		assertNull(dao.getUserSo(2001));
		dao.addUser(user(2001, "甲"));
		UserSo so = new UserDao(context).getUserSo(2001);
		assertEquals("甲", so.getNick());
		assertEquals("http://img.example/2001", so.getFace());

		// a user stored after the cache was built is found through the per-id lookup
		dao.db.insert(user(2003, "丙"));
		assertEquals("丙", dao.getUserSo(2003).getNick());

		// deleteUser also drops the user from the cache, while 2003 stays findable.
		assertTrue(dao.deleteUser(2001));
		assertNull(dao.getUserSo(2001));
		assertEquals("丙", dao.getUserSo(2003).getNick());
	}

	@Test
	public void oldDatabasesAreUpgradedKeepingTheirUsers() {
		String createUser = new BaseDao(context).CREATE_USER;
		// version 1 lacked the last four user columns, version 2 the last three
		String[] firstMissing = {",smsCount", ",onlineNotify"};
		for (int version = 1; version <= 2; version++) {
			// For each old version: close the connection, delete aus.db, create a user table
			// lacking the newer columns, insert one user and set the version number; init must
			// then upgrade it.
			new BaseDao(context).db.getOriginDb().close();
			context.deleteDatabase("aus.db");
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("aus.db"), null);
			// Cutting CREATE_USER just before ",smsCount" or ",onlineNotify" drops that column and
			// every one after it; ");" closes the statement again.
			old.execSQL(createUser.substring(0, createUser.indexOf(firstMissing[version - 1])) + ");");
			old.execSQL("INSERT INTO user (userId, nick, isMe, coin) VALUES (2005, '老用户', 'true', 30)");
			old.setVersion(version);
			old.close();

			UserDao dao = new UserDao(context);
			dao.init();
			UserDo me = dao.getUser();
			assertEquals("v" + version, "老用户", me.getNick());
			assertEquals(Integer.valueOf(30), me.getCoin());
			// Columns added by the upgrade read as null for the old row.
			assertNull(me.getOnlineNotify());
			assertNull(me.getStarLevel());
			// the columns the old versions lacked now take values
			UserDo change = new UserDo();
			change.setUserId(2005);
			change.setSmsCount(5);
			dao.updateUser(change);
			assertEquals("v" + version, Integer.valueOf(5), dao.getUser(2005).getSmsCount());
		}
	}
}
