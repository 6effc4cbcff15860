package com.alvilin.utility.db;

import java.util.Date;

/**
 * Literals for DatabaseType.MSSQL: national (N'') string literals, ISO 8601 timestamps, + for
 * concatenation, and [ escaped in LIKE patterns since it opens a character class there.
 */
public class MSSQLDatabaseDelegate extends AbstractDatabaseDelegate {

    static final MSSQLDatabaseDelegate INSTANCE = new MSSQLDatabaseDelegate();

    /**
     * For example CONVERT(DATETIME, '2024-08-14T15:37:12.500', 126).
     */
    public void appendDate(StringBuilder buf, Date date) {
        buf.append("CONVERT(DATETIME, '").append(formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS")).append("', 126)");
    }

    public String concatenationOperator() {
        return "+";
    }

    protected boolean isLikeSpecial(char ch) {
        return super.isLikeSpecial(ch) || ch == '[';
    }

    protected String getStringPrefix() {
        return "N";
    }
}
