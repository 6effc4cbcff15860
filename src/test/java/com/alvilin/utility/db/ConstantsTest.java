/*
 * Checks that Constants.Queries.getQuery maps each query name to the matching query text in the
 * portal section of the TWConfiguration singleton. The first test reads the configuration as
 * loaded. The second overwrites two settings on that shared portal object and reads them back.
 */
package com.alvilin.utility.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.PortalConfig;

import org.junit.jupiter.api.Test;

class ConstantsTest {

	@Test
	void portalQueriesAreReadFromTheShippedConfiguration() throws Exception {
		String query = Constants.Queries.getQuery(Constants.Queries.FIND_BPD_BY_ID);
		// A blank query would still match its own setting in the comparisons below, so this
		// asserts separately that the loaded text is present.
		assertTrue(query != null && query.trim().length() > 0, "findBpdByIdQuery is configured");
		assertEquals(TWConfiguration.getInstance().getServer().getPortal().getFindBpdByIdQuery(), query);
		assertEquals(TWConfiguration.getInstance().getServer().getPortal().getFindAllBpdsQuery(),
				Constants.Queries.getQuery(Constants.Queries.FIND_ALL_BPDS));
	}

	@Test
	void eachQueryNameReadsItsOwnPortalSetting() throws Exception {
		PortalConfig portal = TWConfiguration.getInstance().getServer().getPortal();
		String aliases = portal.getFindSearchableBusinessDataAliasesForProcessInstances();
		String createdFrom = portal.getFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery();
		// Two different values show whether the two names are swapped. The portal object is shared
		// by the whole run, so the finally block puts the loaded values back for later tests.
		portal.setFindSearchableBusinessDataAliasesForProcessInstances("SELECT 1");
		portal.setFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery("SELECT 2");
		try {
			assertEquals("SELECT 1", Constants.Queries.getQuery(Constants.Queries.FIND_SEARCHABLE_BUSINESS_DATA_ALIASES));
			assertEquals("SELECT 2", Constants.Queries.getQuery(Constants.Queries.FIND_BPD_ID_TASK_CREATED_FROM_USING_FLOWOBJECT_ID_QUERY));
		} finally {
			portal.setFindSearchableBusinessDataAliasesForProcessInstances(aliases);
			portal.setFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery(createdFrom);
		}
	}
}
