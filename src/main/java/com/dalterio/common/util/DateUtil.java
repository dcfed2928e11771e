/*
 * Static helpers that format the current time, rewrite a date string from one pattern to another,
 * shift a date by days and measure the gap between two dates. Each call builds a new
 * SimpleDateFormat, and on a ParseException the method hands back its input, or zero, instead of
 * failing.
 */
package com.dalterio.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
  public static String getDate() {
    return getDate(0);
  }

  /**
   * Types 0 to 3 pick a pattern; any other index throws inside the try and falls back to
   * getDate(), so getDate(7) returns the same as getDate(0).
   */
  public static String getDate(int type) {
    try {
      String[] formats = {"yyyyMMdd", "yyyy-MM-dd", "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"};

      SimpleDateFormat dateFormat = new SimpleDateFormat(formats[type]);

      Date nowDate = new Date();

      String date = dateFormat.format(nowDate);

      return date;
    } catch (Exception e) {
      return getDate();
    }
  }

  public static String getDate(String format) {
    SimpleDateFormat dateFormat = new SimpleDateFormat(format);

    Date date = new Date();

    String toDate = dateFormat.format(date);

    return toDate;
  }

  /**
   * Parses with beforeFormat and writes with afterFormat; if parsing fails, strDate comes back as
   * given.
   */
  public static String getDate(String strDate, String beforeFormat, String afterFormat) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(beforeFormat);

      Date date = dateFormat.parse(strDate);

      dateFormat = new SimpleDateFormat(afterFormat);

      strDate = dateFormat.format(date);
    } catch (ParseException parseException) {
    }

    return strDate;
  }

  /**
   * Only parsing uses the US English locale, so English month or weekday names can be read; the
   * output uses the default locale.
   */
  public static String getUsDate(String strDate, String beforeFormat, String afterFormat) {
    try {
      Locale locale = new Locale("en", "US");

      SimpleDateFormat dateFormat = new SimpleDateFormat(beforeFormat, locale);

      Date date = dateFormat.parse(strDate);

      dateFormat = new SimpleDateFormat(afterFormat);

      strDate = dateFormat.format(date);
    } catch (ParseException parseException) {
    }

    return strDate;
  }

  /**
   * Day is added as whole calendar days. A negative value moves back,
   * and month and year roll over as needed. On a parse failure the input comes back unchanged.
   */
  public static String dateMath(String strDate, String format, int day) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(format);

      Date date = dateFormat.parse(strDate);

      Calendar calendar = Calendar.getInstance();

      calendar.setTime(date);

      calendar.add(Calendar.DATE, day);

      Date chgDate = new Date(calendar.getTimeInMillis());

      strDate = dateFormat.format(chgDate);
    } catch (ParseException parseException) {
    }

    return strDate;
  }

  public static int dateDifference(String afterDate, String beforDate, String format, int time) {
    Long difference = 0L;

    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat(format);

      Date aDate = dateFormat.parse(afterDate);

      Date bDate = dateFormat.parse(beforDate);

      // Milliseconds between the dates divided by time, truncated toward zero: a 36-hour gap with
      // time 86400000 gives 1, and a parse failure leaves 0.
      difference = (aDate.getTime() - bDate.getTime()) / time;
    } catch (ParseException parseException) {
    }

    return difference.intValue();
  }
}
