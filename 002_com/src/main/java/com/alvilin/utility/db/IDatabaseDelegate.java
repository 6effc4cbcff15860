package com.alvilin.utility.db;

import java.util.Date;

/**
 * The parts of SQL text that differ between databases: literals, LIKE escapes and string
 * concatenation.
 */
public interface IDatabaseDelegate {

    /**
     * Escape character that likeEscape uses, to be named in the clause as ESCAPE '\'.
     */
    public static final char LIKE_ESCAPE_CHARACTER = '\\';

    /**
     * Appends the null literal for a value of the given Java type (String, Number, Date ...); the
     * type may be null.
     */
    public void appendNull(StringBuilder buf, Class type);

    /**
     * Appends the string as a quoted literal, with embedded quotes doubled.
     */
    public void appendString(StringBuilder buf, String string);

    public void appendNumber(StringBuilder buf, Number number);

    /**
     * Appends a timestamp literal for the date, to the millisecond, in the JVM's time zone (as a
     * JDBC Timestamp parameter is stored).
     */
    public void appendDate(StringBuilder buf, Date date);

    /**
     * Returns prefix + expr escaped with LIKE_ESCAPE_CHARACTER + suffix; a null prefix or suffix
     * counts as empty. Quotes are not doubled here.
     */
    public String likeEscape(String prefix, String expr, String suffix);

    /**
     * Puts escapeCharacter before each character of the pattern that LIKE treats specially, and
     * before the escape character itself. Null gives null.
     */
    public String escapePatternForLike(String pattern, char escapeCharacter);

    /**
     * The operator joining two strings in SQL.
     */
    public String concatenationOperator();
}
