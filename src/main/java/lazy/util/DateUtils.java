/*
 * Date helpers built around Calendar. castDate turns free-form text into a Date by feeding its
 * digit groups one by one into a small state machine (flush), or else parses the layout printed by
 * Date.toString. toString formats with one of three yyyy/MM/dd patterns, and the clear, offset,
 * diff and two-argument each methods delegate to lazy2.util.DateUtil. The four-argument each
 * returns a reusable Iterable that steps a Calendar from a start date to an inclusive end.
 */
package lazy.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**日期工具箱
 * 部分方法封裝於 lazy2.util.DateUtil
 */
public class DateUtils {

	/**
	 * Ordered by hundreds, so status < STATUS_X means slot X is still open. The slots fill in this
	 * order: year, month, day, hour, minute, second.
	 */
	private static final int STATUS_Y= 100;//Year
	private static final int STATUS_M= 200;//Month
	private static final int STATUS_D= 300;//Date
	private static final int STATUS_H= 400;//Hour
	private static final int STATUS_MN=500;//Minute 
	private static final int STATUS_S= 600;//SECOND

	/**
	 * Selectors for toString(int, ...); any other value formats the date only.
	 */
	public static final int DATE_TIME_SEC = 300;
	public static final int DATE_TIME= 100;
	public static final int DATE= 200;
	
	/**
	 * Puts value into the first unfilled slot if it fits that slot's range, then returns the
	 * advanced status. A value that does not fit leaves status unchanged, so the next value tries
	 * the same slot; once seconds are set, later values are ignored.
	 */
	private static int flush(Calendar c,int value,int status){
		if(status<STATUS_Y){
			if(value>=100){
				c.set(Calendar.YEAR,value);
				status = STATUS_Y;
			}
		}else if(status<STATUS_M){	
			if(value>=1 && value<=12){
				c.set(Calendar.MONTH, value-1);
				status = STATUS_M;
			}
		}else if(status<STATUS_D){
			if(value>=1 && value<=31){
				c.set(Calendar.DATE, value);
				status = STATUS_D;
			}
		}else if(status<STATUS_H){
			if(value>=0 && value<=23){
				c.set(Calendar.HOUR_OF_DAY,value);
				status = STATUS_H;
			}
		}else if(status<STATUS_MN){
			if(value>=0 && value<=59){
				c.set(Calendar.MINUTE,value);
				status = STATUS_MN;
			}
		}else if(status<STATUS_S){
			if(value>=0 && value<=59){
				c.set(Calendar.SECOND,value);
				status = STATUS_S;
			}
		}
		return status;
	}
	
