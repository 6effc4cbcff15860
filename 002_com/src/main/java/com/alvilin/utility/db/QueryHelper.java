package com.alvilin.utility.db;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.utility.io.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * Facilitates the creation of SQL string literals for
 * <li>java.lang.String</li>
 * <li>java.lang.Number</li>
 * <li>java.util.Date</li>
 * <li>java.lang.Boolean</li>
 * <li>ID</li>
 * <p/>
 * or a group of items of the above type (may be a mixture).  To add support for more types, add
 * special methods and override the <code> appendNonNullLiteral </code> method.
 * <p/>
 * Many QueryHelper functions assume non-null Collection&lt;?&gt; objects; these must only contain
 * values of the types given above.
 */
public class QueryHelper
{
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2006, 2015.\n\n";

    /**
     * Calendars built by the conversion methods use UTC, so their fields read the same whatever
     * the server's default time zone is.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Six-byte marker, the text "UTF-8" plus a zero byte. stringToBytes writes it ahead of UTF-8
     * text and bytesToString strips it.
     */
    private static final byte[] UTF8_PREFIX = new byte[] { 'U', 'T', 'F', '-', '8', 0 };

    private static final String COLUMN_BPD_ID = "bpd.bpd_id";

    /**
     * Oracle rejects an in-list of more than 1000 expressions, so bpd ids are split into chunks of
     * at most this many.
     */
    private static final int ORACLE_LIMIT_OF_STATEMENTS = 1000;

    protected DatabaseType dbType;
        protected IDatabaseDelegate delegate;

    /**
     * Leaves dbType and delegate null. Every literal method goes through getDatabaseDelegate(), so
     * an instance built this way needs a delegate before use, either by overriding that method or
     * by setting the protected field.
     */
    public QueryHelper() {
    }
      
    public QueryHelper(DatabaseType dbType) {
        this(dbType, dbType.getDatabaseDelegate());
    }

    public QueryHelper(DatabaseType dbType, IDatabaseDelegate delegate) {
        this.dbType = dbType;
        this.delegate = delegate;
    }

    public IDatabaseDelegate getDatabaseDelegate() {
        return delegate;
    }

    public DatabaseType getDatabaseType()
    {
        return dbType;
    }

    /**
     * Creates a SQL string literal from the passed-in string.
     * <p/>
     * If <code>o</code> contains a comma, <code>o</code> is split into a list of its comma-separated
     * fragments.
     * <p/>
     * If o is null, the null literal is returned.
     *
     * @param o The original string
     * @return A string representing a safe database string literal
     */
    public String literal(String o)
    {
        // A null string becomes the one-element array {"null"}, which takes the single-literal
        // path and yields the null literal. String.split drops trailing empty fragments, so "a,"
        // gives one element and is appended whole, as the literal of "a,".
        String[] elements = o != null ? o.split(",") : new String[] { "null" };
        if (elements.length == 1)
        {
            StringBuilder buf = new StringBuilder(o == null ? 32 : 2 + o.length());
            appendLiteral(buf, o);
            return buf.toString();
        }
        else
        {
            // Fragments go through appendNonNullLiteral, so a fragment reading "null" becomes a
            // string literal here. A whole string "null" becomes the null literal instead.
            List<String> lst = Arrays.asList(elements);
            String lit = literalGroup(lst.iterator(), String.class);
            // Strips the parentheses that literalGroup adds, leaving only the comma-separated
            // literals. For example, "a,b" gives the literal of a, a comma, then the literal of b.
            return lit.substring(1, lit.length() - 1);
        }
    }

    public void appendLiteral(StringBuilder buf, Date date)
    {
        if (date == null)
            getDatabaseDelegate().appendNull(buf, Date.class);
        else
            getDatabaseDelegate().appendDate(buf, date);
    }

    public String literal(Date o)
    {
        StringBuilder buf = new StringBuilder(32);
        appendLiteral(buf, o);
        return buf.toString();
    }

    public void appendLiteral(StringBuilder buf, Number number)
    {
        if (number == null)
            getDatabaseDelegate().appendNull(buf, Number.class);
        else
            getDatabaseDelegate().appendNumber(buf, number);
    }

