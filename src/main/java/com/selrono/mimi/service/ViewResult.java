/*
 * Plain bean for the common response shape. A field that is never set keeps its Java default:
 * false for the three flags, null for errorMsg and result.
 */
package com.selrono.mimi.service;

/**
 * 接口统一返回: {"ok":..,"errorMsg":..,"relogin":..,"needRegister":..,"result":..}
 */
public class ViewResult {

	private boolean ok;

	private String errorMsg;

	private boolean relogin;

	private boolean needRegister;

	/**
	 * Typed as Object so one class fits every endpoint; callers cast or convert it to the type
	 * they expect.
	 */
	private Object result;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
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

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
