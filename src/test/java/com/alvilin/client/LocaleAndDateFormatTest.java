/*
 * Checks that date and time formats follow the current user's locale and time zone, and that an
 * explicit zone or calendar type overrides them. It also checks that locale strings parse in
 * several notations and what the default base text direction is. Each test runs in the authoring
 * environment with a French default locale. Setup saves the locale and environment name, and
 * teardown restores them and resets the user time zone, because the formatters read this JVM-wide
 * state.
 */
package com.alvilin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Locale;

import com.alvilin.core.TWEnvironment;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LocaleAndDateFormatTest {

	/** 2024-03-05T23:30:00Z, which is 2024-03-06 08:30 in Tokyo. */
	private static final Date INSTANT = new Date(1709681400000L);

	/**
	 * Saved in setup so that teardown can put back state that other tests share.
	 */
	private Locale savedLocale;
	private String savedEnvironment;

	@BeforeEach
	void authoringUserInFrance() {
		savedLocale = Locale.getDefault();
		savedEnvironment = TWEnvironment.getEnvironmentName();
		// In the authoring environment, LocaleUtils reports the JVM default locale as the current
		// user's locale, as the first assertion checks.
		TWEnvironment.setEnvironmentName(TWEnvironment.AUTHORING_ENVIRONMENT);
		Locale.setDefault(Locale.FRANCE);
	}

	@AfterEach
	void restore() {
		Locale.setDefault(savedLocale);
		TWEnvironment.setEnvironmentName(savedEnvironment);
		// The user time zone is not captured in setup, so it is reset here rather than restored.
		DateFormatUtils.resetUserTimeZone();
	}

	@Test
	void formatsFollowTheUserLocaleAndTimeZone() {
		assertEquals(Locale.FRANCE, LocaleUtils.getCurrentUserLocale());
		DateFormatUtils.setUserTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));

		// The style is passed by name here and by constant on the next line, and both give the
		// short form in the user's Tokyo zone.
		assertEquals("06/03/2024", DateFormatUtils.getDateFormat("short").format(INSTANT));
		assertEquals("08:30", DateFormatUtils.getTimeFormat(DateFormatUtils.SHORT).format(INSTANT));
		assertEquals("06/03/2024 08:30", DateFormatUtils.getDateTimeFormat("short", "short").format(INSTANT));
		// a given zone replaces the user's
		assertEquals("05/03/2024",
				DateFormatUtils.getDateFormat("short", TimeZone.getTimeZone("America/New_York")).format(INSTANT));

		Locale.setDefault(Locale.US);
		DateFormatUtils.setUserTimeZone(TimeZone.getTimeZone("UTC"));
		// An unknown style name falls back to the short style, shown by the US short pattern in
		// UTC.
		assertEquals("3/5/24", DateFormatUtils.getDateFormat("unknown style").format(INSTANT));
	}

	@Test
	void calendarTypeFormatsComeFromTheRegistry() {
		Locale.setDefault(Locale.JAPAN);
		// The zone and calendar type are given as strings and override the user's settings, and
		// the calendar is looked up by its name.
		DateFormat japanese = DateFormatUtils.getDateFormat("long", "Asia/Tokyo", "japanese");
		assertEquals("\u4ee4\u548c6\u5e743\u67086\u65e5", japanese.format(INSTANT));
		Locale.setDefault(Locale.US);
		// With the Buddhist calendar, the year shown is not the Gregorian year.
		assertTrue(DateFormatUtils.getDateFormat("short", "UTC", "buddhist").format(INSTANT).startsWith("3/5/2567"));
	}

	@Test
	void localeStringsAreParsed() {
		// parseLocale accepts underscores or hyphens, a script subtag, and an empty country before
		// a variant, and it returns null for blank input.
		assertEquals(Locale.US, LocaleUtils.parseLocale("en_US"));
		assertEquals(Locale.CANADA_FRENCH, LocaleUtils.parseLocale("fr-CA"));
		assertEquals("Hant", LocaleUtils.parseLocale("zh_Hant_TW").getScript());
		assertEquals(new Locale("de", "", "POSIX"), LocaleUtils.parseLocale("de__POSIX"));
		assertNull(LocaleUtils.parseLocale(" "));
	}

	@Test
	void baseTextDirectionFallsBackToContextual() {
		// The default is the contextual direction constant.
		assertEquals(BidiUtils.BTD_CTX, BidiUtils.getBaseTextDirection());
	}
}