    /**
     * @see #appendLiteral(StringBuilder, Number)
     */
    public String literal(Number o)
    {
        StringBuilder buf = new StringBuilder(32);
        appendLiteral(buf, o);
        return buf.toString();
    }

    /**
     * Appends the given string as a string literal; a null string or the string "null" is appended
     * as the null literal.
     */
    public void appendLiteral(StringBuilder buf, String string)
    {
        if (string == null || string.equals("null"))
            getDatabaseDelegate().appendNull(buf, String.class);
        else
            getDatabaseDelegate().appendString(buf, string);
    }

    /**
     * @see #appendLiteralUUID(StringBuilder, ID)
     */
    public <T extends POType.WithUUID<T>> String literalUUID(ID<T> id)
    {
        StringBuilder buf = new StringBuilder(64);
        appendLiteralUUID(buf, id);
        return buf.toString();
    }

    /**
     * Appends the UUID of the given ID as a string literal, or the null literal if the ID is null.
     *
     * @param buf   - the SQL being appended to
     * @param id    - the ID object to append
     */
    public <T extends POType.WithUUID<T>> void appendLiteralUUID(StringBuilder buf, ID<T> id)
    {
        if (id == null)
            getDatabaseDelegate().appendNull(buf, String.class);
        else
            getDatabaseDelegate().appendString(buf, ID.getUUID(id));
    }

    /**
     * @see #appendLiteralNumericID(StringBuilder, ID)
     */
    public <T extends POType.WithNumericID<T>> String literalNumericID(ID<T> id)
    {
        StringBuilder buf = new StringBuilder(64);
        appendLiteralNumericID(buf, id);
        return buf.toString();
    }

    /**
     * Append the integer ID (no matter how large) as a SQL number literal, or the null literal
     * if it's <code>null</code>.
     *
     * @param buf - the SQL being appended to
     * @param id - the ID to convert to a SQL literal.
     */
    public <T extends POType.WithNumericID<T>> void appendLiteralNumericID(StringBuilder buf, ID<T> id)
    {
        if (id == null)
            getDatabaseDelegate().appendNull(buf, Number.class);
        else
            getDatabaseDelegate().appendNumber(buf, ID.getBigDecimal(id));
    }

    /**
     * @see #appendLiteral(StringBuilder, Boolean)
     */
    public String literal(Boolean bool)
    {
        StringBuilder buf = new StringBuilder(16);
        appendLiteral(buf, bool);
        return buf.toString();
    }

    /**
     * Appends <code>1</code> or <code>0</code> for the given <code>Boolean</code>, or the null literal if the
     * <code>Boolean</code> is null.
     *
     * @param buf  - destination for the representation of the given <code>Boolean</code>
     * @param bool - the <code>Boolean</code> whose representation <code>buf</code> will contain
     */
    public void appendLiteral(StringBuilder buf, Boolean bool)
    {
        if (bool == null)
            getDatabaseDelegate().appendNull(buf, Number.class);
        else
            buf.append(bool ? "1" : "0");
    }

    /**
     * @param i      The iterator of data. If the iterator is empty then the null literal is returned
     *               within the parentheses.
     * @param dbType The class used for the null literal of null values or of an empty iterator. If it is
     *               null, the iterator may not contain null values.
     * @return the parenthesized, comma-separated literal group string corresponding to the data in the
     *         iterator. So if the iterator contained the numbers 10, 20 and 30 then the literal group string
     *         generated would be:<BR>
     *         (10,20,30)<BR>
     * @throws NullPointerException if dbType is null and the iterator contains null
     * @see #literalGroup(Iterator, Class, boolean)
     */
    public String literalGroup(Iterator<?> i, Class dbType)
    {
        return literalGroup(i, dbType, true);
    }

