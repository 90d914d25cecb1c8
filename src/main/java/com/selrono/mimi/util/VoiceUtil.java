/*
 * Checks for mounted external storage and creates new, empty .amr files under mimi/voice there to
 * hold voice recordings.
 */
package com.selrono.mimi.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 语音消息的录音文件
 */
public class VoiceUtil {

	private static final String TAG = "VoiceUtil";

	public static boolean haveSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 在 SD 卡 mimi/voice 下新建一个录音文件；失败返回 null */
	public static File createVoiceFile() {
		File dir = new File(Environment.getExternalStorageDirectory(), "mimi/voice");
		if (!dir.exists() && !dir.mkdirs()) {
			LogUtil.e(TAG, "不能创建目录 " + dir);
			return null;
		}
		// Names come from the current millisecond. createNewFile returns false if that file
		// already exists, and then null is returned, as for the other failures.
		File file = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
		try {
			return file.createNewFile() ? file : null;
		} catch (IOException e) {
			LogUtil.e(TAG, "不能创建录音文件: " + e.getMessage());
			return null;
		}
	}
}
