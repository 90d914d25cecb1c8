/*
 * Packs a user's personality traits into one long bitmask and unpacks them again; trait key k
 * occupies bit k. personalsToRst builds the mask, rstTopersonalsKeys and rstTopersonals read bits
 * 1 to 20 back, and getPersonalDesc joins the labels for display. The nested PersonalEnum holds
 * the keys and labels that all of these rely on.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalWrap {

    /**
     * The highest bit position scanned when unpacking, equal to the largest trait key, 20.
     */
    private final static int MAX_MOVE = 20;

    /**
     * Unknown keys are skipped. For example, [1, 3] gives (1<<1)|(1<<3) = 10. The shift is done on
     * int, which holds for keys up to 20.
     */
    public static Long personalsToRst(List<Integer> interests) {
		if (interests == null || interests.size() == 0) {
			return 0L;
		}
        long rst = 0L;
        for (Integer i : interests) {
        	PersonalEnum interest = PersonalEnum.getPersonal(i);
            if (interest != null) {
                rst |= 1 << interest.key;
            }
        }
        return rst;
    }

    public static List<Integer> rstTopersonalsKeys(Long rst) {
        List<Integer> interests;
		if (rst == null || rst == 0) {
            interests = new ArrayList<Integer>();
		} else {
            interests = new ArrayList<Integer>();
			// Bit 0 is never read, so DEFAULT is not returned. Each i from 1 to 20 has a constant,
			// so getPersonal yields no null here. Mask 10 gives [1, 3].
			for (int i = 1; i <= MAX_MOVE; i++) {
				if ((rst & (1 << i)) > 1) {
					interests.add(PersonalEnum.getPersonal(i).key);
				}
			}
		}
		return interests;
    }

    public static List<PersonalEnum> rstTopersonals(Long rst) {
    	List<PersonalEnum> interests;
		if (rst == null || rst == 0) {
            // Arrays.asList returns a fixed-size list, so callers cannot add to it. A mask whose
            // only set bit is 0 skips this branch and yields an empty list.
            interests = Arrays.asList(PersonalEnum.DEFAULT);
		} else {
            interests = new ArrayList<PersonalEnum>();
			for (int i = 1; i <= MAX_MOVE; i++) {
				if ((rst & (1 << i)) > 1) {
					interests.add(PersonalEnum.getPersonal(i));
				}
			}
		}
		return interests;
    }
    
    public static String getPersonalDesc(Long personal) {
    	if (personal == null || personal ==0) {
			return "";
		}
    	return getPersonalDesc(rstTopersonalsKeys(personal));
    }
    
    public static String getPersonalDesc(List<Integer> keys) {
    	if (keys == null || keys.size() == 0) {
			return "";
		}
    	StringBuilder sb = new StringBuilder();
    	for (Integer key : keys) {
			PersonalEnum ie = PersonalEnum.getPersonal(key);
			if (ie != null && ie != PersonalEnum.DEFAULT) {
				sb.append(ie.value).append("　");
			}
			
		}
    	if (sb.length() == 0) {
			return "";
		}
    	return sb.substring(0, sb.length()-1);
    }
    
    /**
     * 个性
     */
    public enum PersonalEnum implements ISelector {
        DEFAULT(0, "未设置"),
        A(1, "孝顺"), B(2, "闷骚"),C(3, "冷静"),D(4, "讲义气"),E(5, "宅"),
        F(6, "感性"),G(7, "体贴"),H(8, "憨厚"),I(9, "稳重"),J(10, "好强"),
        K(11, "温柔"), L(12, "自我"),M(13, "正直"),N(14, "幽默"),O(15, "勇敢"),
        P(16, "责任心"), R(17, "好动"),S(18, "随和"),T(19, "霸道"),U(20, "理性");

        public Integer key;
        public String value;

        PersonalEnum(Integer k, String v) {
            this.key = k;
            this.value = v;
        }
		
		public static PersonalEnum getPersonal(Integer key) {
			if (key != null) {
	            for (PersonalEnum pe : PersonalEnum.values()) {
					if (pe.key.equals(key)) {
						return pe;
					}
				}
				return null;
			}
			return null;
		}
		
		public boolean isUndefine(Integer key) {
	        return (key == null || key == 0);
	    }
		
		@Override
	    public List<SelectorDo> getSelectors() {
	        List<SelectorDo> selectors = new ArrayList<SelectorDo>();
	        for (PersonalEnum edu : PersonalEnum.values()) {
	            if (edu != DEFAULT) {
	                selectors.add(new SelectorDo(edu.key,edu.value));
	            }
	        }
	        
	        return selectors;
	    }
    }

}
