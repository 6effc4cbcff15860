package com.alvilin.server.ejb.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.TWConfiguration;

import java.sql.Timestamp;

import org.junit.jupiter.api.Test;

class FiltersTest {

	@Test
	void likeConstraintEscapesTheNameAndShowsItWithItsWildcards() {
		LikeConstraint like = new LikeConstraint(true, "a_b's", true);
		assertEquals("%a\\_b''s%", like.getQueryReadyName());
		assertTrue(like.isUsingSpecialChars());
		assertEquals("LikeConstraint [Name with wilcards=%a_b's% ]", like.toString());

		LikeConstraint wildcards = new LikeConstraint(false, "a*b?", false, true);
		assertEquals("a%b_", wildcards.getQueryReadyName());
		assertFalse(wildcards.isUsingSpecialChars());
		assertEquals("LikeConstraint [Name with wilcards=a*b? ]", wildcards.toString());
	}

	@Test
	void likeFiltersBuildCaseInsensitiveWhereClauses() {
		assertEquals(" UPPER(NAME) LIKE '%50\\%%' ESCAPE '\\' ", new FindByNameLikeFilter("50%").getNameLikeWhereClause());
		assertEquals(" UPPER(SHORT_NAME) LIKE '%ORDER%'", new FindByNameLikeFilter("order").getShortNameLikeWhereClause());
		assertEquals(" UPPER(DESCRIPTION) LIKE '%IT''S%'", new FindByDescriptionLikeFilter("it's").getDescriptionLikeWhereClause());
		assertNull(new FindByNameLikeFilter("").getNameLikeWhereClause());
		assertTrue(new FindByNameLikeFilter("DER").matches("Order"));
	}

	@Test
	void constraintsAndSortedFiltersDescribeThemselves() {
		assertEquals("MultipleConstraints[a, b]", new MultipleConstraints(new Object[] { "a", "b" }).toString());
		assertThrows(IllegalArgumentException.class, () -> new MultipleConstraints(new Object[0]));
		assertEquals("FilterType: All, SortType: Recently_Opened, SortOrder: ASC", new SortedFilter().toString());
		assertEquals("FilterType: Toolkit, SortType: Name, SortOrder: DESC",
				new SortedFilter(SortedFilter.SortType.Name, SortedFilter.SortOrder.DESC, SortedFilter.FilterType.Toolkit).toString());
		assertEquals(ActivitySortedFilter.SortType.DATE, ActivitySortedFilter.SortType.findByNumber(3));
	}

	@Test
	void dateFiltersBoundTheirColumnWithTheConfiguredTimestampForm() {
		CommonConfig common = TWConfiguration.getInstance().getCommon();
		Timestamp from = Timestamp.valueOf("2024-01-01 00:00:00");
		Timestamp to = Timestamp.valueOf("2024-02-01 00:00:00");
		assertEquals("(CREATED_ON > " + common.convertToDBFormat(from) + " AND CREATED_ON <= " + common.convertToDBFormat(to) + ")",
				new FindByCreatedOnFilter(from, to).getWhereClause());
		assertEquals("(LAST_MODIFIED <= " + common.convertToDBFormat(to) + ")", new FindByLastModifiedFilter(null, to).getWhereClause());
		assertEquals("", new FindByCreatedOnFilter(null, null).getWhereClause());
	}
}