    /**
     * @param i              The iterator of data. If the iterator is empty then the null literal is returned.
     * @param dbType         The class used for the null literal of null values or of an empty iterator. If it
     *                       is null, the iterator may not contain null values.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @return the comma-separated literal group string corresponding to the data in the iterator. So if the
     *         iterator contained the numbers 10, 20 and 30 then the literal group string generated would be:<BR>
     *         (10,20,30)<BR>
     *         or 10,20,30 if appendParentheses is false.<BR>
     * @throws NullPointerException if dbType is null and the iterator contains null
     * @see #appendLiteralGroup(StringBuilder, Iterator, Class, boolean)
     */
    public String literalGroup(Iterator<?> i, Class dbType, boolean appendParentheses)
    {
        StringBuilder buf = new StringBuilder(128);
        appendLiteralGroup(buf, i, dbType, appendParentheses);
        return buf.toString();
    }

    /**
     * Special case of <code>literalGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param i The iterator of data. No null data should be contained in the iterator. If the
     *           iterator contains a null value then a NullPointerException is thrown.
     * @return The parenthesized literal group string for the data in the iterator.
     * @throws NullPointerException if iterator contains null
     * @see #literalGroup(Iterator, Class)
     * @see #safeLiteralGroup(Iterator, boolean)
     */
    public String safeLiteralGroup(Iterator<?> i)
    {
        return safeLiteralGroup(i, true);
    }

    /**
     * Special case of <code>literalGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param i The iterator of data. No null data should be contained in the iterator. If the
     *           iterator contains a null value then a NullPointerException is thrown.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @return The literal group string for the data in the iterator.
     * @throws NullPointerException if iterator contains null
     * @see #literalGroup(Iterator, Class, boolean)
     */
    public String safeLiteralGroup(Iterator<?> i, boolean appendParentheses)
    {
        StringBuilder buf = new StringBuilder(128);
        appendSafeLiteralGroup(buf, i, appendParentheses);
        return buf.toString();
    }

    public void appendLiteralGroup(StringBuilder buf, Iterator<?> it, Class dbType)
    {
        appendLiteralGroup(buf, it, dbType, true);
    }

    /**
     * Appends a literal list suitable for use as a substitute for
     * <code>(t1, t2, ..., tN)</code> in the text of an SQL statement.
     *
     * @param buf               The string builder on which to append the group of literals.
     * @param it                The iterator of data. If the iterator is empty then the null literal is
     *                            appended.
     * @param dbType            The class used for the null literal of null values or of an empty
     *                            iterator. If it is null, the iterator may not contain null values.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @throws NullPointerException when <code>dbType</code> is null and the iterator contains null.
     * @see DatabaseType
     * @see #literal(Object, Class)
     */
    public void appendLiteralGroup(StringBuilder buf, Iterator<?> it, Class dbType, boolean appendParentheses)
    {
        if (appendParentheses)
            buf.append('(');
        // The else below pairs with this if, not with the while. An empty iterator therefore
        // appends a single null literal typed by dbType.
        if (it.hasNext())
            while (it.hasNext())
            {
                Object contained = it.next();
                // Without braces each else binds to the nearest if. A null element throws only
                // when dbType is null; otherwise it becomes the null literal for dbType.
                if (contained == null)
                    if (dbType == null)
                        throw new NullPointerException("iteration may not contain NULLs");
                    else
                        getDatabaseDelegate().appendNull(buf, dbType);
                else
                    appendNonNullLiteral(buf, contained);
                // Checked after the element is consumed, so commas go only between literals and
                // never after the last one.
                if (it.hasNext())
                    buf.append(',');
            }
        else
            getDatabaseDelegate().appendNull(buf, dbType);
        if (appendParentheses)
            buf.append(')');
    }

