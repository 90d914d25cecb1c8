/*
 * Lists purchasable product kinds by integer key and label. getProductByIndex returns the constant
 * with that key, or null for keys outside 1 to 4.
 */
package com.selrono.mimi.dao.enums;

/**
 * 商品类型
 */
public enum ProductTypeEnum {
	VIP(1,"VIP"),
	MI_COIN(2,"咪币"),
	MESSENGER(3,"信使"),
	PRIVILEGE(4,"星级特权");
	
	public int key;
	public String desc;
	
	ProductTypeEnum(int key,String value){
		this.key = key;
		this.desc = value;
	}
	
	public static ProductTypeEnum getProductByIndex(int key){
		for (ProductTypeEnum pte : ProductTypeEnum.values()) {
			if (pte.key == key) {
				return pte;
			}
		}
		return null;
	}
}
