package com.alvilin.client;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.alvilin.core.util.DateFormatRegistry;

import java.util.HashMap;
import java.util.Locale;

/**
 * Utility methods for getting date, time or date+times formatters. Only localized formats currently supported.
 *
 */
public class DateFormatUtils {
    /**
     * The <code>DateFormatUtils</code> <code>SHORT</code> format constant.
     */
    static public final int SHORT = 3;

    /**
     * The <code>DateFormatUtils</code> <code>MEDIUM</code> format constant.
     */
    static public final int MEDIUM = 2;

    /**
     * The <code>DateFormatUtils</code> <code>LONG</code> format constant.
     */
    static public final int LONG = 1;

    /**
     * The <code>DateFormatUtils</code> <code>FULL</code> format constant.
     */
    static public final int FULL = 0;

    /**
     * The "short" format constant.
     */
    static public final String FORMAT_SHORT = "short";

    /**
     * The "medium" format constant.
     */
    static public final String FORMAT_MEDIUM = "medium";

    /**
     * The "long" format constant.
     */
    static public final String FORMAT_LONG = "long";

    /**
     * The "full" format constant.
     */
    static public final String FORMAT_FULL = "full";

    /**
     * Keys are the FORMAT_ names and values the int constants. The ints match ICU DateFormat's
     * FULL 0, LONG 1, MEDIUM 2 and SHORT 3, so they pass straight to ICU.
     */
    static private final HashMap<String, Integer> dateTimeStyleMap = new HashMap<String, Integer>();
    static {
        dateTimeStyleMap.put(FORMAT_SHORT, SHORT);
        dateTimeStyleMap.put(FORMAT_MEDIUM, MEDIUM);
        dateTimeStyleMap.put(FORMAT_LONG, LONG);
        dateTimeStyleMap.put(FORMAT_FULL, FULL);
    }
    /**
     * Captured once at class load, so a later change to the JVM default zone does not reach this
     * value.
     */
    static final private TimeZone defaultTimeZone = TimeZone.getDefault();
    
    /**
     * Each thread starts with the default zone. A zone set on a pooled thread stays for the next
     * task on that thread until resetUserTimeZone runs.
     */
    private static ThreadLocal<TimeZone> userTimezone = new ThreadLocal<TimeZone>() {
    		protected TimeZone initialValue() {
    			return defaultTimeZone;
    		}
    };

    /**
     * Maps a style name to its int constant. Matching is case-sensitive, and null or unknown names
     * give SHORT. Example: "medium" gives 2, while "Medium" or "tiny" give 3.
     */
    private final static int getDateTimeStyle(String style) {
        Integer iStyle = dateTimeStyleMap.get(style);
        if (iStyle == null)
            iStyle = dateTimeStyleMap.get(FORMAT_SHORT);
        return iStyle.intValue();
    }
    
    
    /**
     * Get a formatter for dates only
     * 
     * @param dateStyle - one of the string name format constants ("short").
     * @param timeZone - the time zone to use, or null for the user's time zone.
     * @return a date formatter that has default formatting for the locale.
     */
    final public static DateFormat getDateFormat(String dateStyle, TimeZone timeZone) {
        // The int overload already applies the user time zone. A non-null timeZone then replaces
        // it, so null keeps the user's zone.
        DateFormat df = getDateFormat(getDateTimeStyle(dateStyle));
        if (timeZone != null)
            df.setTimeZone(timeZone);
        return df;
    }
    
    /**
     * Affects only the calling thread.
     */
    public static void setUserTimeZone(TimeZone timezone) {
    	userTimezone.set(timezone);
    }
    public static TimeZone getUserTimeZone() {
    	return userTimezone.get();
    }
    public static void resetUserTimeZone() {
    	userTimezone.set(defaultTimeZone);
    }

     
    /**
     * Get a formatter for dates only
     * 
     * @param dateStyle - one of the string name format constants ("short").
     * @return a date formatter that has default formatting for the locale.
     */
    final public static DateFormat getDateFormat(String dateStyle) {
        return getDateFormat(getDateTimeStyle(dateStyle));
    }
    
