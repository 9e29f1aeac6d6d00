/*
 * Turns date strings into parts of a yyyyMMdd rendering and builds the date six months from now;
 * both converters share the same parse-then-format path and return an empty string for null or
 * empty input.
 */
package com.dalsatec.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DateFormatter {	
	private static Logger logger = LogManager.getLogger("Backend");
	public static String ConvertDateToMMDD(String date) {
		String s="";
		String returnStr ="";
		if (date==null || date.isEmpty()) {
			logger.debug("The DateFormatter.ConvertDateToMMDD input is null");
		} else {
			// Date(String) parses through Date.parse and throws IllegalArgumentException for text
			// it cannot read.
			Date d = new Date(date);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			s = sdf.format(d);
			// From index 4, the yyyyMMdd text holds MMdd, so the result is always eight
			// characters.
			returnStr =  "????" +s.substring(4);
		}		
		return returnStr;
	}
	public static String ConvertDateToYY(String date) {
		String s="";
		String returnStr="";
		if (date==null || date.isEmpty()) {
			logger.debug("The DateFormatter.ConvertDateToYY input is null");
		} else {
		
			Date d = new Date(date);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			s = sdf.format(d);
			// Indices 0 to 3 hold the four-digit year.
			returnStr =s.substring(0,4);
		}
		return returnStr;
	}
	public static String ConvertDate6Months() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar.add clamps the day when the target month is shorter, so a 31st can become a
		// 30th.
		c.add(Calendar.MONTH, 6);
		String exp_date = sdf.format(c.getTime());
		logger.debug("The DateFormatter.ConvertDate6Months=" +exp_date);
		
		return exp_date;
	}
	public static void main(final String[] args) {
		System.out.println(DateFormatter.ConvertDate6Months());
		
	}
}
