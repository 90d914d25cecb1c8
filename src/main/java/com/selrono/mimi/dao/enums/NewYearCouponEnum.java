/*
 * Lists coupons, each with an id, a label and an off fraction of 0.5, 0.3 or 0.1.
 */
package com.selrono.mimi.dao.enums;

/**
 * @desc 新年活动优惠券
 */
public enum NewYearCouponEnum {
	OFF50(1,"50%折扣",0.5D),
	OFF30(2,"30%折扣",0.3D),
	OFF10(3,"10%折扣",0.1D);
	
	public Integer id;
	public String tip;
	public double off;
	
	NewYearCouponEnum(Integer id,String tip,double off){
		this.id = id;
		this.tip = tip;
		this.off = off;
	}
	
	/**
	 * This is an instance method, so it is called on some constant. A null or unknown id returns
	 * null.
	 */
	public NewYearCouponEnum getNewYearCoupon(Integer id){
		if (id != null) {
			for (NewYearCouponEnum nyce : NewYearCouponEnum.values()) {
				if (nyce.id.equals(id)) {
					return nyce;
				}
			}
			return null;
		}
		return null;
	}
	
	public boolean isUndefine(Integer key) {
        return (key == null || key == 0);
    }
	
}
