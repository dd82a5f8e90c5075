/*
 * Formats the current time as text, building a new SimpleDateFormat on each call, in the default
 * time zone.
 */
package org.zenravik.nbf.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间格式化
 */
public class DateTime {

	/** 当前日期时间，如2009-06-01 12:00:00 */
	public static String GetNowDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 当前日期，如20090601 */
	public static String GetNowDateTimeS4() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
