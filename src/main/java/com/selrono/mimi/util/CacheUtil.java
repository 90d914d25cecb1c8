/*
 * Lists cache categories, each with a validity window in hours and a property key, and checks a
 * timestamp stored through PropertiesUtil against a category's window.
 */
package com.selrono.mimi.util;

public class CacheUtil {
	
	public enum CacheType
	{
		//          id            typeID  name            dateTime     propsName
		cacheType_1(1, 1, "相册首页 ", 24,"@PHOTO_NEW_CAHER_NAME"),
		cacheType_2(2, 2, "影集 ", 24,"@PHOTO_ALBUM_CAHER_NAME"),
		cacheType_3(3, 3, "影集管理 ", 24,"@PHOTO_ALBUM_MANAGEMEN_NAME"),
		;
		
		public Integer id;
		public Integer typeID;
		public String name;
		public Integer dateTime;
		public String propsName;
		
		
		private CacheType(Integer id, Integer typeID, String name, Integer dateTime, String propsName)
		{
			this.id = id;
			this.typeID = typeID;
			this.name = name;
			this.dateTime = dateTime;
			this.propsName = propsName;
		}
	}
	
	/**
	 * 判断缓存时间是否过期
	 * @param properName @prop里面的变量的名字
	 * @return true 仍在有效期内  false 已过期或没有记录
	 */
	public static boolean isCacheTimeExpired (CacheType type, String properName)
	{
		//获得上次获取时间
		PropertiesUtil props = PropertiesUtil.getInstance();
		// The default of 1 stands for no record; only stored values above 1 count as a saved time,
		// so a missing key returns false.
		long oldTime = props.getLong(properName, 1L);
		
		if(oldTime > 1)
		{
			long curTime = System.currentTimeMillis();
			//获得这次与上次相差几小时
			Long value = (curTime - oldTime) / 1000 / 60 / 60;
			
			if(value > type.dateTime)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}
}
