/*
 * Holds process-wide static state read and written across the app: the application context and
 * channel set at startup, the logged-in user, connection flags, the socket endpoint, image
 * compression limits, local storage paths and the last foreground state. The fields are plain
 * statics with no synchronization, so which thread changes them is up to the callers.
 */
package com.selrono.mimi;

import android.content.Context;
import android.os.Environment;

import com.selrono.mimi.dao.domain.UnreadMessDo;
import com.selrono.mimi.dao.domain.UserDo;

/**
 * 全局状态
 */
public class F {

	/**
	 * 应用的 Context，由 MiMiApplication 启动时设置
	 */
	public static Context APPLICATION;

	/**
	 * 渠道号，由 MiMiApplication 启动时设置
	 */
	public static String CHANNEL_ID;

	public static boolean ISDEBUG = false;

	/**
	 * 当前登录的用户
	 */
	public static UserDo user;

	/**
	 * 小于此值的 uid 是系统用户（见 SysUid）
	 */
	public static int MAX_SYS_UID = 1000;

	/**
	 * 网络是否连通；NetworkChangeReceive 在网络变化时更新，之前按连通处理
	 */
	public static boolean IS_CONNENT = true;

	/**
	 * 环信是否登录成功
	 */
	public static boolean HXisSuccess = false;

	/**
	 * These have no initial value, so both stay null until assigned.
	 */
	public static String SOCKET_IP;
	public static Integer SOCKET_PORT;

	/**
	 * 正在购买的商品类型（ProductTypeEnum.key）
	 */
	public static int BUY_PRODUCT_TYPE;

	/**
	 * 未读消息数
	 */
	public static UnreadMessDo unreadMessDo = new UnreadMessDo();

	/**
	 * 聊天图片压缩的最大宽高（dp）与大小（KB）
	 */
	public static int MAX_WIDTH = 480;
	public static int MAX_HEIGHT = 800;
	public static int MAX_SIZE_KB = 200;

	/**
	 * 图片与安装包的本地目录
	 */
	public static String USER_PIC_LOCAL = Environment.getExternalStorageDirectory().getPath() + "/mimi/pic/";
	/**
	 * Both paths are built once, when F is first loaded, from the external storage root at that
	 * moment. Each ends with a slash so a file name can be appended directly.
	 */
	public static String USER_APK_LOCAL = Environment.getExternalStorageDirectory().getPath() + "/mimi/apk/";

	/**
	 * Starts as ORIGIN before any state change is recorded.
	 */
	public static SystemState PRE_SYSTEM_STATE = SystemState.ORIGIN;

	/**
	 * 应用的前后台状态
	 */
	public enum SystemState {
		ORIGIN, TOP, BACK, LOCK
	}
}
