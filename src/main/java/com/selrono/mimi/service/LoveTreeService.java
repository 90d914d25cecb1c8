/*
 * Eagerly created singleton that turns love-tree calls into string parameter maps and passes them
 * to execute. One call posts content and a photo; the other fetches entries using a utime value.
 */
package com.selrono.mimi.service;

import java.util.HashMap;
import java.util.Map;

public class LoveTreeService extends BaseService {
	private static LoveTreeService instance = new LoveTreeService();

	public static LoveTreeService getInstance() {
		return instance;
	}

	private LoveTreeService() {
	}

	public AusResultDo addLoveTree(Integer uid, String skey,
			String content, String photo) {
		Map<String, String> map = new HashMap<String, String>();
		// A null uid throws NullPointerException here, before any request is made; the same holds
		// in getLoveTrees.
		map.put("uid", uid.toString());
		map.put("skey", skey);
		map.put("content", content);
		map.put("photo", photo);

		AusResultDo aprd = execute("/sns/lovetree/add", map);
		return aprd;
	}
	
	
	public AusResultDo getLoveTrees(Integer uid, String skey,long utime){
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid.toString());
		map.put("skey", skey);
		map.put("utime", Long.toString(utime));
		
		AusResultDo aprd = execute("/sns/lovetree", map);
		return aprd;
	}
}