	/**
	 * 將文字型日期，轉成java.util.Date
	 * @param date
	 * @return 轉換後的日期，無法轉換時為null
	 */
	public static Date castDate(String date){
		Date d = null;
		if(StringUtils.hasText(date)){
			date = date.trim();
			if(date.length()==0)
				return d;
			try{
				// The list [2015,3,7,8,5] fills year 2015, March, the 7th and 08:05. Fields never
				// reached keep the values from c.clear().
				if(Character.isDigit(date.charAt(0))){//以數字開頭
					Calendar c = Calendar.getInstance();
					c.clear();
					List<Integer> l = StringUtils.retrieveDigits(date, true);
					int status = -1;
					// Exactly two numbers are read as a time, so starting at STATUS_D makes
					// [14,30] fill the hour and then the minute.
					if(l.size()==2)
						status = STATUS_D;
					for(Integer digit:l){
						status = flush(c, digit, status);
					}
					d = c.getTime();
				}else{
					// Locale.ROOT lets the English day and month names of Date.toString output
					// parse whatever the default locale is. A parse failure is caught below and
					// null is returned.
					d = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ROOT)
						  .parse(date);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return d;
	}
	
	
	public static String toString(int formatType){
		return toString(formatType,new Date(),"/");
	}
	
	public static String toString(int formatType,Date date){
		return toString(formatType, date,"/");
	}
	
	public static String toString(int formatType,Date date,String symbol){
		String s = null;
		if(date!=null){
			String pattern = null;
			final String SYMBOL = "/";
			switch(formatType){
				case DATE_TIME:pattern = "yyyy/MM/dd HH:mm";break;
				case DATE:		pattern = "yyyy/MM/dd";break;
				case DATE_TIME_SEC: pattern = "yyyy/MM/dd HH:mm:ss";break;
				default: 			pattern = "yyyy/MM/dd";break;
			}
			// The symbol replaces only the date separators; time keeps its colons. DATE with "-"
			// gives yyyy-MM-dd.
			if(!SYMBOL.equals(symbol)){
				pattern = pattern.replaceAll(SYMBOL, symbol);
			}
			s = new SimpleDateFormat(pattern).format(date);
		}else{
			s = "";
		}
		return s;
	}
	
	/**
	 * clearMonth delegates to clearAfterYear and clearDate to clearAfterMonth; the iterator below
	 * uses these for its MONTH and YEAR steps.
	 */
	public static Date clearMonth(Date date){
		return lazy2.util.DateUtil.clearAfterYear(date);
	}
	
	public static Date clearDate(Date date){
		return lazy2.util.DateUtil.clearAfterMonth(date);
	}
	
	public static Date clearTime(Date date){
		return lazy2.util.DateUtil.clearTime(date);
	}
	
	public static Date nextDate(Date date){
		return lazy2.util.DateUtil.nextDate(date);
	}

	public static Date previousDate(Date date){
		return lazy2.util.DateUtil.previousDate(date);
	}
	
	public static Date offsetByHour(Date date,int hour){
		return lazy2.util.DateUtil.offsetByHour(date,hour);
	}
	
	public static Date offsetByDay(Date date,int day){
		return lazy2.util.DateUtil.offsetByDay(date,day);
	}
	
	public static Date offsetByWeek(Date date,int week){
		return lazy2.util.DateUtil.offsetByWeek(date,week);
	}
	
	public static Date offsetByMonth(Date date,int month){
		return lazy2.util.DateUtil.offsetByMonth(date,month);
	}
	
	public static Date offsetByYear(Date date,int year){
		return lazy2.util.DateUtil.offsetByYear(date,year);
	}
	
	
	public static long diff(Date aDateBigThenDate1,Date date1){
		return lazy2.util.DateUtil.diff(aDateBigThenDate1,date1);
	}
	
	public static long diffAbs(Date date1,Date date2){
		return lazy2.util.DateUtil.diffAbs(date1,date2);
	}
	
	
	public static Iterable<Date> each(Date beginDate,int afterBeginDayNumber){
		return lazy2.util.DateUtil.each(beginDate, afterBeginDayNumber);
	}
	
	public static Iterable<Date> each(Date beginDate,Date endDate){
		return lazy2.util.DateUtil.each(beginDate,endDate);
	}
	
	public enum TimeType{DATE,WEEK,MONTH,YEAR}
	
	/**
	 * Yields nothing unless all arguments are set, incrementValue is positive and endDate is
	 * strictly after beginDate. Both ends are first trimmed to the step's unit.
	 */
	public static Iterable<Date> each(final Date beginDate,final Date endDate,final TimeType incrementType,final int incrementValue){
		return new Iterable<Date>(){
			@Override
			public Iterator<Date> iterator() {
				return new Iterator<Date>(){
					private Calendar c;
					private Date _endDate;
					private Date tmp = null;
					private int calendarField;
					{
						// When this check fails, c stays null and hasNext reports false from the
						// start.
						if(beginDate!=null && endDate!=null 
								&& incrementType!=null && incrementValue>0)
							if(endDate.getTime()>beginDate.getTime()){
								c = Calendar.getInstance();
								switch(incrementType){
									case DATE:
										calendarField = Calendar.DATE;
										c.setTime(DateUtils.clearTime(beginDate));
										_endDate = DateUtils.clearTime(endDate);
										break;
									case WEEK:
										calendarField = Calendar.WEEK_OF_YEAR;
										c.setTime(DateUtils.clearTime(beginDate));
										_endDate = DateUtils.clearTime(endDate);
										break;
									case MONTH:
										calendarField = Calendar.MONTH;
										c.setTime(DateUtils.clearDate(beginDate));
										_endDate = DateUtils.clearDate(endDate);
										break;
									case YEAR:
										calendarField = Calendar.YEAR;
										c.setTime(DateUtils.clearMonth(beginDate));
										_endDate = DateUtils.clearMonth(endDate);
										break;
									default:
										calendarField = Calendar.DATE;
										c.setTime(DateUtils.clearTime(beginDate));
										_endDate = DateUtils.clearTime(endDate);
										break;
								}
							}
					}

					@Override
					public boolean hasNext() {
						// The <= comparison makes the trimmed end date inclusive.
						return (c == null)?false:(c.getTime().getTime()<=_endDate.getTime());
					}

					@Override
					public Date next() {
						// Returns the current point before advancing. For example, MONTH with step
						// 2 gives start, start+2 months, and so on.
						tmp = c.getTime();
						c.add(calendarField, incrementValue);
						return tmp;
					}

					@Override
					public void remove() {
						
					}
				};
			}
		};
	}
	
}
