/*
 * Lists the purchasable VIP packages, each with an id, the VIP kind it grants, a price, a
 * duration, a title, a description and a coin count; getSellById finds one by id.
 */
package com.selrono.mimi.dao.enums;

public enum SellEnum {
	/**
	 * 12个月
	 */
	VIP_12_MONTH(3, VipEnum.VIP, 388, 34128000000L, "12个月", "", 0),
	/**
	 * 3个月
	 */
	VIP_3_MONTH(2, VipEnum.VIP, 348, 15811200000L, "3个月", "", 0),
	/**
	 * 1个月
	 */
	VIP_1_MONTH(1, VipEnum.VIP, 248, 2678400000L, "1个月", "", 0),
	;

	public int id;
	public VipEnum vip;// VIP类型
	public int price;// VIP价格
	public long time;// VIP时长
	public String title;// VIP标题
	public String desc;// VIP描述
	public int coin;// 金豆数量

	private SellEnum(int id, VipEnum vip, int price, long time, String title, String desc, int coin) {
		this.id = id;
		this.vip = vip;
		this.price = price;
		this.time = time;
		this.title = title;
		this.desc = desc;
		this.coin = coin;
	}

	/**
	 * Returns null when no package has the id, for example 4, so callers must check the result.
	 */
	public static SellEnum getSellById(int id)
	{
		for (SellEnum se : SellEnum.values())
		{
			if (se.id == id)
			{
				return se;
			}
		}
		return null;
	}
}
