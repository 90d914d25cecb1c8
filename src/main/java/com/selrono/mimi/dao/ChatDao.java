/*
 * Stores chat rows keyed by uid and fuid, and derives unread counts and the conversation list from
 * them. Unread rows are those whose read column equals the text 'false'. The counting queries
 * match that text directly, while the read methods change it through a ChatDo update with only
 * read set. getChatFos joins the newest rows per contact with per-contact unread counts and with
 * nick and face from UserDao. Ordinary contacts come first, followed by system senders as split by
 * Protocol.isSysMessage's threshold.
 */
package com.selrono.mimi.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selrono.mimi.F;
import com.selrono.mimi.Protocol;
import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.dao.domain.ChatFo;
import com.selrono.mimi.dao.domain.UserSo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天记录
 */
public class ChatDao extends BaseDao {

    public ChatDao(Context context) {
        super(context);
    }

    public long addChat(ChatDo chat) {
        return db.insert(chat);
    }

    /**
     * Returns the conversation oldest first, since ordering by ctime defaults to ascending.
     */
    public List<ChatDo> getAllChats(Integer uid, Integer fuid) {
        return db.findForList(ChatDo.class,
                "uid=? AND fuid=?",
                new String[]{uid.toString(), fuid.toString()},
                "ctime");
    }

    /**
     * Any query error is swallowed and reported as 0. COUNT(*) yields one row, so only the first
     * row is read.
     */
    public int getUnreadMessages() {
        int unreadMessages = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqliteDatabase = db.getOriginDb();
            cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM chat WHERE read='false'", new String[]{});
            while (cursor.moveToNext()) {
                unreadMessages = cursor.getInt(0);
                break;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadMessages;
    }

    /**
     * Filters on fuid only, so rows with any uid are counted.
     */
    public int getUnreadMessagesByUid(Integer fuid) {
        int unreadMessages = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase sqliteDatabase = db.getOriginDb();
            cursor = sqliteDatabase.rawQuery("SELECT COUNT(*) FROM chat WHERE fuid=? AND read='false'", new String[]{fuid.toString()});
            while (cursor.moveToNext()) {
                unreadMessages = cursor.getInt(0);
                break;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadMessages;
    }

    public List<ChatFo> getChatFos() {
        // The IN clause matches any row whose ctime equals some contact's newest ctime, so one
        // fuid can return several rows, ordered newest first.
        List<ChatDo> list = db.findForList(ChatDo.class,
                "ctime IN (SELECT MAX(ctime) FROM CHAT GROUP BY fuid ) AND fuid > " + F.MAX_SYS_UID + " ORDER BY ctime DESC",
                new String[]{});
        if (null == list) return null;

        // Keeps one row per fuid. A fuid's position comes from its first row seen, while a later
        // row with the same fuid replaces the stored value.
        Map<Integer, ChatDo> chatDos = new LinkedHashMap<>();
        for (ChatDo d : list) {
            chatDos.put(d.getFuid(), d);
        }
        List<ChatDo> chatDosList = new ArrayList<>(chatDos.values());
        // System senders are fetched separately, not de-duplicated, and appended after contacts. A
        // fuid equal to F.MAX_SYS_UID matches neither query.
        list = db.findForList(ChatDo.class,
                "ctime IN (SELECT MAX(ctime) FROM CHAT GROUP BY fuid ) AND fuid < " + F.MAX_SYS_UID + " ORDER BY ctime DESC",
                new String[]{});
        if (null != list)
            chatDosList.addAll(list);
        Cursor cursor = null;
        // Tallies unread rows per fuid: three read='false' rows from fuid 1001 give 1001 → 3.
        // Unlike the count methods, a query error here makes the whole method return null.
        Map<Integer, Integer> unreadMessages = new HashMap<>();
        try {
            SQLiteDatabase sqliteDatabase = db.getOriginDb();
            cursor = sqliteDatabase.rawQuery("SELECT fuid FROM CHAT WHERE read='false'", new String[]{});
            while (cursor.moveToNext()) {
                int fuid = cursor.getInt(0);
                Integer messages = unreadMessages.get(fuid);
                if (null == messages)
                    unreadMessages.put(fuid, 1);
                else
                    unreadMessages.put(fuid, messages.intValue() + 1);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        UserDao userDao = new UserDao(F.APPLICATION);
        List<ChatFo> chatFos = new ArrayList<>();
        for (ChatDo d : chatDosList) {
            ChatFo fo = new ChatFo();

            if (Protocol.isSysMessage(d.getFuid())) {
                fo.setContent(d.getContent());
                fo.setCtime(d.getCtime());
                fo.setFuid(d.getFuid());
                fo.setMid(d.get_id());
                // For system senders, news is 0 or 1 from this single row's read flag, not a
                // count.
                fo.setNews(d.getRead() ? 0 : 1);
                fo.setUid(d.getUid());
            } else {
                fo.setContent(d.getContent());
                fo.setCtime(d.getCtime());
                fo.setFuid(d.getFuid());
                fo.setNews(unreadMessages.get(d.getFuid()) == null ? 0 : unreadMessages.get(d.getFuid()));
                fo.setUid(d.getUid());
                UserSo userSo = userDao.getUserSo(d.getFuid());
                // A contact with no local UserSo is logged and left out of the result.
                if (userSo == null) {
                    Log.e("getChats", "cannot find user " + d.getFuid());
                    continue;
                } else {
                    fo.setFface(userSo.getFace());
                    fo.setFnick(userSo.getNick());
                }
            }
            chatFos.add(fo);
        }
        return chatFos;
    }

    /**
     * Marks every unread row of this contact as read, whatever its uid.
     */
    public void readLocalChat(Integer fuid) {
        ChatDo chat = new ChatDo();
        chat.setRead(true);
        db.update(chat, " fuid=? AND read='false'", new String[]{fuid.toString()});
    }

    public void readLocalChatById(Long id) {
        ChatDo chat = new ChatDo();
        chat.setRead(true);
        db.update(chat, "_id=?", new String[]{id.toString()});
    }

    public void updateChatState(Long _id, ChatDo data) {
        db.update(data, "_id=?", new String[]{_id.toString()});
    }

    public void removeChat(Long _id) {
        db.delete(ChatDo.class, "_id=?", new String[]{_id.toString()});
    }


    public ChatDo getChatById(Long id) {
        return db.findForObject(ChatDo.class, "_id=?", new String[]{id.toString()});
    }

    public void removeChats(Integer uid, Integer fuid) {
        db.delete(ChatDo.class, "uid=? AND fuid=?", new String[]{uid.toString(), fuid.toString()});
    }

    public void clear() {
        db.delete(ChatDo.class, "", new String[]{});

    }


}
