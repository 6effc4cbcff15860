package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * A time grouping: its label and the SQL template (a MessageFormat pattern) that groups a timestamp.
 */
public class TimeGroupingConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String sql;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
