package com.alvilin.server.ejb.persistence;

import java.sql.Timestamp;

/**
 * This filter defines a period of time (a lower and upper values) for which 
 * beans will be selected.
 * 
 * It currently returns beans objects where the
 * last modified for the object is within the from and to values that
 * are defined in the filter. Additionally, the from field value can be null in
 * which case the same algorithm applies except for the from field portion.
 */
public class FindByLastModifiedFilter extends FindByDateFilter {

	private static final long serialVersionUID = 1L;
    
    public static final String COLUMN_LAST_MODIFIED = "LAST_MODIFIED";

    public FindByLastModifiedFilter(Timestamp from, Timestamp to) {
        super(from, to);
    }

    /**
     * Supplies the column that the inherited where-clause builder compares, so a range is applied
     * to LAST_MODIFIED.
     */
    @Override
    protected String getColumnName() {
        return COLUMN_LAST_MODIFIED;
    }

    /**
     * Overrides the base label so log output names this filter.
     */
    public String toString() {
        return "FindByLastModifedFilter(" +
               "from="+from+
               ", to="+to+
               ")";
    }

}
