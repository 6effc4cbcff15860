/*
 * Checks how time granularities find the start of the period that contains a local time and the
 * start of the next one. It also checks how they build database truncation clauses and how
 * relative time ranges become date bounds around the current moment. Expected instants are built
 * with the default calendar and time zone.
 */
package com.alvilin.analysis.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

class TimeGranularityTest {

	/**
	 * Builds a local time with the seconds fixed at 12. clear() drops milliseconds and any
	 * leftover fields, so two calls with the same arguments give the same instant.
	 */
	private static Date local(int year, int month, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month, day, hour, minute, 12);
		return cal.getTime();
	}

	@Test
	void periodsStartAtMidnightOfTheRightDay() {
		Date time = local(2024, Calendar.AUGUST, 14, 15, 37);
		// Each expected boundary subtracts 12000 ms, the 12 seconds that local() adds, so it lands
		// exactly on the hour. For DAY the last start is midnight of the same day and the next
		// start is midnight of the following day.
		assertEquals(local(2024, Calendar.AUGUST, 14, 0, 0).getTime() - 12000, TimeGranularity.DAY.getLastStartTime(time).getTime());
		assertEquals(local(2024, Calendar.AUGUST, 15, 0, 0).getTime() - 12000, TimeGranularity.DAY.getNextStartTime(time).getTime());
		assertEquals(local(2024, Calendar.JULY, 1, 0, 0).getTime() - 12000, TimeGranularity.QUARTER.getLastStartTime(time).getTime());
		assertEquals(local(2024, Calendar.OCTOBER, 1, 0, 0).getTime() - 12000, TimeGranularity.QUARTER.getNextStartTime(time).getTime());
		assertEquals(local(2024, Calendar.AUGUST, 1, 0, 0).getTime() - 12000, TimeGranularity.MONTH.getLastStartTime(time).getTime());
		assertEquals(local(2025, Calendar.JANUARY, 1, 0, 0).getTime() - 12000, TimeGranularity.YEAR.getNextStartTime(time).getTime());
		// A 15:37 time falls back to the four-hour boundary at 12:00.
		assertEquals(local(2024, Calendar.AUGUST, 14, 12, 0).getTime() - 12000, TimeGranularity.FOUR_HOUR.getLastStartTime(time).getTime());

		// The week start depends on the default locale's first day of week, so the check asks the
		// calendar for that day instead of naming one. It then requires only midnight, no later
		// than the time, and within the last seven days.
		Calendar week = Calendar.getInstance();
		week.setTime(TimeGranularity.WEEK.getLastStartTime(time));
		assertEquals(week.getFirstDayOfWeek(), week.get(Calendar.DAY_OF_WEEK));
		assertEquals(0, week.get(Calendar.HOUR_OF_DAY));
		assertTrue(!week.getTime().after(time) && time.getTime() - week.getTimeInMillis() < 7L * 24 * 3600 * 1000);
	}

	@Test
	void truncationClausesComeFromTheConfiguredTimeGroupings() {
		// SIMPLE's clause is the constant 1 whatever column is given, so every row truncates to
		// the same value.
		assertEquals("1", TimeGranularity.SIMPLE.getDatabaseTruncateClause("t.END_TIME"));
		// Other granularities are checked only for containing the column, because the exact SQL
		// text is not fixed here.
		assertTrue(TimeGranularity.DAY.getDatabaseTruncateClause("t.END_TIME").contains("t.END_TIME"));
		assertEquals(TimeGranularity.MONTH, TimeGranularity.fromString("MONTH"));
	}

	@Test
	void relativeRangesCoverTheCurrentPeriod() {
		Date now = new Date();
		// The bounds are compared with the real clock, so the month start must not be after now
		// and now must be before the end.
		Date[] month = RelativeTimeRange.THIS_MONTH.getDateBounds();
		assertTrue(!month[0].after(now) && now.before(month[1]));
		Calendar start = Calendar.getInstance();
		start.setTime(month[0]);
		assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
		Date[] lastMonth = RelativeTimeRange.LAST_MONTH.getDateBounds();
		// Last month's end equals this month's start, so consecutive ranges meet without a gap and
		// the end works as an exclusive bound.
		assertEquals(month[0], lastMonth[1]);
		// LAST_MONTH equals a newly constructed range, so relative ranges compare by value and not
		// by identity.
		assertEquals(new RelativeTimeRange(1, 2), RelativeTimeRange.LAST_MONTH);
	}
}
