/*
 * Exercises QueryHelper for the ORACLE and MSSQL database types. It covers how values become SQL
 * literals (quoting, the MSSQL N prefix, timestamps and numbers) and how long id lists are split
 * into OR-joined IN groups. It also covers LIKE escaping, per database, and the static byte,
 * stream and calendar conversions.
 */
package com.alvilin.utility.db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class QueryHelperTest {

	private static final String UUID = "0a5e1d44-1a2b-4c3d-8e9f-000000000001";

	private final QueryHelper oracle = new QueryHelper(DatabaseType.ORACLE);
	private final QueryHelper mssql = new QueryHelper(DatabaseType.MSSQL);

	@Test
	void literalsComeOutInEachDatabasesForm() {
		Calendar local = Calendar.getInstance();
		// clear() zeroes every calendar field, so only the values set here count. The calendar
		// uses the default time zone, so the expected text is the local wall-clock time as set.
		local.clear();
		local.set(2024, Calendar.AUGUST, 14, 15, 37, 12);
		local.set(Calendar.MILLISECOND, 500);

		// A single quote inside a string literal is written twice.
		assertEquals("'O''Brien'", oracle.literal("O'Brien"));
		assertEquals("TIMESTAMP '2024-08-14 15:37:12.500'", oracle.literal(local.getTime()));
		// A string-keyed ID is quoted like text, while a BigDecimal-keyed ID is written as a bare
		// number.
		assertEquals("'" + UUID + "'", oracle.nonNullLiteral(ID.get(POType.BPD, UUID)));
		assertEquals("42", oracle.nonNullLiteral(ID.get(POType.SavedSearch, new BigDecimal(42))));

		// On MSSQL string literals get the N prefix. Timestamps go through CONVERT with style 126,
		// which reads the ISO form with a T between date and time.
		assertEquals("N'O''Brien'", mssql.literal("O'Brien"));
		assertEquals("CONVERT(DATETIME, '2024-08-14T15:37:12.500', 126)", mssql.literal(local.getTime()));
		assertEquals("N'" + UUID + "'", mssql.nonNullLiteral(ID.get(POType.BPD, UUID)));
		assertEquals("42", mssql.nonNullLiteral(ID.get(POType.SavedSearch, new BigDecimal(42))));

		assertEquals("NULL", oracle.literal((String) null));
		// A comma inside the string splits it into separate quoted values, "a" and "b".
		assertEquals("'a','b'", oracle.literal("a,b"));
		assertEquals("1", oracle.literal(Boolean.TRUE));
		// The value 1.2E-7 comes out in plain decimal notation, not in exponent form.
		assertEquals("0.00000012", oracle.literal(new BigDecimal("1.2E-7")));
		assertEquals("(1,NULL,'x')", oracle.literalGroup(Arrays.asList(1, null, "x"), String.class));
		assertEquals("||", oracle.concatenationOperator());
		assertEquals("+", mssql.concatenationOperator());
	}

	@Test
	void bpdIdsAreSplitIntoChunksOfAThousandOnOracleOnly() {
		List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (int i = 1; i <= 2500; i++) {
			ids.add(BigDecimal.valueOf(i));
		}
		// The 2500 ids give three "bpd.bpd_id in (...)" groups joined by " or ", holding 1-1000,
		// 1001-2000 and 2001-2500.
		String filter = oracle.buildBpdIdsFilter(ids);
		String[] chunks = filter.split(" or ");
		assertEquals(3, chunks.length);
		assertTrue(chunks[0].startsWith("bpd.bpd_id in (1,2,"));
		assertTrue(chunks[0].endsWith(",1000)"));
		assertTrue(chunks[1].startsWith("bpd.bpd_id in (1001,"));
		assertEquals("bpd.bpd_id in (2001,", chunks[2].substring(0, 20));
		assertTrue(chunks[2].endsWith(",2500)"));
		// The middle group holds 1000 values, so it has 999 commas.
		assertEquals(999, chunks[1].split(",").length - 1);

		// On MSSQL the same ids come back as one bare comma list, with no column name, IN or
		// parentheses.
		String plain = mssql.buildBpdIdsFilter(ids);
		assertTrue(plain.startsWith("1,2,3,"));
		assertTrue(plain.endsWith(",2499,2500"));
		assertEquals(2500, plain.split(",").length);
	}

	@Test
	void groupSplittingLeavesNoTrailingOrAndKeepsEmptyGroupsComplete() {
		StringBuilder exact = new StringBuilder();
		// A group size of 2 with 4 values gives exactly two full groups, and nothing trails the
		// second.
		oracle.appendLiteralGroupSplit(exact, Arrays.asList(1, 2, 3, 4).iterator(), Number.class, "c", 2);
		assertEquals("c in (1,2) or c in (3,4)", exact.toString());

		StringBuilder empty = new StringBuilder();
		// An empty iterator still gives one complete group, holding only NULL.
		oracle.appendLiteralGroupSplit(empty, Collections.emptyList().iterator(), Number.class, "c", 2);
		assertEquals("c in (NULL)", empty.toString());
	}

	@Test
	void likePatternsEscapeTheirWildcardsPerDatabase() {
		// The escape character itself is doubled, and % and _ are escaped on both databases. Only
		// MSSQL also escapes the opening bracket. The closing bracket is left as is on both.
		assertEquals("50\\%\\_a\\\\b[c]", oracle.escapePatternForLike("50%_a\\b[c]", '\\'));
		assertEquals("50\\%\\_a\\\\b\\[c]", mssql.escapePatternForLike("50%_a\\b[c]", '\\'));
		assertEquals("a!_b!!", oracle.escapePatternForLike("a_b!", '!'));
		// Only the middle argument is escaped; the prefix and suffix are added as given, and null
		// adds nothing.
		assertEquals("%a\\_b%", oracle.likeEscape("%", "a_b", "%"));
		assertEquals("x\\[1]", mssql.likeEscape(null, "x[1]", null));
	}

	@Test
	void bytesStreamsAndCalendarsConvert() throws Exception {
		byte[] stored = QueryHelper.stringToBytes("\u00e9", true);
		// The single character "é" stored with the flag set takes 8 bytes, and bytesToString turns
		// them back into the same text.
		assertEquals(8, stored.length);
		assertEquals("\u00e9", QueryHelper.bytesToString(stored));
		assertEquals("", QueryHelper.bytesToString(QueryHelper.stringToBytes("", true)));
		assertArrayEquals(new byte[] { 1, 2, 3 }, QueryHelper.streamToBytes(new ByteArrayInputStream(new byte[] { 1, 2, 3 })));
		assertEquals("text", QueryHelper.streamToString(QueryHelper.stringToStream("text")));
		// Hour 0 at the epoch shows that the returned calendar is in UTC, not in the local zone.
		Calendar utc = QueryHelper.timestampToCalendar(new Timestamp(0L));
		assertEquals(1970, utc.get(Calendar.YEAR));
		assertEquals(0, utc.get(Calendar.HOUR_OF_DAY));
	}
}
