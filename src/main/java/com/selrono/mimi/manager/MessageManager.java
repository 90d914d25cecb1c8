/*
 * Marks messages read in the local chat store and lowers the in-memory unread counters in
 * F.unreadMessDo to match. It is reached through getInstance. Both read methods write to ChatDao
 * first and then call reduceUnread, which picks the counter from the sender id.
 */
package com.selrono.mimi.manager;

import com.selrono.mimi.F;
import com.selrono.mimi.Protocol;
import com.selrono.mimi.dao.ChatDao;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.UnreadMessDo;
import com.selrono.mimi.dao.enums.SysUid;

/**
 * 消息已读：把本地聊天记录标为已读，并从 F.unreadMessDo 相应的未读数里减去读掉的条数
 * （系统用户 fuid < F.MAX_SYS_UID 计入 systemCount，其他用户计入 messageCount；
 * 读了"谁看过我"则 lookmeCount 清零）。
 */
public class MessageManager {

	private static MessageManager instance;

	/**
	 * Created lazily, and synchronized so only one instance is ever built.
	 */
	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/** 读了与 fuid 的全部消息 */
	public void readMessage(Integer fuid) {
		ChatDao chatDao = new ChatDao(F.APPLICATION);
		// Counts before marking read, because the count would be zero once readLocalChat has run.
		int count = chatDao.getUnreadMessagesByUid(fuid);
		if (count > 0) {
			chatDao.readLocalChat(fuid);
		}
		// Runs even when count is 0, so the "who viewed me" counter is still cleared for that
		// sender.
		reduceUnread(fuid, count);
	}

	/** 读了 fuid 发来的一条消息（本地记录 _id 为 mid） */
	public void readMessageById(long mid, int fuid) {
		ChatDao chatDao = new ChatDao(F.APPLICATION);
		ChatDo chat = chatDao.getChatById(mid);
		// Only an unread record lowers a counter, so reading the same message twice subtracts
		// once.
		if (chat != null && !chat.getRead()) {
			chatDao.readLocalChatById(mid);
			reduceUnread(fuid, 1);
		}
	}

	private void reduceUnread(int fuid, int count) {
		UnreadMessDo unread = F.unreadMessDo;
		// With no counters loaded, nothing is adjusted.
		if (unread == null) {
			return;
		}
		// Checked before the system test, so the LOOK_ME id always clears lookmeCount rather than
		// lowering systemCount.
		if (fuid == SysUid.LOOK_ME.key) {
			unread.setLookmeCount(0);
		} else if (Protocol.isSysMessage(fuid)) {
			// Clamped at zero. For example, a systemCount of 3 minus 5 read gives 0, not -2.
			unread.setSystemCount(Math.max(0, unread.getSystemCount() - count));
		} else {
			unread.setMessageCount(Math.max(0, unread.getMessageCount() - count));
		}
	}
}
