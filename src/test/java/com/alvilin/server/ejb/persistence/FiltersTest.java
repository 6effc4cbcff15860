/*
 * Checks the persistence filters in two ways: the SQL text they build and how they behave in a
 * real database. LIKE constraints and name and description filters are checked for their escaping
 * of quotes, backslashes and LIKE wildcards, for upper-casing, and for an ESCAPE clause. The same
 * clauses are then run against in-memory H2 tables, to show special characters match only
 * themselves, and the date filters are run there to see which rows fall in their period.
 */
package com.alvilin.server.ejb.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class FiltersTest {

	@Test
	void likeConstraintEscapesTheNameAndShowsItWithItsWildcards() {
		// The underscore gets a backslash, the single quote is doubled, and the true flags wrap
		// the name in %.
		LikeConstraint like = new LikeConstraint(true, "a_b's", true);
		assertEquals("%a\\_b''s%", like.getQueryReadyName());
		assertTrue(like.isUsingSpecialChars());
		// A literal backslash is itself doubled, so "C:\tmp_" becomes C:\\tmp\_ between the
		// percent signs.
		assertEquals("%C:\\\\tmp\\_%", new LikeConstraint(true, "C:\\tmp_", true).getQueryReadyName());
		// toString shows the name with its added % signs but without the escaping.
		assertEquals("LikeConstraint [Name with wilcards=%a_b's% ]", like.toString());

		// With the fourth flag set, * becomes % and ? becomes _, so they act as wildcards and are
		// not counted as special characters.
		LikeConstraint wildcards = new LikeConstraint(false, "a*b?", false, true);
		assertEquals("a%b_", wildcards.getQueryReadyName());
		assertFalse(wildcards.isUsingSpecialChars());
		assertEquals("LikeConstraint [Name with wilcards=a*b? ]", wildcards.toString());
	}

	@Test
	void likeFiltersBuildCaseInsensitiveWhereClauses() {
		// The % in the name is escaped, and only then is an ESCAPE clause added; plain names in
		// the next two lines get none.
		assertEquals(" UPPER(NAME) LIKE '%50\\%%' ESCAPE '\\' ", new FindByNameLikeFilter("50%").getNameLikeWhereClause());
		assertEquals(" UPPER(SHORT_NAME) LIKE '%ORDER%'", new FindByNameLikeFilter("order").getShortNameLikeWhereClause());
		assertEquals(" UPPER(DESCRIPTION) LIKE '%IT''S%'", new FindByDescriptionLikeFilter("it's").getDescriptionLikeWhereClause());
		// An empty name gives no clause at all.
		assertNull(new FindByNameLikeFilter("").getNameLikeWhereClause());
		// matches is case-insensitive and finds the text anywhere in the value, so "DER" matches
		// "Order".
		assertTrue(new FindByNameLikeFilter("DER").matches("Order"));
	}

	@Test
	void constraintsAndSortedFiltersDescribeThemselves() {
		assertEquals("MultipleConstraints[a, b]", new MultipleConstraints(new Object[] { "a", "b" }).toString());
		// An empty constraint array is refused.
		assertThrows(IllegalArgumentException.class, () -> new MultipleConstraints(new Object[0]));
		// The no-argument filter uses All, Recently_Opened and ASC.
		assertEquals("FilterType: All, SortType: Recently_Opened, SortOrder: ASC", new SortedFilter().toString());
		assertEquals("FilterType: Toolkit, SortType: Name, SortOrder: DESC",
				new SortedFilter(SortedFilter.SortType.Name, SortedFilter.SortOrder.DESC, SortedFilter.FilterType.Toolkit).toString());
		assertEquals(ActivitySortedFilter.SortType.DATE, ActivitySortedFilter.SortType.findByNumber(3));
	}

	@Test
	void likeFiltersFindBackslashesAndWildcardsLiterallyInTheDatabase() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:likes"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE T (NAME VARCHAR(20), DESCRIPTION VARCHAR(20))");
			s.execute("INSERT INTO T VALUES ('C:\\tmp_1', 'C:\\tmp_1'), ('C:tmpX1', 'C:tmpX1'), ('Order', 'Order')");
			// If _ worked as a wildcard, 'C:tmpX1' would match as well; only one row shows the
			// escaped backslash and underscore match literally.
			assertEquals(1, count(s, new FindByNameLikeFilter("c:\\tmp_").getNameLikeWhereClause()));
			assertEquals(1, count(s, new FindByDescriptionLikeFilter(":\\TMP_1").getDescriptionLikeWhereClause()));
			assertEquals(1, count(s, new FindByNameLikeFilter("rde").getNameLikeWhereClause()));
		}
	}

	private static int count(Statement s, String where) throws Exception {
		ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM T WHERE " + where);
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Lets a date filter be counted through its own where clause.
	 */
	private static int count(Statement s, FindByDateFilter filter) throws Exception {
		return count(s, filter.getWhereClause());
	}

	@Test
	void dateFiltersSelectTheirPeriodInTheDatabase() throws Exception {
		Timestamp from = Timestamp.valueOf("2024-01-01 00:00:00");
		Timestamp to = Timestamp.valueOf("2024-02-01 00:00:00");
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:filters"); Statement s = c.createStatement()) {
			s.execute("CREATE TABLE T (CREATED_ON TIMESTAMP, LAST_MODIFIED TIMESTAMP)");
			PreparedStatement insert = c.prepareStatement("INSERT INTO T VALUES (?, ?)");
			// The rows are the start bound, a mid-month time, exactly the end bound, and one
			// millisecond after it.
			for (String time : new String[] { "2024-01-01 00:00:00", "2024-01-15 12:00:00", "2024-02-01 00:00:00", "2024-02-01 00:00:00.001" }) {
				insert.setTimestamp(1, Timestamp.valueOf(time));
				insert.setTimestamp(2, Timestamp.valueOf(time));
				insert.execute();
			}
			// With both bounds set, two of the four rows are selected.
			assertEquals(2, count(s, new FindByCreatedOnFilter(from, to)));
			// With no lower bound, three rows match: the row exactly at the end bound is included
			// and the one a millisecond later is not.
			assertEquals(3, count(s, new FindByLastModifiedFilter(null, to)));
		}
		// A filter with no bounds gives an empty clause.
		assertEquals("", new FindByCreatedOnFilter(null, null).getWhereClause());
	}
}
