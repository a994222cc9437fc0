/*
 * Checks DateUtils parsing, formatting, truncation to the start of a day, month or year, calendar
 * offsets, day differences and the dates produced by each. Every expected value comes from date(),
 * which builds it in the default time zone from a cleared Calendar, so milliseconds are zero.
 */
package lazy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateUtilsTest {

	private static Date date(int y, int m, int d, int h, int mn, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Calendar months are zero-based, hence m - 1; clear() beforehand drops the current time's
		// milliseconds.
		c.set(y, m - 1, d, h, mn, s);
		return c.getTime();
	}

	/**
	 * Formats each date with only its date part and "-" separators, so a range can be compared as
	 * text.
	 */
	private static List<String> days(Iterable<Date> dates) {
		List<String> l = new ArrayList<String>();
		for (Date d : dates) {
			l.add(DateUtils.toString(DateUtils.DATE, d, "-"));
		}
		return l;
	}

	@Test
	public void castDateReadsTextDates() {
		assertEquals(date(2023, 5, 7, 10, 20, 30), DateUtils.castDate("2023/05/07 10:20:30"));
		assertEquals(date(2023, 5, 7, 0, 0, 0), DateUtils.castDate(" 2023-5-7 "));
		assertEquals("two numbers are hour and minute", date(1970, 1, 1, 10, 20, 0), DateUtils.castDate("10:20"));
		Date d = date(2023, 5, 7, 10, 20, 30);
		// Date.toString prints no milliseconds, so this round trip matches only because date()
		// leaves them at zero.
		assertEquals(d, DateUtils.castDate(d.toString()));
		assertNull(DateUtils.castDate("not a date"));
		assertNull(DateUtils.castDate("   "));
		assertNull(DateUtils.castDate(null));
	}

	@Test
	public void toStringInItsFormats() {
		Date d = date(2023, 5, 7, 10, 20, 30);
		// DATE_TIME stops at minutes, and only DATE_TIME_SEC shows seconds. An extra separator
		// argument replaces the slashes in the date part, while the time keeps its colons.
		assertEquals("2023/05/07 10:20", DateUtils.toString(DateUtils.DATE_TIME, d));
		assertEquals("2023/05/07", DateUtils.toString(DateUtils.DATE, d));
		assertEquals("2023/05/07 10:20:30", DateUtils.toString(DateUtils.DATE_TIME_SEC, d));
		assertEquals("2023-05-07 10:20:30", DateUtils.toString(DateUtils.DATE_TIME_SEC, d, "-"));
		assertEquals("", DateUtils.toString(DateUtils.DATE, null));
	}

	@Test
	public void clearAndOffset() {
		Date d = date(2024, 2, 29, 10, 20, 30);
		assertEquals(date(2024, 2, 29, 0, 0, 0), DateUtils.clearTime(d));
		// clearDate truncates to the first day of the month and clearMonth to the first day of the
		// year, each at midnight.
		assertEquals(date(2024, 2, 1, 0, 0, 0), DateUtils.clearDate(d));
		assertEquals(date(2024, 1, 1, 0, 0, 0), DateUtils.clearMonth(d));
		assertEquals(date(2024, 2, 29, 13, 20, 30), DateUtils.offsetByHour(d, 3));
		assertEquals(date(2024, 3, 2, 10, 20, 30), DateUtils.offsetByDay(d, 2));
		assertEquals(date(2024, 3, 14, 10, 20, 30), DateUtils.offsetByWeek(d, 2));
		assertEquals(date(2024, 1, 29, 10, 20, 30), DateUtils.offsetByMonth(d, -1));
		// Starting from a leap day, one month back keeps day 29, but one year forward clamps to
		// the 28th because that February is shorter.
		assertEquals(date(2025, 2, 28, 10, 20, 30), DateUtils.offsetByYear(d, 1));
		assertEquals(date(2024, 3, 1, 10, 20, 30), DateUtils.nextDate(d));
		assertEquals(date(2024, 2, 28, 10, 20, 30), DateUtils.previousDate(d));
	}

	@Test
	public void diffCountsDays() {
		Date later = date(2024, 3, 1, 1, 0, 0);
		Date earlier = date(2024, 2, 27, 23, 0, 0);
		// The two times are only 50 hours apart, yet the result is 3. diff therefore counts
		// calendar dates and ignores the time of day, and its sign follows the argument order.
		assertEquals(3, DateUtils.diff(later, earlier));
		assertEquals(-3, DateUtils.diff(earlier, later));
		assertEquals(3, DateUtils.diffAbs(earlier, later));
		assertEquals(0, DateUtils.diff(earlier, DateUtils.clearTime(earlier)));
	}

	@Test
	public void eachStepsThroughDates() {
		Date begin = date(2023, 12, 30, 15, 0, 0);
		List<String> expected = new ArrayList<String>();
		expected.add("2023-12-30");
		expected.add("2023-12-31");
		expected.add("2024-01-01");
		assertEquals(expected, days(DateUtils.each(begin, date(2024, 1, 1, 8, 0, 0))));
		// A count of 2 yields begin's day plus two more, the same three days as the range above.
		assertEquals(expected, days(DateUtils.each(begin, 2)));
		// The week step is checked by size only.
		assertEquals(3, days(DateUtils.each(begin, date(2024, 1, 13, 0, 0, 0), DateUtils.TimeType.WEEK, 1)).size());
		// Month and year steps start at the first day of begin's month or year, not at begin
		// itself; each later date is one step on.
		assertEquals("[2023-12-01, 2024-02-01]", days(DateUtils.each(begin, date(2024, 3, 1, 0, 0, 0), DateUtils.TimeType.MONTH, 2)).toString());
		assertEquals("[2023-01-01, 2024-01-01]", days(DateUtils.each(begin, date(2024, 5, 1, 0, 0, 0), DateUtils.TimeType.YEAR, 1)).toString());
		assertFalse(DateUtils.each(begin, begin).iterator().hasNext());
		assertFalse(DateUtils.each(begin, DateUtils.previousDate(begin)).iterator().hasNext());
	}
}
