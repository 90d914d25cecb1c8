/*
 * Defines the VIP kinds, each with a byte index and a description; getVipEnumByIndex resolves an
 * index by scanning values().
 */
package com.selrono.mimi.dao.enums;

/**
 * vip
 */
public enum VipEnum
{
    /**
     * VIP
     */
     VIP((byte) 0, "VIP"),
     /**
      * 包月消息
      */
     MONTH((byte) 1, "包月消息"),
     /**
     * 金豆
     */
     COIN((byte) 2, "金豆用户"),
     /**
      * 超级VIP
      */
     SVIP((byte) 3, "超级VIP");

    public byte index;
    public String desc;

    private VipEnum(byte index, String desc)
    {
        this.index = index;
        this.desc = desc;
    }
    
    /**
     * An index outside 0 to 3 returns null, so callers must check the result.
     */
    public static VipEnum getVipEnumByIndex(byte index){
    	for (VipEnum ve : VipEnum.values()){
    		if (ve.index == index){
    			return ve;
    		}
    	}
    	return null;
    }
}