    /**
     * Appends <code>columnName in (t1, ..., tN)</code> conditions for the iterated values, splitting
     * them into chunks of at most <code>bunchMaxSize</code> values joined with <code>or</code>.
     *
     * @param buf               The string builder on which to append the conditions.
     * @param it                The iterator of data. If the iterator is empty then a single condition
     *                            with the null literal is appended.
     * @param dbType            The class used for the null literal of null values or of an empty
     *                            iterator. If it is null, the iterator may not contain null values.
     * @param columnName        The name of column in query against which the assignment is performed.
     * @param bunchMaxSize      The bunch size.
     * @throws IllegalArgumentException if the bunch size is not positive or the column name is null or empty.
     * @throws NullPointerException when <code>dbType</code> is null and the iterator contains null.
     * @see DatabaseType
     * @see #literal(Object, Class)
     */
    public void appendLiteralGroupSplit(StringBuilder buf, Iterator<?> it, Class<?> dbType, String columnName, int bunchMaxSize) {
        if (0 >= bunchMaxSize) {
            throw new IllegalArgumentException("Unexpected bunch size: " + bunchMaxSize);
        }
        if (null == columnName || columnName.isEmpty()) {
            throw new IllegalArgumentException("Unexpected column name: " + columnName);
        }

        // For example, 2500 values with bunch size 1000 give "col in (1000 values) or col in (1000
        // values) or col in (500 values)". The result has no enclosing parentheses, so a caller
        // combining it with "and" must wrap it.
        if (it.hasNext()) {
            List<Object> tempList = new ArrayList<Object>(bunchMaxSize);
            while (it.hasNext()) {
                tempList.add(it.next());
                // Decided before the chunk is flushed, so no " or " follows the final chunk. This
                // also holds when the count is an exact multiple of the bunch size.
                boolean lastItem = !it.hasNext();
                if (lastItem || bunchMaxSize == tempList.size()) {
                    appendGroupChunk(buf, tempList.iterator(), dbType, columnName);
                    // appendGroupChunk consumes the chunk's iterator completely before this clear,
                    // so emptying and refilling the list does not disturb it.
                    tempList.clear();
                    if (!lastItem)
                        buf.append(" or ");
                }
            }
        } else {
            // An empty input still produces one condition, "col in (null literal)", so the
            // surrounding where clause stays complete.
            appendGroupChunk(buf, it, dbType, columnName);
        }
    }

    private void appendGroupChunk(StringBuilder buf, Iterator<?> it, Class<?> dbType, String columnName) {
        buf.append(columnName);
        buf.append(" in ");
        appendLiteralGroup(buf, it, dbType, true);
    }

    public String buildBpdIdsFilter(Iterable<?> it) {
        StringBuilder sb = new StringBuilder(128);
        // The branches give different shapes. Oracle yields complete conditions on bpd.bpd_id,
        // while other databases get only the comma-separated ids, with no column and no
        // parentheses. Both pass a null dbType, so a null id throws NullPointerException.
        if (dbType.equals(DatabaseType.ORACLE)) {
            // Oracle gets the ids split into OR-ed "in" conditions of limited size.
            appendLiteralGroupSplit(sb, it.iterator(), null, COLUMN_BPD_ID, ORACLE_LIMIT_OF_STATEMENTS);
        } else {
            appendLiteralGroup(sb, it.iterator(), null, false);
        }
        return sb.toString();
    }

    /**
     * Special case of <code>appendLiteralGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param buf  The buffer/consumer to which to send the SQL literal in its safe form
     * @param i The iterator of data. No null data should be contained in the iterator. If the
     *           iterator contains a null value then a NullPointerException is thrown.
     * @throws NullPointerException if iterator contains null
     * @see #appendLiteralGroup(StringBuilder, Iterator, Class)
     */
    public void appendSafeLiteralGroup(StringBuilder buf, Iterator<?> i)
    {
        appendLiteralGroup(buf, i, null);
    }

    /**
     * Special case of <code>appendLiteralGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param buf  The buffer/consumer to which to send the SQL literal in its safe form
     * @param i The iterator of data. No null data should be contained in the iterator. If the
     *           iterator contains a null value then a NullPointerException is thrown.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @throws NullPointerException if iterator contains null
     * @see #appendLiteralGroup(StringBuilder, Iterator, Class, boolean)
     */
    public void appendSafeLiteralGroup(StringBuilder buf, Iterator<?> i, boolean appendParentheses)
    {
        appendLiteralGroup(buf, i, null, appendParentheses);
    }

