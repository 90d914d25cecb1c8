/*
 * Checks the database DAOs for the recommendation cache, user photos, user wants and system
 * messages. Before each test, setUp runs BaseDao.init on the test application so the tables exist;
 * each test then writes through one DAO and reads back through the same one.
 */
package com.selrono.mimi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrono.mimi.dao.domain.SystemMessage;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.domain.UserPhotoDo;
import com.selrono.mimi.dao.domain.UserWantDo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheAndListDaoTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		new BaseDao(context).init();
	}

	/**
	 * The id field is set to the owning user's id, which is what getUserPhotos and delOldAndinsNew
	 * match on below.
	 */
	private static UserPhotoDo photo(int uid, String url) {
		UserPhotoDo p = new UserPhotoDo();
		p.setId(uid);
		p.setPhotoUrl(url);
		p.setCtime(1L);
		return p;
	}

	@Test
	public void recommendCacheRoundTripsUsersPerPage() {
		RecommendDao dao = new RecommendDao(context);
		UserDo u = new UserDo();
		u.setUserId(2001);
		u.setNick("甲");
		u.setOnline(true);
		// Returns -1 for an empty list or a negative page, and a positive value once something is
		// stored.
		assertEquals(-1, dao.addRecommendCache(Collections.<UserDo>emptyList(), 1));
		assertEquals(-1, dao.addRecommendCache(Arrays.asList(u), -1));
		assertTrue(dao.addRecommendCache(Arrays.asList(u), 1) > 0);

		List<UserDo> page = dao.getRecommendCache(1);
		assertEquals("甲", page.get(0).getNick());
		// The online flag survives the round trip, and a page never stored reads as null rather
		// than an empty list.
		assertEquals(Boolean.TRUE, page.get(0).getOnline());
		assertNull(dao.getRecommendCache(2));
		dao.clearRecommendCache();
		assertNull(dao.getRecommendCache(1));
	}

	@Test
	public void photosAreReplacedPerUserAndKeptWhenNoNewOnesCome() {
		UserPhotoDao dao = new UserPhotoDao(context);
		dao.addUserPhotos(Arrays.asList(photo(7, "a"), photo(7, "b"), photo(8, "c")));
		// Replaces only user 7's two photos with the one given; user 8's photo stays.
		dao.delOldAndinsNew(7, Arrays.asList(photo(7, "d")));
		assertEquals("d", dao.getUserPhotos(7).get(0).getPhotoUrl());
		assertEquals(1, dao.getUserPhotos(7).size());
		assertEquals(1, dao.getUserPhotos(8).size());

		// A null list leaves the user's stored photos as they are.
		dao.delOldAndinsNew(7, null);
		assertEquals(1, dao.getUserPhotos(7).size());
	}

	@Test
	public void wantsAndMessagesAreKeptByTheirKeys() {
		UserWantDao wants = new UserWantDao(context);
		UserWantDo w = new UserWantDo();
		w.setUserId(2001);
		w.setStartAge(20);
		w.setSearchType(1); // not a column of userWant
		assertTrue(wants.addUserWant(w) > 0);
		UserWantDo change = new UserWantDo();
		change.setUserId(2001);
		change.setEndAge(30);
		// An update carrying only endAge keeps the stored startAge of 20.
		wants.updateUserWant(change);
		UserWantDo read = wants.getUserWant(2001);
		assertEquals(Integer.valueOf(20), read.getStartAge());
		assertEquals(Integer.valueOf(30), read.getEndAge());

		SysMessageDao messages = new SysMessageDao(context);
		SystemMessage m = new SystemMessage();
		m.setTxt("欢迎");
		m.setType("txt");
		m.setCtime(5L);
		messages.addSysMessage(m);
		SystemMessage stored = messages.getAllSysMessage().get(0);
		stored.setTxt("已读");
		// updateSysMessage returns the number of changed rows; a second delete of the same id
		// returns false.
		assertEquals(1, messages.updateSysMessage(stored));
		assertEquals("已读", messages.getSysMessage(stored.get_id().intValue()).getTxt());
		assertTrue(messages.deleteSysMessage(stored.get_id().intValue()));
		assertFalse(messages.deleteSysMessage(stored.get_id().intValue()));
	}
}
