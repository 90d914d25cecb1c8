/*
 * Exercises ChatDao's unread counts, read marking, deletion and conversation list, with the
 * signed-in user fixed as ME, 2001. setUp points F.APPLICATION at the test context, initialises
 * the tables and empties the user store. chat() stores every message with receive set to the
 * opposite of read.
 */
package com.selrono.mimi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatFo;
import com.selrono.mimi.dao.domain.UserDo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoTest {

	private static final int ME = 2001;
	private Context context;
	private ChatDao dao;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		F.APPLICATION = context;
		new BaseDao(context).init();
		new UserDao(context).clear();
		dao = new ChatDao(context);
	}

	/**
	 * An unread row is stored as received and a read one as not received, so a read row here is
	 * one the user sent.
	 */
	private long chat(int fuid, String content, long ctime, boolean read) {
		ChatDo c = new ChatDo();
		c.setUid(ME);
		c.setFuid(fuid);
		c.setContent(content);
		c.setCtime(ctime);
		c.setRead(read);
		c.setReceive(!read);
		c.setState(true);
		return dao.addChat(c);
	}

	@Test
	public void unreadCountsAndReadingAFriendsChat() {
		chat(3001, "在吗", 1000, false);
		chat(3001, "你好", 2000, false);
		chat(3002, "hi", 3000, false);
		long mine = chat(3002, "嗯", 4000, true);
		// 3 is two from 3001 plus one from 3002; the read reply to 3002 does not count.
		assertEquals(3, dao.getUnreadMessages());
		assertEquals(2, dao.getUnreadMessagesByUid(3001));

		// readLocalChat marks only 3001's messages read; getAllChats returns them oldest first.
		dao.readLocalChat(3001);
		assertEquals(0, dao.getUnreadMessagesByUid(3001));
		assertEquals(1, dao.getUnreadMessagesByUid(3002));
		List<ChatDo> chats = dao.getAllChats(ME, 3001);
		assertEquals("在吗", chats.get(0).getContent());
		assertEquals(2000L, (long) chats.get(1).getCtime());
		assertTrue(chats.get(1).getRead());

		dao.removeChat(mine);
		assertEquals(1, dao.getAllChats(ME, 3002).size());
	}

	@Test
	public void conversationListShowsLatestMessagePerFriend() {
		UserDo friend = new UserDo();
		friend.setUserId(3001);
		friend.setNick("小红");
		friend.setFace("http://img.example/3001");
		new UserDao(context).addUser(friend);
		chat(3001, "早", 1000, false);
		chat(3001, "晚安", 5000, false);
		// 3009 has no stored profile and is left out of the list, while fuid 3 appears without
		// one. 3001, latest at 5000, comes before 3 at 3000. News counts the unread messages.
		chat(3009, "没有资料的人", 6000, false);
		chat(3, "头像审核通过", 3000, false);

		List<ChatFo> fos = dao.getChatFos();
		assertEquals(2, fos.size());
		ChatFo f = fos.get(0);
		assertEquals(3001, f.getFuid());
		assertEquals("晚安", f.getContent());
		assertEquals(2, f.getNews());
		assertEquals("小红", f.getFnick());
		ChatFo sys = fos.get(1);
		assertEquals(3, sys.getFuid());
		assertEquals(1, sys.getNews());
	}
}
