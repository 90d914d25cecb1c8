package com.selrono.mimi.dao.enums;

/**
 * 支付类型</br>
 * 支持JPay的为JPAY类型</br>
 * 充值的票据分为：</br>
 * 	1、信用卡：CREDIT</br>
 * 	2、支付宝：ALIPAY</br>
 * 	3、微信：WECHAT</br>
 * 	4、储蓄卡：DEBIT</br>
 * 非银侧为NONBANK类型</br>
 */
public enum PayType {
	/**
	 * Plain constants with no codes; ordinal order follows this list.
	 */
	CREDIT,ALIPAY,WECHAT,DEBIT,JPAY,NONBANK;
}
