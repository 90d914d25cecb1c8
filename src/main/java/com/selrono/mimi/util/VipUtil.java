/*
 * Maps a server vipType to each of three membership kinds by comparing it with that kind's VipEnum
 * index.
 */
package com.selrono.mimi.util;

import com.selrono.mimi.dao.enums.VipEnum;

/**
 * 会员类型判断（vipType 见 VipEnum；服务器只在会员有效期内下发 vipType，null 即非会员）
 */
public class VipUtil {

	/** 普通VIP */
	public static boolean isVipUser(Integer vipType) {
		return is(vipType, VipEnum.VIP);
	}

	/** 包月消息 */
	public static boolean isMonthUser(Integer vipType) {
		return is(vipType, VipEnum.MONTH);
	}

	/** 超级VIP */
	public static boolean isSvipUser(Integer vipType) {
		return is(vipType, VipEnum.SVIP);
	}

	private static boolean is(Integer vipType, VipEnum vip) {
		// The null check must come first, because unboxing a null Integer would throw; otherwise
		// vipType is compared by value with vip.index.
		return vipType != null && vipType == vip.index;
	}
}
