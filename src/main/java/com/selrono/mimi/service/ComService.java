/*
 * Eagerly created singleton for shared service calls. uploadPic sends a single file with an empty
 * parameter map through executeWithFile, using the uploadPic value inherited from BaseService.
 */
package com.selrono.mimi.service;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ComService extends BaseService {
	private static ComService instance = new ComService();

	public static ComService getInstance() {
		return instance;
	}

	private ComService() {
	}

	/**
	 * 上传图片, resut 为图片地址
	 */
	public AusResultDo uploadPic(String picturePath) {
		Map<String, String> map = new HashMap<String, String>();
		AusResultDo aprd = executeWithFile(uploadPic, map, new File(picturePath));
		return aprd;
	}
}