    /**
     * Special case of <code>literalGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param i The data. No null data should be contained in it. If it contains a null value then
     *           a NullPointerException is thrown.
     * @return The parenthesized literal group string for the data.
     * @throws NullPointerException if the data contains null
     * @see #literalGroup(Iterator, Class)
     */
    public String safeLiteralGroup(Iterable<?> i)
    {
        return safeLiteralGroup(i, true);
    }

    /**
     * Special case of <code>literalGroup</code> which treats the
     * <code>dbType</code> as <code>null</code>.
     *
     * @param i The data. No null data should be contained in it. If it contains a null value then
     *           a NullPointerException is thrown.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @return The literal group string for the data.
     * @throws NullPointerException if the data contains null
     * @see #literalGroup(Iterator, Class, boolean)
     */
    public String safeLiteralGroup(Iterable<?> i, boolean appendParentheses)
    {
        StringBuilder buf = new StringBuilder(128);
        appendSafeLiteralGroup(buf, i, appendParentheses);
        return buf.toString();
    }

    /**
     * @param i      The data. If it is empty then the null literal is returned within the parentheses.
     * @param dbType The class used for the null literal of null values or of empty data. If it is
     *               null, the data may not contain null values.
     * @return the parenthesized, comma-separated literal group string corresponding to the data.
     * @see #literalGroup(Iterator, Class)
     * @see DatabaseType
     */
    public String literalGroup(Iterable<?> i, Class dbType)
    {
        return literalGroup(i, dbType, true);
    }

    /**
     * @param i              The data. If it is empty then the null literal is returned.
     * @param dbType         The class used for the null literal of null values or of empty data. If it
     *                       is null, the data may not contain null values.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @return the comma-separated literal group string corresponding to the data.
     * @see #literalGroup(Iterator, Class, boolean)
     * @see DatabaseType
     */
    public String literalGroup(Iterable<?> i, Class dbType, boolean appendParentheses)
    {
        StringBuilder buf = new StringBuilder(128);
        appendLiteralGroup(buf, i, dbType, appendParentheses);
        return buf.toString();
    }

    /**
     * @param buf               The string builder on which to append the group of literals.
     * @param i                 The data. If it is empty then the null literal is appended.
     * @param dbType            The class used for the null literal of null values or of empty data.
     *                            If it is null, the data may not contain null values.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @throws NullPointerException if dbType is null and the data contains null
     * @see DatabaseType
     * @see #literalGroup(Iterator, Class)
     */
    public void appendLiteralGroup(StringBuilder buf, Iterable<?> i, Class dbType, boolean appendParentheses)
    {
        appendLiteralGroup(buf, i.iterator(), dbType, appendParentheses);
    }

    /**
     * @param buf               The string builder on which to append the group of literals.
     * @param i                 The data. If it is empty then the null literal is appended.
     * @param dbType            The class used for the null literal of null values or of empty data.
     *                            If it is null, the data may not contain null values.
     * @throws NullPointerException if dbType is null and the data contains null
     * @see DatabaseType
     * @see #literalGroup(Iterator, Class)
     */
    public void appendLiteralGroup(StringBuilder buf, Iterable<?> i, Class dbType)
    {
        appendLiteralGroup(buf, i.iterator(), dbType);
    }

    /**
     * @param buf               The string builder on which to append the group of literals.
     * @param i                 The data. No null data should be contained in it. If it contains a null
     *                            value then a NullPointerException is thrown.
     * @param appendParentheses Whether to include the opening and closing parentheses for the string.
     * @see DatabaseType
     * @see #safeLiteralGroup(Iterable)
     */
    public void appendSafeLiteralGroup(StringBuilder buf, Iterable<?> i, boolean appendParentheses)
    {
        appendLiteralGroup(buf, i.iterator(), null, appendParentheses);
    }

    /**
     * @param buf               The string builder on which to append the group of literals.
     * @param i                 The data. No null data should be contained in it. If it contains a null
     *                            value then a NullPointerException is thrown.
     * @see DatabaseType
     * @see #safeLiteralGroup(Iterable)
     */
    public void appendSafeLiteralGroup(StringBuilder buf, Iterable<?> i)
    {
        appendLiteralGroup(buf, i.iterator(), null);
    }

