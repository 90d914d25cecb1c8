/*
 * Turns profile objects into short display strings. Each summary method checks a fixed set of
 * optional fields in a set order and skips any that are null. It turns the rest into text: age
 * from the birth date with a 岁 suffix, height in cm, weight in kg, enum codes through the Edu,
 * Income, Marry and Job enum lookups, and province and city names through a LocationDao built on
 * the given Context. The pieces are joined with one separator per method. getWantAge and
 * getWantHeight format a wanted range, and getsayHello builds a greeting for the user held in
 * F.user.
 */
package com.selrono.mimi.util;

import android.content.Context;

import com.selrono.mimi.F;
import com.selrono.mimi.dao.LocationDao;
import com.selrono.mimi.dao.domain.StateDo;
import com.selrono.mimi.dao.domain.UserDo;
import com.selrono.mimi.dao.enums.EduEnum;
import com.selrono.mimi.dao.enums.IncomeEnum;
import com.selrono.mimi.dao.enums.JobEnum;
import com.selrono.mimi.dao.enums.MarryEnum;

import java.util.ArrayList;
import java.util.List;

public class AusUtil {

	/**
	 * Joins age, height, marriage and education with " | "; for example, a 28-year-old, 170 cm
	 * user with only those two fields set gives "28岁 | 170cm".
	 */
	public static String getAgeHeightMarryEdu(UserDo user) {

		List<String> values = new ArrayList<String>();

		if (user.getBirth() != null) {
			// birth2Age returns a byte; an age of zero or below is skipped, so the string simply
			// lacks that part.
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		if (user.getMarry() != null) {
			values.add(MarryEnum.getMarry(user.getMarry()).value);
		}

		if (user.getEdu() != null) {
			values.add(EduEnum.getEdu(user.getEdu()).value);
		}

		String s;

		// An empty list yields an empty string, so callers never see a lone separator.
		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				// The separator goes only between items and never after the last one; with three
				// items the loop adds it twice.
				if (i != values.size() - 1) {
					sb.append(" | ");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Joins age, height, province plus city, education and income with three spaces.
	 */
	public static String getTips(UserDo user, Context Activity) {

		List<String> values = new ArrayList<String>();
		LocationDao locationDao = new LocationDao(Activity);
		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		if (user.getProCode() != null) {
			// Only the province code is checked, but the city code is looked up as well, and the
			// two names are joined with no space between them.
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}

		if (user.getEdu() != null) {
			values.add(EduEnum.getEdu(user.getEdu()).value);
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).value);
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("   ");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Joins province plus city, height, weight and income with " | "; for example, 170 cm and 60
	 * kg alone give "170cm | 60kg".
	 */
	public static String getAddressHeightWeightIncome(UserDo user,
			Context Activity) {
		List<String> values = new ArrayList<String>();
		LocationDao locationDao = new LocationDao(Activity);

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		if (user.getWeight() != null) {
			values.add(user.getWeight().toString() + "kg");
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).value);
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append(" | ");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Works on a StateDo instead of a UserDo: a null argument returns an empty string, and
	 * otherwise age, province plus city, income and height are joined with three spaces.
	 */
	public static String getAgeAddressIncomeHeight(StateDo user, Context Activity) {
		List<String> values = new ArrayList<String>();
		String s;
		
		if (user ==null) {
			s = "";
		}else{
		
		LocationDao locationDao = new LocationDao(Activity);
		
		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}
		
		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}
		
		if (user.getIncome() != null) {
			// Takes the income enum's desc field here, where most other summaries take its value
			// field.
			values.add(IncomeEnum.getIncome(user.getIncome()).desc);
		}
		
		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}
		
		if (values.size() == 0) {
			s = "";
		} else {
			
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("   ");
				}
			}
			s = sb.toString();
		}
		
		}
		return s;
	}

	/**
	 * Builds the greeting for the user held in F.user. The single | evaluates both checks; when
	 * height or birth date is set, the long form adds getAgeHeight's text and the name found for
	 * F.user's city code, and otherwise the short form carries only the nickname.
	 */
	public static String getsayHello() {
		String content;
		if (F.user.getHeight() !=null | F.user.getBirth()!=null) {
			content = "嗨,我是【" + F.user.getNick() + "】,"
					+ getAgeHeight(F.user) + ",现在在"
					+ new LocationDao(F.APPLICATION).getLocation(F.user.getCityCode()).getName()
					+ ",我们同城哦~可以给我个机会了解你吗？";
		} else {
			content = "你好，我是【" + F.user.getNick()
					+ "】,我们同城哦，可以和你聊聊吗？";
		}
		return content;
	}

	/**
	 * Joins age, height and income with " | ".
	 */
	public static String getAgeHeightIncome(UserDo user) {
		List<String> values = new ArrayList<String>();

		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).value);
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append(" | ");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Joins age, city name and job with four spaces; the city part appears only when the province
	 * code is set, although only the city code is looked up.
	 */
	public static String getAgeCityJob(UserDo user, Context context) {
		List<String> values = new ArrayList<String>();

		LocationDao locationDao = new LocationDao(context);
		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getCityCode()).getName());
		}

		if (user.getJob() != null) {
			values.add(JobEnum.getJob(user.getJob()).value);
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("    ");
				}
			}
			s = sb.toString();
		}

		return s;

	}

	/**
	 * Joins nickname, age and city name with four spaces, with the city again gated on the
	 * province code.
	 */
	public static String getNickAgeCity(UserDo user, Context context) {
		List<String> values = new ArrayList<String>();

		LocationDao locationDao = new LocationDao(context);

		if (user.getNick() != null) {
			values.add(user.getNick());
		}

		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getCityCode()).getName());
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("    ");
				}
			}
			s = sb.toString();
		}

		return s;

	}

	/**
	 * Joins nickname and age with four spaces, so a nickname plus an age of 28 gives the nickname,
	 * four spaces, then 28岁.
	 */
	public static String getNickAge(UserDo user, Context context) {
		List<String> values = new ArrayList<String>();
		new LocationDao(context);

		if (user.getNick() != null) {
			values.add(user.getNick());
		}

		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("    ");
				}
			}
			s = sb.toString();
		}

		return s;

	}

	/**
	 * Joins age and height with a bare comma, for example "28岁,170cm"; getsayHello embeds this
	 * text in its greeting.
	 */
	public static String getAgeHeight(UserDo user) {

		List<String> values = new ArrayList<String>();

		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append(",");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Joins height, education and income with " | "; it reads no birth date, so no age appears.
	 */
	public static String getHeightEduIncome(UserDo user) {

		List<String> values = new ArrayList<String>();

		if (user.getHeight() != null) {
			values.add(user.getHeight().toString() + "cm");
		}

		if (user.getEdu() != null) {
			values.add(EduEnum.getEdu(user.getEdu()).value);
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).value);
		}

		String s;

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append(" | ");
				}
			}
			s = sb.toString();
		}

		return s;
	}

	/**
	 * Formats a wanted age range, with null or zero meaning no bound, as the inline comments say.
	 * Tracing the branches: 20 and 30 give "20-30岁"; 30 and 20, or 25 and 25, give 不限 because the
	 * range is reversed or empty; both unset also give 不限; a lone maximum of 30 gives "小于30岁"; a
	 * lone minimum of 25 gives "大于25岁".
	 */
	public static String getWantAge(Integer minAge, Integer maxAge) {

		if (NumericUtil.isNotNullOr0(minAge)
				&& NumericUtil.isNotNullOr0(maxAge)) {

			if (maxAge <= minAge) {
				return "不限";
			} else {
				return minAge + "-" + maxAge + "岁";
			}

		} else {
			if (NumericUtil.isNullOr0(minAge)
					&& NumericUtil.isNullOr0(maxAge)) {// 都为0，表示不想要期望
				return "不限";
			} else {
				// Reached only when exactly one bound is set, so a missing minimum means the
				// maximum is the one present.
				if (NumericUtil.isNullOr0(minAge)) {// 其中一个为0
					return "小于" + maxAge + "岁";
				} else {
					return "大于" + minAge + "岁";
				}
			}
		}
	}

	/**
	 * Same branches as getWantAge, with cm instead of 岁: 160 and 180 give "160-180cm", an equal or
	 * reversed pair gives 不限, and a lone maximum of 175 gives "小于175cm".
	 */
	public static String getWantHeight(Integer minHeight, Integer maxHeight) {

		if (NumericUtil.isNotNullOr0(minHeight) && NumericUtil.isNotNullOr0(maxHeight)) {

			if (maxHeight <= minHeight) {
				return "不限";
			} else {
				return minHeight + "-" + maxHeight + "cm";
			}

		} else {
			if (NumericUtil.isNullOr0(minHeight) && NumericUtil.isNullOr0(maxHeight)) {// 都为0，表示不想要期望
				return "不限";
			} else {
				if (NumericUtil.isNullOr0(minHeight)) {// 其中一个为0
					return "小于" + maxHeight + "cm";
				} else {
					return "大于" + minHeight + "cm";
				}
			}
		}
	}

	/**
	 * A null coin count is shown as 0, so the result always carries the 财富： prefix; 500 gives
	 * "财富：500".
	 */
	public static String getWealthTip(Integer coin) {
		return "财富：" + (coin == null ? 0 : coin.toString());
	}

	/**
	 * A null user returns an empty string; otherwise province plus city, education and income are
	 * joined with three spaces.
	 */
	public static String getAddressEduIncome(UserDo user, Context Activity) {
		String s;
		if (user == null) {
			s = "";
		}else{
		List<String> values = new ArrayList<String>();

		LocationDao locationDao = new LocationDao(Activity);

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}

		if (user.getEdu() != null) {
			values.add(EduEnum.getEdu(user.getEdu()).value);
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).value);
		}

	

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("   ");
				}
			}
			s = sb.toString();
		}}

		return s;
	}

	/**
	 * Like getAddressEduIncome but with age inserted after the location, and with income taken
	 * from the enum's desc rather than its value.
	 */
	public static String getAddressAgeEduIncome(UserDo user, Context Activity) {
		String s;
		if (user == null) {
			s = "";
		}else{
		List<String> values = new ArrayList<String>();

		LocationDao locationDao = new LocationDao(Activity);

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}
		
		if (user.getBirth() != null) {
			byte age = DateUtil.birth2Age(user.getBirth());
			if (age > 0) {
				values.add(Byte.toString(age) + "岁");
			}
		}

		if (user.getEdu() != null) {
			values.add(EduEnum.getEdu(user.getEdu()).value);
		}

		if (user.getIncome() != null) {
			values.add(IncomeEnum.getIncome(user.getIncome()).desc);
		}

	

		if (values.size() == 0) {
			s = "";
		} else {

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
				if (i != values.size() - 1) {
					sb.append("   ");
				}
			}
			s = sb.toString();
		}
		}
		return s;
	}
	/**
	 * Returns only the province plus city names, or an empty string for a null user or a missing
	 * province code; the list holds at most one item, so no separator is needed.
	 */
	public static String getAddress(UserDo user, Context Activity) {
		String s;
		if (user == null) {
			s = "";
		}else{
		List<String> values = new ArrayList<String>();

		LocationDao locationDao = new LocationDao(Activity);

		if (user.getProCode() != null) {
			values.add(locationDao.getLocation(user.getProCode()).getName()
					+ locationDao.getLocation(user.getCityCode()).getName());
		}
		if (values.size() == 0) {
			s = "";
		} else {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < values.size(); i++) {
				sb.append(values.get(i));
			}
			s = sb.toString();
		}}
		return s;
	}
}
