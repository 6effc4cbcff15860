package com.alvilin.utility.db;

import java.util.Date;

/**
 * Literals for DatabaseType.ORACLE: ANSI timestamp literals and || for concatenation.
 */
public class OracleDatabaseDelegate extends AbstractDatabaseDelegate {

    static final OracleDatabaseDelegate INSTANCE = new OracleDatabaseDelegate();

    /**
     * For example TIMESTAMP '2024-08-14 15:37:12.500'.
     */
    public void appendDate(StringBuilder buf, Date date) {
        buf.append("TIMESTAMP '").append(formatDate(date, "yyyy-MM-dd HH:mm:ss.SSS")).append('\'');
    }

    public String concatenationOperator() {
        return "||";
    }
}