    /**
     * Creates a SQL literal from the passed-in data.
     * <p/>
     * If <code>o</code> is not of a permitted data type an IllegalArgumentException is thrown. If
     * <code>o</code> is null, the null literal for <code>dbTypeForNull</code> is generated.
     *
     * @param o The original data to be turned into a SQL literal.
     * @return A string representing a safe database literal
     * @throws IllegalArgumentException if <code>o</code> is not a type supported by this method.
     * @see #appendLiteral(StringBuilder, Object, Class)
     */
    public String literal(Object o, Class dbTypeForNull)
    {
        StringBuilder buf = new StringBuilder(128);
        appendLiteral(buf, o, dbTypeForNull);
        return buf.toString();
    }

    /**
     * Appends the string representation of the given data; see
     * {@link QueryHelper#literal(Object, Class)}.
     *
     * @param buf  The string builder on which to append the literal.
     * @param o       The original data to be turned into a SQL literal.
     * @param dbTypeForNull  The dbType to use if <code>o</code> is <code>null</code>
     * @throws IllegalArgumentException if <code>o</code> is not a type supported by this method.
     * @see #literal(Object, Class)
     */
    public void appendLiteral(StringBuilder buf, Object o, Class dbTypeForNull)
    {
        if (o == null)
            getDatabaseDelegate().appendNull(buf, dbTypeForNull);
        else
            appendNonNullLiteral(buf, o);
    }

    /**
     * @see #appendNonNullLiteral(StringBuilder, Object)
     */
    public String nonNullLiteral(Object o)
    {
        StringBuilder buf = new StringBuilder(128);
        appendNonNullLiteral(buf, o);
        return buf.toString();
    }

    /**
     * Appends the string representation of the given data that is known not to be <code>null</code>;
     * see {@link QueryHelper#literal(Object, Class)}
     * @throws NullPointerException if <code>o</code> is null
     * @param o - the data item to represent
     * @see #appendLiteral(StringBuilder, Object, Class)
     */
    public void appendNonNullLiteral(StringBuilder buf, Object o)
    {
        if (o == null)
            throw new NullPointerException();
        // Order of checks matters: a java.sql.Timestamp is a Date and takes the Date branch. Every
        // Number subclass, including BigDecimal, takes the Number branch.
        if (o instanceof String)
            getDatabaseDelegate().appendString(buf, (String) o);
        else if (o instanceof Date)
            getDatabaseDelegate().appendDate(buf, (Date) o);
        else if (o instanceof Number)
            getDatabaseDelegate().appendNumber(buf, (Number) o);
        else if (o instanceof ID)
        {
            ID id = (ID) o;
            // This is a raw ID. Its UUID or numeric form is chosen from the marker interface of
            // its type, and any type that is not WithUUID is treated as numeric.
            if (id.getType() instanceof POType.WithUUID)
                appendLiteralUUID(buf, id);
            else
                appendLiteralNumericID(buf, id);
        }
        else if (o instanceof Boolean)
            appendLiteral(buf, (Boolean) o);
        else
            throw new IllegalArgumentException("Can't stringify objects of type "
                                               + o.getClass().getName() + ".");
    }

    // =======================================================================
    // Timestamp -> Calendar
    // =======================================================================
    public static Calendar timestampToCalendar(Timestamp t) {
        if (t == null)
            return null;
        // Only milliseconds are carried over, so any Timestamp nanoseconds below a millisecond are
        // lost. The same applies to timestampToDate.
        Calendar c = Calendar.getInstance(UTC);
        c.setTimeInMillis(t.getTime());
        return c;
    }

    // =======================================================================
    // Timestamp -> Date
    // =======================================================================
    public static Date timestampToDate(Timestamp t) {
        return t == null ? null : new Date(t.getTime());
    }

    // =======================================================================
    // Date -> Calendar
    // =======================================================================
    public static Calendar dateToCalendar(Date d) {
        if (d == null)
            return null;
        Calendar c = Calendar.getInstance(UTC);
        c.setTimeInMillis(d.getTime());
        return c;
    }

