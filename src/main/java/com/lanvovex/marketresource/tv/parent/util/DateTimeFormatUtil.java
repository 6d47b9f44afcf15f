/*
 * Formats and parses dates with SimpleDateFormat patterns, building a new formatter on every call
 * so no formatter instance is shared between callers. normalizeDateTime rewrites strings into the
 * same fixed "yy-MM-dd HH:mm" form that formatMillis produces.
 */
package com.lanvovex.marketresource.tv.parent.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @details This class is date and time format utility.
 * */
public class DateTimeFormatUtil {
	/**
	 * @details Formating the Date.
	 * @param date The Date which can be formated.
	 * @param pattern The format style.
	 * @return Return a formated string.
	 * */
	public static String formatDate(Date date, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		String dateFormated = df.format(date);
		return dateFormated;
	}
	
	/**
	 * @details Formating the String. 
	 * @param dateTime String which can be formated.
	 * @param pattern The original format style.
	 * @return Return a Date.
	 * */
	public static Date parseDate(String dateTime, String pattern) {
		DateFormat df = new SimpleDateFormat(pattern);
		Date result = null;
		// A string that does not match the pattern returns null instead of throwing.
		try {
			result = df.parse(dateTime);
		} 
		catch (ParseException e) { }
		return result;
	}
	
	public static String getNowYear(){
		DateFormat df = new SimpleDateFormat("yyyy");
		return df.format(new Date());
	}
	
	public static String getNowMonth(){
		DateFormat df = new SimpleDateFormat("MM");
		return df.format(new Date());
	}
	
	public static String getNowDay(){
		DateFormat df = new SimpleDateFormat("dd");
		return df.format(new Date());
	}
	
	/**
	 * @details Add format for the time, 
	 * such as "yy-MM-dd HH:mm"
	 * */
	public static String formatMillis(long millis) {
		return formatDate(new Date(millis), "yy-MM-dd HH:mm");
	}
	
	/**
	 * @details Formate a string for date and time,
	 * such as "yy-MM-dd HH:mm"
	 * */
	public static String normalizeDateTime(String dateTime) {
		if (dateTime == null) return "";
		// Example: "24-3-5 9:07" parses and comes back as "24-03-05 09:07"; text that fails to
		// parse is returned unchanged.
		Date date = parseDate(dateTime, "yy-MM-dd HH:mm");
		return date == null ? dateTime : formatDate(date, "yy-MM-dd HH:mm");
	}
}
