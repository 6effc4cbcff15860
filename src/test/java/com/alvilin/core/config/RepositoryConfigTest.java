package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvilin.core.config.server.RepositoryConfig;

import org.junit.jupiter.api.Test;

class RepositoryConfigTest {

	@Test
	void endDatingTextsGetTheTipSequenceNumberForEveryPlaceholder() {
		assertEquals("999999999999", RepositoryConfig.TIP_END_SEQ_NUM_STR);
		RepositoryConfig repository = new RepositoryConfig();
		repository.setEndDatePoVersions("UPDATE V SET END = ? WHERE END = $TIP_END_SEQ_NUM$ OR END > $TIP_END_SEQ_NUM$");
		assertEquals("UPDATE V SET END = ? WHERE END = 999999999999 OR END > 999999999999", repository.getEndDatePoVersions());

		// an insert text is stored as given
		repository.setInsertPoVersions("INSERT INTO V VALUES (?, $TIP_END_SEQ_NUM$)");
		assertEquals("INSERT INTO V VALUES (?, $TIP_END_SEQ_NUM$)", repository.getInsertPoVersions());
	}
}
