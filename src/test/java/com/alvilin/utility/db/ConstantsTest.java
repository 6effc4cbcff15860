package com.alvilin.utility.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.TWConfiguration;

import org.junit.jupiter.api.Test;

class ConstantsTest {

	@Test
	void portalQueriesAreReadFromTheShippedConfiguration() throws Exception {
		String query = Constants.Queries.getQuery(Constants.Queries.FIND_BPD_BY_ID);
		assertTrue(query != null && query.trim().length() > 0, "findBpdByIdQuery is configured");
		assertEquals(TWConfiguration.getInstance().getServer().getPortal().getFindBpdByIdQuery(), query);
		assertEquals(TWConfiguration.getInstance().getServer().getPortal().getFindAllBpdsQuery(),
				Constants.Queries.getQuery(Constants.Queries.FIND_ALL_BPDS));
	}
}
