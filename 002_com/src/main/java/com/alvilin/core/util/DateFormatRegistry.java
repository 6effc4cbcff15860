package com.alvilin.core.util;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Localized date formats by locale, date and time style, time zone and calendar type (e.g.
 * "japanese", "buddhist", "roc" for Taiwanese). Each format is built once and handed out as a
 * copy, because formats are not thread-safe.
 */
public class DateFormatRegistry {

	private static final DateFormatRegistry instance = new DateFormatRegistry();

	private final Map<String, DateFormat> formats = new ConcurrentHashMap<String, DateFormat>();

	private DateFormatRegistry() {
	}

	public static DateFormatRegistry getInstance() {
		return instance;
	}

	/**
	 * @param locale the locale, or null for the default locale
	 * @param dateStyle "short", "medium", "long" or "full" (another name counts as "short"); null
	 *            for no date part
	 * @param timeStyle like dateStyle; null for no time part. When both are null, a short date is
	 *            given.
	 * @param timeZone a time zone id, or null for the default zone
	 * @param calendarType a calendar type, or null for the locale's own calendar
	 */
	public DateFormat getDateTimeFormatByLocaleAndCalendarType(Locale locale, String dateStyle, String timeStyle,
			String timeZone, String calendarType) {
		ULocale uLocale = ULocale.forLocale(locale == null ? Locale.getDefault() : locale);
		String calendar = normalizeCalendarType(calendarType);
		if (calendar != null) {
			uLocale = uLocale.setKeywordValue("calendar", calendar);
		}
		int date = toStyle(dateStyle);
		int time = toStyle(timeStyle);
		if (date == DateFormat.NONE && time == DateFormat.NONE) {
			date = DateFormat.SHORT;
		}
		String key = uLocale + "|" + date + "|" + time + "|" + timeZone;
		DateFormat prototype = formats.get(key);
		if (prototype == null) {
			prototype = DateFormat.getDateTimeInstance(date, time, uLocale);
			if (timeZone != null) {
				prototype.setTimeZone(TimeZone.getTimeZone(timeZone));
			}
			formats.put(key, prototype);
		}
		return (DateFormat) prototype.clone();
	}

	private static int toStyle(String style) {
		if (style == null) {
			return DateFormat.NONE;
		}
		if ("full".equals(style)) {
			return DateFormat.FULL;
		}
		if ("long".equals(style)) {
			return DateFormat.LONG;
		}
		if ("medium".equals(style)) {
			return DateFormat.MEDIUM;
		}
		return DateFormat.SHORT;
	}

	private static String normalizeCalendarType(String calendarType) {
		if (calendarType == null || calendarType.trim().length() == 0) {
			return null;
		}
		String type = calendarType.trim().toLowerCase(Locale.ENGLISH);
		if ("taiwanese".equals(type)) {
			return "roc";
		}
		return type;
	}
}
