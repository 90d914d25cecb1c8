/*
 * Lists the payment choices offered for selection, each tying a numeric id and a label to a
 * PayType. DEFAULT, id 0, carries no PayType.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

public enum PayTypeEnum implements ISelector {
	
	DEFAULT(0,"错误",null),
	ALIPAY(1,"支付宝",PayType.ALIPAY),
	WECHAT(4,"微    信",PayType.WECHAT);
	
	public int id;
	public String name;
	public PayType type;
	
	PayTypeEnum(int id,String name,PayType type){
		this.id = id;
		this.name = name;
		this.type = type;
	}
	
	/**
	 * Scans all three constants and returns null when no id matches. For example, 4 gives WECHAT,
	 * and 2 gives null because no constant has id 2.
	 */
	public static PayTypeEnum getPayTypeEnumById(Integer id) {
		for(PayTypeEnum pte : PayTypeEnum.values()){
			if (pte.id == id) {
				return pte;
			}
		}
		return null;
	}

	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
        for (PayTypeEnum frpEnum : PayTypeEnum.values()) {
            if (frpEnum != DEFAULT) {
                selectors.add(new SelectorDo(frpEnum.id, frpEnum.name));
            }
        }

        return selectors;
	}
	
}
