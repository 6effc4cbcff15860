/*
 * Plain bean with two string fields, each returned exactly as its setter stored it. Both start
 * null and neither setter checks its argument, so callers must handle null when nothing was set.
 */
package com.alvilin.core.config.server;

public class ExternalServicesConfig {	
	private String insertExternalServicesDataSql;
	private String retrieveExternalServicesDataSql;
	
	public String getInsertExternalServicesDataSql() {
		return insertExternalServicesDataSql;
	}

	public void setInsertExternalServicesDataSql(String insertExternalServicesDataSql) {
		this.insertExternalServicesDataSql = insertExternalServicesDataSql;
	}

	public String getRetrieveExternalServicesDataSql() {
		return retrieveExternalServicesDataSql;
	}

	public void setRetrieveExternalServicesDataSql(String retrieveExternalServicesDataSql) {
		this.retrieveExternalServicesDataSql = retrieveExternalServicesDataSql;
	}	
}