    // =======================================================================
    // Date -> Timestamp
    // =======================================================================
    public static Timestamp dateToTimestamp(Date d) {
        return d == null ? null : new Timestamp(d.getTime());
    }

    // =======================================================================
    // ResultSet -> nullable Integer
    // =======================================================================
    public static Integer extractInteger(ResultSet rs, int columnIndex) throws SQLException {
        // getInt returns 0 for SQL NULL, so wasNull must be called right after it to tell NULL
        // from a stored 0.
        int i = rs.getInt(columnIndex);
        return rs.wasNull() ? null : i;
    }

    public static Integer extractInteger(ResultSet rs, String columnName) throws SQLException {
        int i = rs.getInt(columnName);
        return rs.wasNull() ? null : i;
    }
    
// =======================================================================
    // byte[] <-> String
    // =======================================================================

    /**
     * Performs a UTF-8 -> Java String conversion for text stored in a database. If the input bytes are prepended by
     * the 6-byte prefix "UTF-8\0" then the the remaining bytes are interpreted as a UTF-8 String. Otherwise the bytes
     * are interpreted as the default character encoding of the client platform.    
     *
     * @param bytes A byte[] presumably taken from a database column associated with textual data.
     * @return The Java String (capable of containing Unicode characters)
     * @throws SQLException
     */
    public static String bytesToString(byte[] bytes) throws SQLException {
        try {
            if (bytes == null)
                return null;
            // Only input at least as long as the prefix is checked. The bare prefix decodes as an
            // empty string.
            if (bytes.length >= UTF8_PREFIX.length) {
                byte[] prefix = Arrays.copyOfRange(bytes, 0, UTF8_PREFIX.length);
                if (Arrays.equals(prefix, UTF8_PREFIX)) {
                    byte[] originalByteArray = Arrays.copyOfRange(bytes, UTF8_PREFIX.length, bytes.length);
                    return new String(originalByteArray, "UTF-8");
                }
            }

            // Bytes without the prefix, including those written by stringToBytes(s, false), are
            // decoded with the JVM default charset. They read back correctly only under that same
            // default.
            return new String(bytes);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8; this catch only satisfies the checked exception.
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
    }

    /**
     * Performs a Java String -> byte[] conversion for text to be stored in a database. If requested, the String is
     * encoded as UTF-8 and the bytes are prepended by the 6-byte prefix "UTF-8\0". Otherwise the String is encoded
     * with the default character encoding of the client platform.
     *
     * @param s A Java String (always capable of containing Unicode characters)
     * @param convertToUTF8AndInsertCompatibilityPrefix
     *          Boolean to indicate whether to perform a Java String -> UTF-8 conversion and to prepend the bytes by
     *          the 6-byte prefix "UTF-8\0".
     * @return The byte[]    
     * @throws SQLException
     */

    public static byte[] stringToBytes(String s, boolean convertToUTF8AndInsertCompatibilityPrefix) throws SQLException {
        try {
            if (s == null)
                return null;
            if (convertToUTF8AndInsertCompatibilityPrefix) {
                byte[] bytes = s.getBytes("UTF-8");
                // For example, "é" encodes to 2 UTF-8 bytes, giving an 8-byte array: the 6 prefix
                // bytes followed by the 2 payload bytes.
                byte[] bytesWithPrefix = new byte[UTF8_PREFIX.length+bytes.length];
                System.arraycopy(UTF8_PREFIX, 0, bytesWithPrefix, 0, UTF8_PREFIX.length);
                System.arraycopy(bytes, 0, bytesWithPrefix, UTF8_PREFIX.length, bytes.length);
                return bytesWithPrefix;
            }
            else
                return s.getBytes();
        } catch (UnsupportedEncodingException e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
    }   
    /**
     * Encode an expression for use in a like clause, using the database delegate. The expression is returned
     * along with the prefix and suffix.
     * @param prefix passed in as a parameter
     * @param expr the expression to be escaped
     * @param suffix passed in as a parameter
     * @return the encoded expression
     */
     public String likeEscape(String prefix, String expr, String suffix) {      
        return getDatabaseDelegate().likeEscape(prefix, expr, suffix);
    }  
    
     /**
      * Escape the pattern with the given escape character, using the database delegate.
      */
    public String escapePatternForLike(String pattern, char escapeCharacter)
    {
        return getDatabaseDelegate().escapePatternForLike(pattern, escapeCharacter);
    }
    
    /**
     * This returns the db specific form of the SQL string concatenation operator
     * @return the SQL operator to concatenate strings
     */
    public String concatenationOperator()
    {
      return getDatabaseDelegate().concatenationOperator();
    }
    
    /**
     * Reads from the stream into a newly created byte[].
     * 
     * @param in   The stream to be converted.
     * @return The created byte[].
     * @throws IOException
     */
    public static byte[] streamToBytes(InputStream in) throws IOException
    {
        if (in == null)
            return null;
        // 4096 is only the initial capacity of the output buffer; larger streams grow it.
        return streamToBytes(in, 4096);
    }

    /**
     * Helper method that copies bytes from an input stream to an output byte array stream.
     *
     * @param in           The input stream.
     * @param expectedSize Our best guess of the number of bytes we will read; the initial size of the byte array
     *                     output stream
     * @return The output bytes
     * @throws java.io.IOException on any error
     */
    public static byte[] streamToBytes(InputStream in, int expectedSize) throws IOException
    {
        if (in == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(expectedSize);
        byte[] buf = new byte[1024];
        int read;
        // Reads until read returns -1, and a zero-length read simply loops again. The stream is
        // not closed here and remains the caller's to close.
        while ((read = in.read(buf)) >= 0) {
            baos.write(buf, 0, read);
        }
        return baos.toByteArray();
    }

    /**
     * Produces an input stream from a byte array.
     *
     * @param bytes the contents of the input stream
     * @return The input stream
     */
    public static InputStream bytesToStream(byte[] bytes)
    {
        // Unlike the other conversions, this does not pass null through: ByteArrayInputStream
        // throws NullPointerException for a null array.
        return new ByteArrayInputStream(bytes);
    }

    public void setBinaryStream(int index, PreparedStatement statement, InputStream inputStream, int length) throws IOException, SQLException
    {
        // On SQL Server the whole stream is read into memory and length is not used. Other
        // databases receive the stream with the declared length.
        if (getDatabaseType() == DatabaseType.MSSQL)
        {
            // SQL Server gets the data as a byte array instead of a stream.
            byte[] data = streamToBytes(inputStream);
            statement.setBytes(index, data);
        }
        else
        {
            statement.setBinaryStream(index, inputStream, length);
        }
    }

    public static String streamToString(InputStream in) {
    try {
    // Any failure, including an IOException, is rethrown unchecked. An empty stream yields null,
    // not "".
    return byteArrayToString(IoUtils.streamToBytes(in));
    } catch (Exception e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
    }
    }

    /**
     * @param input the input String
     * @return the newly made InputStream
     *
     */
    public static InputStream stringToStream(String input)
            {
    try {
    // An empty string gives null, not an empty stream.
    if (input == null || "".equals(input))
    return null;

    return new ByteArrayInputStream(stringToByteArray(input));
    } catch (Exception e) {
    throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
    }
            }


    /**
     * @param aBytes the byte data
     * @return the String
     * @see #stringToByteArray(String)
     */
    public static String byteArrayToString(byte[] aBytes)
            {
    // These UTF-8 helpers write no prefix, so their bytes are not interchangeable with
    // stringToBytes(s, true); bytesToString would decode them with the default charset. Empty
    // input maps to null, so "" comes back as null after a round trip.
    if (aBytes == null || aBytes.length == 0)
    return null;
    try {
    return new String(aBytes, "UTF-8");
    } catch (UnsupportedEncodingException e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
    }
            }


    /**
     * @param input the input String
     * @return the byte array
     * @see #byteArrayToString(byte[])
     *
     */
    public static byte[] stringToByteArray(String input)
            {
    if (input == null || input.length() == 0)
    return null;

    try {
    return input.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
    }
            }

}
