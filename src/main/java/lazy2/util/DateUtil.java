package lazy2.util;

import java.util.Calendar;
import java.util.Date;

import lazy.util.DateUtils;

public class DateUtil {

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private static Date offset(Date date, int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(field, amount);
		return c.getTime();
	}

	/**
	 * Clears every field below the given one: HOUR_OF_DAY clears the time, DATE the day and
	 * time, MONTH the month, day and time.
	 */
	private static Date clearFrom(Date date, int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		switch (field) {
			case Calendar.MONTH:
				c.set(Calendar.MONTH, Calendar.JANUARY);
			case Calendar.DATE:
				c.set(Calendar.DATE, 1);
			default:
				c.set(Calendar.HOUR_OF_DAY, 0);
				c.set(Calendar.MINUTE, 0);
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
		}
		return c.getTime();
	}

	/**
	 * Same day at 00:00:00.000.
	 */
	public static Date clearTime(Date date) {
		return clearFrom(date, Calendar.HOUR_OF_DAY);
	}

	/**
	 * First day of the month at 00:00.
	 */
	public static Date clearAfterMonth(Date date) {
		return clearFrom(date, Calendar.DATE);
	}

	/**
	 * 1 January at 00:00.
	 */
	public static Date clearAfterYear(Date date) {
		return clearFrom(date, Calendar.MONTH);
	}

	public static Date nextDate(Date date) {
		return offsetByDay(date, 1);
	}

	public static Date previousDate(Date date) {
		return offsetByDay(date, -1);
	}

	public static Date offsetByHour(Date date, int hour) {
		return offset(date, Calendar.HOUR_OF_DAY, hour);
	}

	public static Date offsetByDay(Date date, int day) {
		return offset(date, Calendar.DATE, day);
	}

	public static Date offsetByWeek(Date date, int week) {
		return offset(date, Calendar.WEEK_OF_YEAR, week);
	}

	public static Date offsetByMonth(Date date, int month) {
		return offset(date, Calendar.MONTH, month);
	}

	public static Date offsetByYear(Date date, int year) {
		return offset(date, Calendar.YEAR, year);
	}

	/**
	 * Whole days from date1's day to aDateBigThenDate1's day; negative when date1 is later. The
	 * rounding absorbs a daylight-saving hour.
	 */
	public static long diff(Date aDateBigThenDate1, Date date1) {
		return Math.round((clearTime(aDateBigThenDate1).getTime() - clearTime(date1).getTime()) / (double) DAY_MS);
	}

	public static long diffAbs(Date date1, Date date2) {
		return Math.abs(diff(date1, date2));
	}

	/**
	 * Every day from beginDate's day to endDate's day.
	 */
	public static Iterable<Date> each(Date beginDate, Date endDate) {
		return DateUtils.each(beginDate, endDate, DateUtils.TimeType.DATE, 1);
	}

	/**
	 * Every day from beginDate's day to afterBeginDayNumber days later.
	 */
	public static Iterable<Date> each(Date beginDate, int afterBeginDayNumber) {
		return each(beginDate, offsetByDay(beginDate, afterBeginDayNumber));
	}
}
