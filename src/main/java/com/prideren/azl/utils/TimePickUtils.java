/*
 * Converts between compact timestamp strings (yyyyMMddHHmmss, yyyyMMdd), dash-separated strings,
 * Date objects and epoch milliseconds, does day and hour arithmetic relative to now, and opens a
 * TimePickerView. The dateToMillis, dateToMillis1 and dateToMillis2 parsers feed most of the
 * formatters below. Each method builds its own SimpleDateFormat in the default time zone, so no
 * state is shared between calls. On bad input, results differ by method: 0 millis (shown as the
 * epoch date), the current time, "", "-" or null.
 */
package com.prideren.azl.utils;

import android.content.Context;
import android.os.SystemClock;

import cn.trinea.android.common.util.StringUtils;

import com.prideren.azl.view.timepicker.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickUtils {

	/**
	 * Each call builds and shows a new picker. The wheels are cyclic and the dialog can be
	 * cancelled. The chosen date goes only to listener; nothing is returned.
	 */
	public static void selectTimePick(Context ctx, TimePickerView.Type type, Date defaultDate, TimePickerView.OnTimeSelectListener listener) {

		TimePickerView pvTime = new TimePickerView(ctx, type);

		// 控制时间范围
		Calendar calendar = Calendar.getInstance();

		// The range is 100 years either side of the current year, so in 2024 the picker spans 1924
		// to 2124.
		pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR) + 100);
		LogUtils.i(timeFormat1(defaultDate));
		pvTime.setTime(defaultDate);

		pvTime.setCyclic(true);
		pvTime.setCancelable(true);

		//时间选择后回调
		pvTime.setOnTimeSelectListener(listener);
		//弹出时间选择器
		pvTime.show();
	}

	//获得当前实际时间的有效七天的时间
	public static String getSevenDayTime(Date date) {
		long time = date.getTime();
		// Exactly 604,800,000 ms are subtracted, not 7 calendar days, so across a daylight-saving
		// change the clock time of the result can move by an hour.
		long sevenDaylong = 7L * 24L * 60L * 60L * 1000L;
		long newTime = time - sevenDaylong;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date(newTime));
	}

	//判断选择的时间是不是与当前时间是同一天
	public static boolean isSameDay(Date date, Date nowDate) {
		// A null in either argument gives false. Year, month and day are compared in the default
		// time zone, so the time of day is ignored.
		boolean isSameDay = false;
		if (date != null && nowDate != null) {
			Calendar nowCalendar = Calendar.getInstance();
			nowCalendar.setTime(nowDate);
			Calendar selectCalendar = Calendar.getInstance();
			selectCalendar.setTime(date);
			isSameDay = (nowCalendar.get(Calendar.YEAR) == selectCalendar.get(Calendar.YEAR)) &&
					(nowCalendar.get(Calendar.MONTH) == selectCalendar.get(Calendar.MONTH)) &&
					(nowCalendar.get(Calendar.DAY_OF_MONTH) == selectCalendar.get(Calendar.DAY_OF_MONTH));
		}
		return isSameDay;
	}

	//获得2015-05-25 11:11格式的时间
	public static String getTime(Date date) {//可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	//获得2015-05-25格式的时间
	public static String getDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	//对原有年月日赋值当前年份
	public static String getYearMonthDay(Date date) {
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(new Date());
		c.setTime(date);
		// Only the year is replaced; month and day stay. For example, 2019-06-10 read in 2024
		// gives 2024-06-10. The lenient calendar turns Feb 29 into Mar 1 in a non-leap year.
		c.set(Calendar.YEAR, c1.get(Calendar.YEAR));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(c.getTime());
	}

	public static String getPathTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");//可根据需要自行截取数据显示
		return format.format(date);
	}

	public static Date getPathRequestTime(String timeString) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss");
		Date date;
		try {
			Calendar c = Calendar.getInstance();
			Calendar c1 = Calendar.getInstance();
			c1.setTime(new Date());
			// The pattern has no year, so the parsed date falls in 1970 until the next line sets
			// the current year.
			c.setTime(format.parse(timeString));
			c.set(Calendar.YEAR, c1.get(Calendar.YEAR));
			date = c.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparsable text yields the current moment rather than an exception.
			date = new Date();
		}
		return date;
	}

	public static Date getCommonRequestTime(String timeString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date;
		try {
			date = format.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparsable text falls back to the current moment, so callers cannot tell it apart
			// from a real "now".
			date = new Date();
		}
		return date;
	}

	public static String timeFormat(String dateString) {
		// Takes yyyy-MM-dd input, e.g. "2024-03-05" gives "20240305". Unparsable input becomes 0
		// ms, which formats as the epoch date in the default time zone.
		long date = dateToMillis(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMdd");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyyMMddHHmmss
	 */
	public static String timeFormat2(String dateString) {
		// Takes yyyyMMddHHmmss input, e.g. "20240305142000" gives "14:20". Blank or unparsable
		// input formats the epoch's clock time.
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"HH:mm");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyyMMddHHmmss
	 */
	public static String timeFormat4(String dateString) {
		// The same parse as timeFormat2, shown as "03/05 14:20" for the example there.
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"MM/dd HH:mm");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyyMMddHHmmss
	 */
	public static String timeFormat5(String dateString) {
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyyMMddHHmmss
	 */
	public static String timeFormat3(String dateString) {
		// Drops month and year, so "20240305142000" gives "05 14:20".
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"dd HH:mm");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyyMMddHHmmss
	 */
	public static String timeFormat1(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return sdf.format(date);
	}

	/**
	 * There is no blank check here, unlike dateToMillis1. SimpleDateFormat is lenient by default,
	 * so "2024-13-01" parses as 2025-01-01 instead of failing. A parse failure returns 0.
	 */
	public static long dateToMillis(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		try {
			return sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Blank input and parse failures both return 0, which callers then format as the epoch.
	 */
	public static long dateToMillis1(String date) {
		if (StringUtils.isBlank(date))
			return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static long dateToMillis2(String date) {
		if (StringUtils.isBlank(date))
			return 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		try {
			return sdf.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 格式化时间  yyyy-MM-dd HH:mm:ss
	 */
	public static String dateFormat(String dateString) {
		// "20240305142000" becomes "2024-03-05 14:20:00".
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(date));
	}

	/**
	 * The result is in milliseconds and is positive when preTime is later: "2024-01-02" against
	 * "2024-01-01" gives 86,400,000.
	 */
	public static long compareDay(String preTime, String lastTime) {
		long preTimeMillis = dateToMillis(preTime);
		long lastTimeMillis = dateToMillis(lastTime);
		return preTimeMillis - lastTimeMillis;
	}

	public static String getSevenDayBefore(Date date) {
		long time = date.getTime();
		long sevenDaylong = 7L * 24L * 60L * 60L * 1000L;
		long newTime = time - sevenDaylong;
		return getDate(new Date(newTime));
	}

	public static String timeKey(String timeKey) {
		long millis = dateToMillis2(timeKey);
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	public static int dayBetween(String preTimeString, String lastTimeString) {
		// Both inputs are yyyyMMddHHmmss. Blank or unparsable input counts as the epoch, giving a
		// very large day count.
		long preTime = dateToMillis1(preTimeString);
		long lastTime = dateToMillis1(lastTimeString);
		Calendar pre = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		pre.setTime(new Date(preTime));
		last.setTime(new Date(lastTime));
		// Whole calendar days are counted, also across a year end, so 20240101000000 to
		// 20240105235959 gives 4 whatever the times of day.
		pre.set(pre.get(Calendar.YEAR), pre.get(Calendar.MONTH), pre.get(Calendar.DATE), 0, 0, 0);
		last.set(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DATE), 0, 0, 0);
		// Rounding absorbs the 23- or 25-hour days of a daylight-saving change, which plain
		// integer division would turn into an off-by-one.
		return (int) Math.round((last.getTimeInMillis() - pre.getTimeInMillis()) / 86400000d);
	}

	public static boolean isHalfYearIn(Date start) {
		Date now = new Date();
		long cha = now.getTime() - start.getTime();
		LogUtils.i(cha + ":15724800000");
		// 15,724,800,000 ms is 182 × 86,400,000, i.e. 182 days. Because of abs, a start date in
		// the future also counts when it is within that span.
		return Math.abs(cha) <= 15724800000L;
	}

	public static int energyDayBetween(String preTimeString, String lastTimeString) {
		// Inputs are yyyy-MM-dd via dateToMillis. A parse failure makes that side 0, the epoch.
		long preTime = dateToMillis(preTimeString);
		long lastTime = dateToMillis(lastTimeString);
		Calendar pre = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		pre.setTime(new Date(preTime));
		last.setTime(new Date(lastTime));
		// whole days between the two dates, also across a year end (a day-of-year difference is not)
		return (int) Math.round((lastTime - preTime) / 86400000d);
	}

	public static String addDay(String daystr, int day) {
		Calendar calendar = Calendar.getInstance();
		long time = dateToMillis(daystr);
		Date date = new Date(time);
		calendar.setTime(date);
		// Calendar.add carries into month and year, so "2024-01-31" with day 1 gives "2024-02-01".
		// A negative day counts backwards.
		calendar.add(Calendar.DATE, day);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		date = calendar.getTime();
		return sdf.format(date);
	}

	public static String replace(String dateString) {
		String result;
		// "2024-03-05" becomes "20240305".
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date = sdf1.parse(dateString);
			result = sdf2.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Returns null, not an empty string, when dateString is not yyyy-MM-dd.
			result = null;
		}
		return result;
	}

	public static String getOneDayBefore(Date date) {
		long time = date.getTime();
		// A fixed 86,400,000 ms is subtracted, so right after a daylight-saving change the
		// resulting date string can differ from the previous calendar day.
		long oneDayLong = 24L * 60L * 60L * 1000L;//1天前
		long newTime = time - oneDayLong;
		return getDate(new Date(newTime));
	}

	/**
	 * "20240305142000" gives "14:20:00". Unparsable input gives "" rather than throwing.
	 */
	public static String formatPathMarkerTime(String reportTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
		try {
			Date date = sdf.parse(reportTime);
			return sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String formatPathMarkerTime1(String reportTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
		try {
			Date date = sdf.parse(reportTime);
			return sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Only the separators change: "20240305142000" gives "2024-03-05 14:20:00", and failure gives
	 * "".
	 */
	public static String formatPathViewPagerTime(String reportTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date = sdf.parse(reportTime);
			return sdf1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Positive when preTime is later than lastTime. Both arguments must be non-null.
	 */
	public static long compareTime(Date preTime, Date lastTime) {
		long preTimeMillis = preTime.getTime();
		long lastTimeMillis = lastTime.getTime();
		return preTimeMillis - lastTimeMillis;
	}

	public static boolean is24HoursIn(Date start, Date end) {
		long cha = end.getTime() - start.getTime();
		// The comparison is strict, so a gap of exactly 24 hours is false. Argument order does not
		// matter because of abs.
		return Math.abs(cha) < 24L * 60L * 60L * 1000L;
	}

	/**
	 * Same year replacement as getYearMonthDay, but the full timestamp is kept, e.g. 2019-06-10
	 * 08:00 read in 2024 gives "20240610080000".
	 */
	public static String parseYearMonthDay(Date date) {
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(new Date());
		c.setTime(date);
		c.set(Calendar.YEAR, c1.get(Calendar.YEAR));
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(c.getTime());
	}

	//判断是否是昨天的时间
	public static boolean isYearsterDay(Date date) {
		boolean isYesterDay = false;
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(new Date());
		c.setTime(date);
		// c1 is moved back one day, so a Dec 31 date checked on Jan 1 also matches.
		c1.add(Calendar.DATE, -1);
		// Both year and day-of-year must match, since day-of-year alone would also match the same
		// day in other years.
		if (c1.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			if (c.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR)) {
				isYesterDay = true;
			}
		}
		return isYesterDay;
	}

	//判断是否是同一年
	public static boolean isSameYear(Date date) {
		boolean isSameYear = false;
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c1.setTime(new Date());
		c.setTime(date);
		// Compares only the year field of date with the current year in the default time zone.
		if (c1.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			isSameYear = true;
		}
		return isSameYear;
	}

	public static long energyDayBetween1(String startTimeS, String endTimeS) {
		long startTime = dateToMillis1(startTimeS);
		long endTime = dateToMillis1(endTimeS);
		// Despite the day naming, this returns a millisecond difference, end minus start. Blank or
		// unparsable input counts as 0.
		return endTime - startTime;
	}

	public static long compareDay1(String preTime, String lastTime) {
		// Positive when preTime is later. Inputs are yyyyMMddHHmmss.
		long preTimeMillis = dateToMillis1(preTime);
		long lastTimeMillis = dateToMillis1(lastTime);
		return preTimeMillis - lastTimeMillis;
	}

	//获得当前时间的30天前的故障报表时间
	public static Long get30DaysBeforeFaultTime() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// One calendar month is subtracted, not 30 days. In January the month becomes -1, which
		// the lenient calendar normalises to December of the previous year.
		c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);//减去一个月
		Date monthBefore = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String newTime = sdf.format(monthBefore);
		// The yyyyMMddHHmmss digits are returned as a number, e.g. 20240115103000.
		return Long.parseLong(newTime);
	}

	//查车时间是否是5分钟前
	public static boolean isFiveMinsBefore(String selectCarTime) {
		// selectCarTime must be a decimal millisecond value on the same clock as
		// SystemClock.uptimeMillis, and Long.parseLong throws NumberFormatException otherwise. It
		// returns true once 300,000 ms or more have passed.
		long selectTime = Long.parseLong(selectCarTime);
		long currentTime = SystemClock.uptimeMillis();
		boolean result;
		if ((currentTime - selectTime) >= 5 * 60 * 1000) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 获得充电记录时间的天
	 */
	public static String getChargerRecordDay(String beginTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String day;
		try {
			Date date = sdf.parse(beginTime);
			// The same formatter is reused with a new pattern after parsing, so "20240305142000"
			// gives "03-05". Failure gives "".
			sdf.applyPattern("MM-dd");//改变sdf的格式MM-dd
			day = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			day = "";
		}
		return day;
	}

	public static boolean isChargerRecordDayBetween(String beginTime, String endTime) {
		// Only month and day are compared, so the same day in different years counts as equal. Two
		// unparsable inputs both give "" and also compare equal.
		return getChargerRecordDay(beginTime).equals(getChargerRecordDay((endTime)));
	}

	/**
	 * 获得充电记录的时间
	 */
	public static String getChargerRecordTime(String beginTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String time;
		try {
			Date date = sdf.parse(beginTime);
			// After parsing, the pattern switches to HH:mm:ss, so "20240305142000" gives
			// "14:20:00". Failure gives "".
			sdf.applyPattern("HH:mm:ss");//改变sdf的格式HH:mm:ss
			time = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			time = "";
		}
		return time;
	}

	public static String getBeforeCurrentHour(int hours) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar.HOUR is the 12-hour field, but the lenient calendar normalises it: at 2 PM
		// (HOUR 2) with hours 5 the value -3 resolves to 9 AM the same day.
		c.set(Calendar.HOUR, c.get(Calendar.HOUR) - hours);//减去hours小时
		Date hoursBefore = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(hoursBefore);
	}

	public static String getBeforeToday(int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Out-of-range days roll back across months: on Mar 2 in a non-leap year, day 3 gives
		// 0227.
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - day);//减去day天
		Date dayBefore = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(dayBefore);
	}

	public static String getTodayDate() {
		//现在的时间
		Date date = new Date();
		//定义格式，不显示毫秒
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		return df.format(date);
	}

	/**
	 * The same rollback as getBeforeToday, formatted as yyyy-MM-dd.
	 */
	public static String getBeforeTodayStyle(int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - day);//减去day天
		Date dayBefore = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(dayBefore);
	}

	public static String getTodayDateStyle() {
		//现在的时间
		Date date = new Date();
		//定义格式，不显示毫秒
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return df.format(date);
	}

	public static String getTodayTime() {
		//现在的时间
		Date date = new Date();
		//定义格式，不显示毫秒
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		return df.format(date);
	}

	/**
	 * Blank input, "-" and unparsable text all return "-". A timestamp from today shows only
	 * HH:mm:ss; any other day shows the full date and time.
	 */
	public static String getTimeHMS(String time) {
		String result;
		if (StringUtils.isBlank(time) || time.equals("-")) {
			result = "-";
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = sdf.parse(time);
				Date nowDate = new Date();
				if (isSameDay(date, nowDate)) {
					sdf.applyPattern("HH:mm:ss");
					result = sdf.format(date);
				} else {
					sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					result = sdf.format(date);
				}
			} catch (ParseException e) {
				e.printStackTrace();
				result = "-";
			}
		}
		return result;
	}
	/**
	 * 格式化时间  yyyy-MM-dd HH:mm:ss
	 */
	public static String dateCommonFormat(String dateString) {
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(date));
	}

	/**
	 * 格式化时间  yyyy-MM-dd HH:mm:ss
	 */
	public static String dateStyleFormat(String dateString) {
		// The embedded newline puts the date and the time on two lines, e.g. "2024-03-05
		// \n14:20:00".
		long date = dateToMillis1(dateString);
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd \nHH:mm:ss");
		return sdf.format(new Date(date));
	}
}
