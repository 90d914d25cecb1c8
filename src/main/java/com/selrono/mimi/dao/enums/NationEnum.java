/*
 * Maps ethnic-group codes to names: DEFAULT is 0 and the 56 named groups take consecutive keys 1
 * to 56. getNation converts a stored code back to a constant. The two getSelectors variants build
 * option lists from values() in declaration order, which here is also key order.
 */
package com.selrono.mimi.dao.enums;

import com.selrono.mimi.dao.ISelector;
import com.selrono.mimi.dao.SelectorDo;

import java.util.ArrayList;
import java.util.List;

/**
 * 民族
 */
public enum NationEnum implements ISelector {

	DEFAULT(0, "不限"), HAN(1, "汉族"), ZHUANG(2, "壮族"), MANCHU(3, "满族"), HUI(4, "回族"), MIAO(5, "苗族"), UYGHUR(6, "维吾尔族"), YI(7, "彝族"), TUJIA(8,
			"土家族"), MONGOL(9, "蒙古族"), TIBETAN(10, "藏族"), BUYEI(11, "布依族"), DONG(12, "侗族"), YAO(13, "瑶族"), KOREAN(14, "朝鲜族"), BAI(15,
			"白族"), HANI(16, "哈尼族"), LI(17, "黎族"), KAZAK(18, "哈萨克族"), DAI(19, "傣族"), SHE(20, "畲族"), LISU(21, "傈僳族"), GELAO(22, "仡佬族"), LAHU(
			23, "拉祜族"), DONGXIANG(24, "东乡族"), VA(25, "佤族"), SUI(26, "水族"), NAXI(27, "纳西族"), QIANG(28, "羌族"), TU(29, "土族"), XIBE(30,
			"锡伯族"), MULAO(31, "仫佬族"), KIRGIZ(32, "柯尔克孜族"), DAUR(33, "达斡尔族"), JINGPO(34, "景颇族"), SALAR(35, "撒拉族"), BLANG(36, "布朗族"),
	MAONAN(37, "毛南族"), TAJIK(38, "塔吉克族"), PUMI(39, "普米族"), ACHANG(40, "阿昌族"), NU(41, "怒族"), EWENKI(42, "鄂温克族"), GIN(43, "京族"),
	JINO(44, "基诺族"), DEANG(45, "德昂族"), UZBEK(46, "乌孜别克族"), RUSSIANS(47, "俄罗斯族"), YUGUR(48, "裕固族"), BONAN(49, "保安族"), MONBA(50,
			"门巴族"), OROQEN(51, "鄂伦春族"), DERUNG(52, "独龙族"), TATAR(53, "塔塔尔族"), HEZHEN(54, "赫哲族"), LHOBA(55, "珞巴族"), GAOSHAN(56, "高山族"),;

	public Integer key;
	public String value;

	NationEnum(Integer k, String v) {
		key = k;
		value = v;
	}

	/**
	 * Scans all 57 constants linearly. A null key or one outside 0 to 56 returns DEFAULT, never
	 * null.
	 */
	public static NationEnum getNation(Integer key) {
		if (key != null) {
			for (NationEnum ne : NationEnum.values()) {
				if (ne.key.equals(key)) {
					return ne;
				}
			}
			return DEFAULT;
		}
		return DEFAULT;
	}

	public boolean isUndefine(Integer key) {
		return (key == null || key == 0);
	}

	/**
	 * DEFAULT is omitted, giving 56 options keyed 1 to 56.
	 */
	@Override
	public List<SelectorDo> getSelectors() {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (NationEnum edu : NationEnum.values()) {
			if (edu != DEFAULT) {
				selectors.add(new SelectorDo(edu.key, edu.value));
			}
		}

		return selectors;
	}

	/**
	 * DEFAULT is kept as the first entry, giving 57 options keyed 0 to 56.
	 */
	public List<SelectorDo> getSelectors(int index) {
		List<SelectorDo> selectors = new ArrayList<SelectorDo>();
		for (NationEnum edu : NationEnum.values()) {
			selectors.add(new SelectorDo(edu.key, edu.value));
		}

		return selectors;
	}

}