    /**
     * Gets a formatter for the current user's locale and the given calendar type
     * (e.g. Japanese, Taiwanese, Buddhist).
     * 
     * @param dateStyle The style of formatting.
     * @param timeZone The time zone.
     * @param calendarType The calendar type.
     * @return The DateFormat to format according to the calendar type in question
     */
    final public static DateFormat getDateFormat(String dateStyle, String timeZone, String calendarType) {
    	// Unlike the other overloads, the time zone is a string handed to the registry and the
    	// thread's user zone is not applied. No time style is given.
    	Locale locale = LocaleUtils.getCurrentUserLocale();
    	return DateFormatRegistry.getInstance().getDateTimeFormatByLocaleAndCalendarType(locale, dateStyle, null, timeZone, calendarType);
    }
    
    /**
     * Get a formatter for dates only
     * 
     * @param dateStyle - one of SHORT, MEDIUM, LONG, or FULL format constants
     * @return a date formatter that has default formatting for the locale.
     */
    final public static DateFormat getDateFormat(int dateStyle) {
        Locale locale = LocaleUtils.getCurrentUserLocale();
        DateFormat df = DateFormat.getDateInstance(dateStyle, locale);
        df.setTimeZone(userTimezone.get());
        return df;
    }

    /**
     * Get a formatter specifying date & time.
     * 
     * @param dateStyle - one of the string name format constants ("short").
     * @param timeStyle - one of the string name format constants ("short").
     * @return a date/time formatter with the given size.
     */
    final public static DateFormat getDateTimeFormat(String dateStyle, String timeStyle) {
        return getDateTimeFormat(getDateTimeStyle(dateStyle), getDateTimeStyle(timeStyle));
    }
    
    /**
     * Get a formatter specifying date & time.
     * 
     * @param dateStyle - one of SHORT, MEDIUM, LONG, or FULL format constants
     * @param timeStyle - one of SHORT, MEDIUM, LONG, or FULL format constants
     * @return a date/time formatter with the given size.
     */
    final public static DateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        Locale locale = LocaleUtils.getCurrentUserLocale();
        DateFormat df = DateFormat.getDateTimeInstance(dateStyle, timeStyle, locale);
        df.setTimeZone(userTimezone.get());
        return df;
    }

    /**
     * Get a formatter for time only
     * 
     * @param timeStyle - one of the string name format constants ("short").
     * @return a date formatter that has default formatting for the locale.
     */
    final public static DateFormat getTimeFormat(String timeStyle) {
        return getTimeFormat(getDateTimeStyle(timeStyle));
    }

    /**
     * Get a formatter for time only
     * 
     * @param timeStyle - one of SHORT, MEDIUM, LONG, or FULL format constants
     * @return a date formatter that has default formatting for the locale.
     */
    final public static DateFormat getTimeFormat(int timeStyle) {
        Locale locale = LocaleUtils.getCurrentUserLocale();
        DateFormat df = DateFormat.getTimeInstance(timeStyle, locale);
        df.setTimeZone(userTimezone.get());
        return df;
    }
    
    /**
     * Get the current user locale's default date and time format instance.
     * @return Return the formatter that has default formatting for the current user's locale.
     */
    final public static DateFormat getDateTimeFormat() {
        Locale locale = LocaleUtils.getCurrentUserLocale();
        return getDateTimeFormat(locale);
    }

    /**
     * Get the default date and time format instance for the given locale.
     * @param locale - The locale who's symbols will be used.
     * @return Return the formatter that has default formatting for the specified locale.
     */
    final public static DateFormat getDateTimeFormat(Locale locale) {
        // Uses the calling thread's user zone.
        return getDateTimeFormat(locale, userTimezone.get());
    }

    /**
     * Get the date time format instance for the given locale.
     * @param locale - The date format symbols are taken from this locale
     * @param tz - The time zone of the formatter
     * @return Return the formatter that has default formatting for the specified locale.
     */
    final public static DateFormat getDateTimeFormat(Locale locale, TimeZone tz) {
        DateFormat df = null;
        // Always MEDIUM date and MEDIUM time, whatever the locale.
        df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        df.setTimeZone(tz);
        return df;
    }
}
