package com.alvilin.utility.db;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What the delegates share: the NULL literal, quoted strings, numbers and LIKE escaping of % and
 * _.
 */
public abstract class AbstractDatabaseDelegate implements IDatabaseDelegate {

    /**
     * The type does not matter to these databases, so it is plain NULL.
     */
    public void appendNull(StringBuilder buf, Class type) {
        buf.append("NULL");
    }

    public void appendString(StringBuilder buf, String string) {
        buf.append(getStringPrefix()).append('\'');
        for (int i = 0; i < string.length(); i++) {
            char ch = string.charAt(i);
            if (ch == '\'') {
                buf.append('\'');
            }
            buf.append(ch);
        }
        buf.append('\'');
    }

    /**
     * BigDecimal is written without an exponent; NaN and infinities have no literal.
     */
    public void appendNumber(StringBuilder buf, Number number) {
        if (number instanceof BigDecimal) {
            buf.append(((BigDecimal) number).toPlainString());
        } else if ((number instanceof Double || number instanceof Float)
                && (Double.isNaN(number.doubleValue()) || Double.isInfinite(number.doubleValue()))) {
            throw new IllegalArgumentException("No SQL literal for " + number);
        } else {
            buf.append(number.toString());
        }
    }

    public String likeEscape(String prefix, String expr, String suffix) {
        StringBuilder buf = new StringBuilder();
        if (prefix != null) {
            buf.append(prefix);
        }
        if (expr != null) {
            buf.append(escapePatternForLike(expr, LIKE_ESCAPE_CHARACTER));
        }
        if (suffix != null) {
            buf.append(suffix);
        }
        return buf.toString();
    }

    public String escapePatternForLike(String pattern, char escapeCharacter) {
        if (pattern == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder(pattern.length() + 8);
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if (ch == escapeCharacter || isLikeSpecial(ch)) {
                buf.append(escapeCharacter);
            }
            buf.append(ch);
        }
        return buf.toString();
    }

    /**
     * % and _ are special everywhere.
     */
    protected boolean isLikeSpecial(char ch) {
        return ch == '%' || ch == '_';
    }

    /**
     * Put before the opening quote of a string literal.
     */
    protected String getStringPrefix() {
        return "";
    }

    /**
     * The date as text in the given pattern, in the JVM's time zone.
     */
    protected static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
