/*
 * Covers UtilityAllCore's schedule calculation, message formatting, folder listing, script
 * scanning and redirect URL building. calcNextRun takes month, day, hour and minute codes as
 * strings, followed by numeric arguments, two of which set a secondary shift. The schedule tests
 * expect each result to lie after a clock reading taken just before the call, and within a bound
 * set by the period. The redirect test changes shared authoring settings and restores them in
 * finally.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.author.AuthoringEnvironmentConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilityAllCoreTest {

	/**
	 * Milliseconds in one day, used to bound how far ahead a run may land.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static Calendar calendar(Timestamp t) {
		Calendar c = Calendar.getInstance();
		c.setTime(t);
		return c;
	}

	@Test
	void nextDailyRunIsTheNextTimeOfDayAfterNow() throws Exception {
		long before = System.currentTimeMillis();
		// no month ("00"), every day ("-1"), at 09:30
		Timestamp next = UtilityAllCore.calcNextRun("00", "-1", "09", "30", -1, 0, 0);

		// Seconds come out as zero, and the run lies after now but no more than one day plus one
		// second of slack later.
		Calendar c = calendar(next);
		assertEquals(9, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		assertEquals(0, c.get(Calendar.SECOND));
		assertTrue(next.getTime() > before);
		assertTrue(next.getTime() <= before + DAY + 1000);
	}

	@Test
	void earliestOfSeveralTimesIsTaken() throws Exception {
		// The hour string 0913 is read as two hours, 09 and 13, and the earlier of the two next
		// runs is the one returned.
		Timestamp both = UtilityAllCore.calcNextRun("00", "-1", "0913", "30", -1, 0, 0);
		Timestamp nine = UtilityAllCore.calcNextRun("00", "-1", "09", "30", -1, 0, 0);
		Timestamp one = UtilityAllCore.calcNextRun("00", "-1", "13", "30", -1, 0, 0);
		assertEquals(Math.min(nine.getTime(), one.getTime()), both.getTime());
	}

	@Test
	void nextWeekdayRunLandsOnThatWeekdayWithinAWeek() throws Exception {
		long before = System.currentTimeMillis();
		// day code 41 is Monday
		Timestamp next = UtilityAllCore.calcNextRun("00", "41", "08", "15", -1, 0, 0);

		Calendar c = calendar(next);
		assertEquals(Calendar.MONDAY, c.get(Calendar.DAY_OF_WEEK));
		assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, c.get(Calendar.MINUTE));
		assertTrue(next.getTime() > before);
		// One week plus one second bounds when the next Monday run can fall.
		assertTrue(next.getTime() <= before + 7 * DAY + 1000);
	}

	@Test
	void nextMonthlyRunLandsOnThatDayOfTheMonth() throws Exception {
		long before = System.currentTimeMillis();
		Timestamp next = UtilityAllCore.calcNextRun("00", "15", "06", "00", -1, 0, 0);

		Calendar c = calendar(next);
		assertEquals(15, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(6, c.get(Calendar.HOUR_OF_DAY));
		assertTrue(next.getTime() > before);
		// 32 days covers the case where the 15th has already passed this month and the run moves
		// into the next month.
		assertTrue(next.getTime() <= before + 32 * DAY);
	}

	@Test
	void monthlyRunOnTheLastDayLandsOnTheLastDayOfTheMonth() throws Exception {
		long before = System.currentTimeMillis();
		// SCHED_DAY_LAST as the day code asks for the last day of the month. The test checks it
		// against the calendar's actual maximum for that month, for example 30 in April.
		Timestamp next = UtilityAllCore.calcNextRun("00", "" + UtilityAllCore.SCHED_DAY_LAST, "23", "00", -1, 0, 0);

		Calendar c = calendar(next);
		assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
		assertEquals(23, c.get(Calendar.HOUR_OF_DAY));
		assertTrue(next.getTime() > before);
		assertTrue(next.getTime() <= before + 32 * DAY);
	}

	@Test
	void nullMessageArgumentPrintsUnknown() {
		// A null first argument is printed as UNKNOWN in the script runtime-error text, while the
		// line and column fill the other two places.
		assertEquals("Script error in UNKNOWN at line 3, column 4:", UtilityAllCore.formatMessage(
				"com.alvilin.core.script.js.runtime_error", new String[] {null, "3", "4"}));
	}

	@Test
	void secondaryCalculationShiftsTheRun() throws Exception {
		Timestamp plain = UtilityAllCore.calcNextRun("00", "-1", "09", "30", -1, 0, 0);
		// A secondary shift of 2 in CALC_HOUR units moves the run by two hours.
		Timestamp shifted = UtilityAllCore.calcNextRun("00", "-1", "09", "30", -1, 2, UtilityAllCore.CALC_HOUR);
		// If 09:30 has passed but 11:30 has not, the shifted run falls today while the plain run
		// falls tomorrow, so the difference is two hours less one day.
		long diff = shifted.getTime() - plain.getTime();
		// two hours later, or a day less when the shifted time is still ahead today
		assertTrue(diff == 2 * 3600 * 1000L || diff == 2 * 3600 * 1000L - DAY, "diff " + diff);
	}

	@Test
	void listingAPathThatIsNoFolderFindsNothing(@TempDir File dir) throws Exception {
		File file = new File(dir, "a.xml");
		assertTrue(file.createNewFile());
		// A folder is listed for the files ending in .xml. Passing a file instead of a folder
		// gives an empty list rather than an error.
		assertEquals(Arrays.asList(file), UtilityAllCore.listAllFilesInFolder(dir, ".xml"));
		assertTrue(UtilityAllCore.listAllFilesInFolder(file, ".xml").isEmpty());
	}

	@Test
	void calledIntegrationComponentsAreGuessedOutsideComments() {
		// Only the first and last calls lie outside comments. The argument is taken whether it is
		// quoted or a bare name, and the spaces around it are dropped.
		String script = "var a = IntegrationComponent.getByName(\"First IC\");\n"
				+ "// IntegrationComponent.getByName(\"Commented\")\n"
				+ "/* IntegrationComponent.getByName(\"Blocked\") */\n"
				+ "IntegrationComponent.getByName( second);";
		assertEquals(new HashSet<String>(Arrays.asList("First IC", "second")),
				new HashSet<Object>(UtilityAllCore.guessCalledICs(script)));
	}

	@Test
	void redirectLoginUrlCarriesBase64Credentials() {
		AuthoringEnvironmentConfig ae = TWConfiguration.getInstance().getAuthoringEnvironment();
		// The authoring configuration is shared, so its three settings are saved first. suppress
		// is a Boolean that may be null, and it is put back as it was.
		boolean add = ae.isAddRedirectUrlCredentials();
		boolean encode = ae.isEncodeRedirectUrlCredentials();
		Boolean suppress = ae.isSuppressRedirectUrlPassword();
		try {
			ae.setAddRedirectUrlCredentials(true);
			ae.setEncodeRedirectUrlCredentials(true);
			ae.setSuppressRedirectUrlPassword(Boolean.FALSE);
			// With encoding on, user and password travel as a single Base64 credentials value,
			// which is itself URL-encoded, and the forward target is URL-encoded as j_forward.
			assertEquals("/redirect-login.jsp?credentials=" + UtilityAllCore.encodeUrl("dXNlcg==:cMOkc3M=")
					+ "&j_forward=%2Fportal%3Fa%3D1",
					UtilityAllCore.getRedirectUrlWithCredentials("user", "p\u00e4ss", "/portal?a=1"));

			ae.setEncodeRedirectUrlCredentials(false);
			// With encoding off, name and password are sent as separate parameters, and the
			// password's non-ASCII letter is percent-encoded as UTF-8.
			assertEquals("/redirect-login.jsp?j_username=user&j_password=p%C3%A4ss&j_forward=%2Fx",
					UtilityAllCore.getRedirectUrlWithCredentials("user", "p\u00e4ss", "/x"));

			ae.setAddRedirectUrlCredentials(false);
			// With credentials turned off, only the forward target is added.
			assertEquals("/redirect-login.jsp?j_forward=%2Fx",
					UtilityAllCore.getRedirectUrlWithCredentials("user", "p\u00e4ss", "/x"));
		} finally {
			ae.setAddRedirectUrlCredentials(add);
			ae.setEncodeRedirectUrlCredentials(encode);
			ae.setSuppressRedirectUrlPassword(suppress);
		}
	}
}
