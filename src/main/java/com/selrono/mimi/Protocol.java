/*
 * Builds and parses the wire format of a chat connection. Each frame is a 4-byte big-endian length
 * followed by that many payload bytes. Heartbeat and exit signals are bare one-byte frames with no
 * length header. Senders wrap text with stringToProtocol or raw bytes with byteToProtocol, and
 * readers take one frame off an InputStream with getStringByProtocol or getByteByProtocol, both of
 * which decode the header through byteArray2Int. Chat bodies carry inline bracket markup, built by
 * the getChat*Protocol helpers and matched by the precompiled patterns.
 */
package com.selrono.mimi;

import com.selrono.mimi.dao.domain.ChatDo;
import com.selrono.mimi.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class Protocol {
    public static final String AUTH_FAILED = "e";//登录失败
    public static final String AUTH_SUCCESS = "s";//登录成功
    private static final String CHAT_MESSAGE_TITLE = "亲,您有新好友消息";
    /**
     * Matches a whole message of the form [fr uid=… nick=… pic=… summary=…/]. The groups are the
     * numeric uid, a non-empty nick, and a pic and summary that may be empty.
     */
    private static final String friendRegex = "^\\[fr uid=(\\d+?) nick=(.+?) pic=(.*?) summary=(.*?)/]$";

    /**
     * 拍照分享
     */
    private static final String ShareRegex = "^.*\\[url=(.*?)\\?(.*?)](.*?)\\[/url].*$";
    /**
     * The form with a query captures the link before the first '?', the query up to ']', and the
     * link text. This variant captures everything up to ']' as the link, plus the text. Both allow
     * any text around the tag.
     */
    private static final String ShareRegexNotArgs = "^.*\\[url=(.*?)\\](.*?)\\[/url].*$";

    /**
     * 单聊语音
     */
    private static final String voiceRegex = "^\\[voice=(.*?)/]$";

    /**
     * 单聊图片
     */
    private static final String picRegex = "^\\[pic=(.*?)/]$";

    /**
     * 猜拳
     */
    private static final String caiquanRegex = "^.*\\[caiquan=(\\d+?)/]$";

    /**
     * 游戏结果
     **/
    private static final String gameResultRegex = "^.*\\[gr id=(\\d+?) type=(\\d+?)/]$";

    /**
     * 挖鼻屎
     **/
    private static final String wabiRegex = "^\\[wb=(\\d+?)/]$";

    /**
     * The patterns are compiled once and shared. The voice, pic, friend and wabi patterns require
     * the tag to be the entire message, while caiquan and game-result accept leading text, and
     * share accepts text on both sides.
     */
    private static final Pattern sharePattern = Pattern.compile(ShareRegex);
    private static final Pattern sharePatternNotArgs = Pattern.compile(ShareRegexNotArgs);
    private static final Pattern voicePattern = Pattern.compile(voiceRegex);
    private static final Pattern picPattern = Pattern.compile(picRegex);
    private static final Pattern caiquanPattern = Pattern.compile(caiquanRegex);
    private static final Pattern gameResultPattern = Pattern.compile(gameResultRegex);
    private static final Pattern friendPattern = Pattern.compile(friendRegex);
    private static final Pattern wabiPattern = Pattern.compile(wabiRegex);

    /**
     * 字符集
     */
    public static final String CHARSET = "UTF-8";

    /**
     * 是否是系统消息
     */
    public static boolean isSysMessage(int fuid) {
        return fuid < F.MAX_SYS_UID;
    }

    /**
     * createHeart returns this same array instance on every call, so a caller that modifies it
     * changes every later heartbeat.
     */
    private final static byte[] HEART = new byte[]{(byte) 0x82};

    /**
     * 生产心跳包
     */
    public static byte[] createHeart() {
        return HEART;
    }

    /**
     * 判断是否为心跳包
     */
    public static boolean isHeart(byte[] protocol) {
        // Requires an exact one-byte array, so a length-prefixed frame whose first byte is 0x82 is
        // never taken for a heartbeat.
        return protocol != null && protocol.length == 1 && protocol[0] == ((byte) 0x82);
    }

    /**
     * Uses the same one-byte, shared-instance scheme as HEART, with its own marker byte.
     */
    private final static byte[] EXIT = new byte[]{(byte) 0xA8};

    /**
     * 生产退出包
     */
    public static byte[] createExit() {
        return EXIT;
    }

    /**
     * 判断是否为退出包
     */
    public static boolean isExit(byte[] protocol) {
        return protocol != null && protocol.length == 1 && protocol[0] == ((byte) 0xA8);
    }

    /**
     * Encodes big-endian: 300 becomes {0x00, 0x00, 0x01, 0x2C}, and -1 becomes four 0xFF bytes.
     */
    public static byte[] intToByteArray1(int i) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (i >> 24 & 0xFF);
        targets[1] = (byte) (i >> 16 & 0xFF);
        targets[2] = (byte) (i >> 8 & 0xFF);
        targets[3] = (byte) (i & 0xFF);
        return targets;
    }

    /**
     * Reads only b[0..3], so shorter arrays throw ArrayIndexOutOfBoundsException. Masking with
     * 0xff stops a byte such as 0xFF sign-extending to -1 and filling the higher bytes with ones.
     */
    public static int byteArray2Int(byte[] b) {
        return (b[0] & 0xff) << 24 |
                (b[0 + 1] & 0xff) << 16 |
                (b[0 + 2] & 0xff) << 8 |
                b[0 + 3] & 0xff;
    }

    public static String byteArray2String(byte[] arrByte) {
        String str = null;
        try {
            str = new String(arrByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return str;
    }

    /**
     * The header counts UTF-8 bytes, not chars: "hi" gives {0,0,0,2,'h','i'}, while a
     * two-character Chinese string declares a length of 6.
     */
    public static byte[] stringToProtocol(String message) {
        byte[] newArr = null;
        try {
            newArr = new byte[message.getBytes(CHARSET).length + 4];
            System.arraycopy(intToByteArray1(message.getBytes(CHARSET).length), 0, newArr, 0, 4);
            System.arraycopy(message.getBytes(CHARSET), 0, newArr, 4,
                    message.getBytes(CHARSET).length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newArr;
    }

    /**
     * A 3-byte input yields a 7-byte frame starting {0,0,0,3}.
     */
    public static byte[] byteToProtocol(byte[] datas) {
        byte[] newArr = null;
        newArr = new byte[datas.length + 4];
        System.arraycopy(intToByteArray1(datas.length), 0, newArr, 0, 4);
        System.arraycopy(datas, 0, newArr, 4, datas.length);
        return newArr;
    }

    /**
     * A single read must return exactly four header bytes; otherwise the method returns null,
     * including at end of stream, where read gives -1.
     */
    public static String getStringByProtocol(InputStream is) throws IOException {
        byte[] headerBuffer = new byte[4];
        int headerBufferRed = is.read(headerBuffer);
        if (headerBufferRed != 4) {
            return null;
        } else {
            // A negative length skips the loop and yields an empty string.
            int len = byteArray2Int(headerBuffer);
            final int MAX = 1024;
            byte[] buffer = new byte[MAX];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // read may return fewer bytes than asked, so the payload is copied in chunks of at
            // most 1024 bytes. A header of {0,0,0x04,0xB0} (1200) needs at least two reads: 1024,
            // then 176.
            while (len > 0) {
                int n = is.read(buffer, 0, len > MAX ? MAX : len);
                // If the stream ends early, the partial payload is decoded and returned.
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                len -= n;
            }
            String json = new String(out.toByteArray(), CHARSET);
            return json;
        }
    }

    /**
     * 获取 语音 protocol
     */
    public static String getChatVoiceProtocol(String url) {
        return "[voice=" + url + "/]";
    }

    /**
     * 获取 chat pic protocol
     */
    public static String getChatPicProtocol(String url) {
        return "[pic=" + url + "/]";
    }


    /**
     * 获取挖鼻屎协议
     * [wb=2/]
     *
     * @param wabi：1：指定次数
     */
    public static String getChatWabiProtocol(int wabi) {
        // The result matches wabiPattern only for non-negative values, since that group accepts
        // digits alone: 2 gives [wb=2/], but -1 gives [wb=-1/].
        return "[wb=" + wabi + "/]";
    }


    /**
     * Works like getStringByProtocol but returns raw bytes, and a negative length returns null.
     * Initial capacity is capped at 1024, so a large declared length is not pre-allocated.
     */
    public static byte[] getByteByProtocol(InputStream is) throws IOException {
        byte[] headerBuffer = new byte[4];
        int headerBufferRed = is.read(headerBuffer);
        if (headerBufferRed != 4) {
            return null;
        } else {
            int len = byteArray2Int(headerBuffer);
            if (len < 0) {
                return null;
            }
            final int MAX = 1024;
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, MAX));
            byte[] chunk = new byte[MAX];
            int remaining = len;
            while (remaining > 0) {
                int n = is.read(chunk, 0, Math.min(remaining, MAX));
                if (n < 0) {
                    break;
                }
                out.write(chunk, 0, n);
                remaining -= n;
            }
            return out.toByteArray();
        }
    }

    /**
     * 验证消息体
     */
    private static boolean verifyChat(ChatDo message) {
        // Returns false for a null message before any getter runs. Otherwise both user ids and
        // ctime must be at least 1 and the content must not be blank.
        if (null == message || message.getFuid().intValue() < 1
                || message.getUid().intValue() < 1)
            return false;
        else if (message.getCtime() < 1)
            return false;
        else if (StringUtil.isBlank(message.getContent()))
            return false;
        return true;
    }

}
