/*
 * Holds settings for a SQL connector: a helper class name, result transformer entries, listener
 * class names, two settings kept as strings, and a column name flag. Apart from plain accessors,
 * findSqlResultsTransformer is the one method with logic. It scans the transformer entries and
 * returns the one whose return type equals the requested type, or else the last entry that has no
 * return type.
 */
package com.alvilin.core.config.sql;

import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.core.AlraNoException;

import java.io.Serializable;

public class SqlConnectorConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nativeJdbcHelperClassName;

    /**
     * findSqlResultsTransformer iterates this array directly, so the array has to be set before
     * that call or the loop throws NullPointerException.
     */
    private SqlResultsTransformerConfig[] sqlResultsTransformer;

    private String[] listenerClassName;

    @DefaultValueSafe
    private String maxCachedItem;

    @DefaultValueSafe
    private String idleConnectionTimeout;

    @DefaultValueSafe
    private boolean useColumnNames = false;

    public String getNativeJdbcHelperClassName() {
        return this.nativeJdbcHelperClassName;
    }

    public void setNativeJdbcHelperClassName(final String nativeJdbcHelperClassName) {
        this.nativeJdbcHelperClassName = nativeJdbcHelperClassName;
    }

    /**
     * Returns the array itself rather than a copy, so changes a caller makes to its elements are
     * seen by this object.
     */
    public SqlResultsTransformerConfig[] getSqlResultsTransformer() {
        return this.sqlResultsTransformer;

    }

    public void setSqlResultsTransformer(final SqlResultsTransformerConfig[] sqlResultsTransformer) {
        this.sqlResultsTransformer = sqlResultsTransformer;
    }

    /**
     * Example: for entries with return types null, "A" and null, a request for "A" returns the
     * second entry as soon as it is reached. A request for "B" finds no match and returns the
     * third entry, because each entry with a null return type replaces the earlier catch-all. With
     * no match and no null-typed entry, or with an empty array, the result is null. A null request
     * never equals a set return type, so it can only get the catch-all.
     */
    public SqlResultsTransformerConfig findSqlResultsTransformer(final String returnType) throws AlraNoException {
        SqlResultsTransformerConfig catchAll = null;
        for (final SqlResultsTransformerConfig transformer : this.sqlResultsTransformer) {
            // focus on more specific returnTypes first; bail out if found
            if (transformer.getReturnType() != null) {
                if (transformer.getReturnType().equals(returnType)) {
                    return transformer;
                }
            }
            // keep track of transformer with returnType == null;
            else {
                catchAll = transformer;
            }
        }
        return catchAll;
    }

    public String[] getListenerClassName() {
        return listenerClassName;
    }

    public void setListenerClassName(final String[] listenerClassName) {
        this.listenerClassName = listenerClassName;
    }

    public void setMaxCachedItem(final String maxCachedItem) {
        this.maxCachedItem = maxCachedItem;
    }

    public void setIdleConnectionTimeout(final String idleConnectionTimeout) {
        this.idleConnectionTimeout = idleConnectionTimeout;
    }

    public String getMaxCachedItem() {
        return maxCachedItem;
    }

    public String getIdleConnectionTimeout() {
        return idleConnectionTimeout;
    }

    public boolean isUseColumnNames() {
        return useColumnNames;
    }

    public void setUseColumnNames(final boolean useColumnNames) {
        this.useColumnNames = useColumnNames;
    }

}
