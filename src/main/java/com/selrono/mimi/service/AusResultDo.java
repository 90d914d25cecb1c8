/*
 * Serializable result holder that BaseService fills from a server reply through JsonUtil. It
 * carries a boolean flag, an error message, relogin and register flags, and an untyped payload in
 * resut.
 */
package com.selrono.mimi.service;

import java.io.Serializable;

/**
 * 通用的结果返回Do
 */
public class AusResultDo implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean ok;
	private String errorMsg;
	private boolean relogin;// 是否需要重新登陆
	private boolean needRegister ;
	private Object resut;

	/**
	 * Returns the field ok, which setError also writes. After BaseService's setError(true) on a
	 * failed request, this returns true.
	 */
	public boolean isError() {
		return this.ok;
	}

	public void setError(boolean state) {
		this.ok = state;
	}

	public String getErrorMessage() {
		return errorMsg;
	}

	public void setErrorMessage(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isRelogin() {
		return relogin;
	}

	public void setRelogin(boolean relogin) {
		this.relogin = relogin;
	}

	public boolean isNeedRegister() {
		return needRegister;
	}

	public void setNeedRegister(boolean needRegister) {
		this.needRegister = needRegister;
	}

	public Object getResut() {
		return resut;
	}

	public void setResut(Object resut) {
		this.resut = resut;
	}
	
}
