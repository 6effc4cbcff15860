package com.alvilin.server.ejb.persistence;

import java.sql.Timestamp;

/**
 * This filter defines a period of time (a lower and upper values) for which 
 * beans will be selected.
 * 
 * It currently returns beans objects where the
 * createdOn for the object is within the from and to values that
 * are defined in the filter. Additionally, the from field value can be null in
 * which case the same algorithm applies except for the from field portion.
 */
public class FindByCreatedOnFilter extends FindByDateFilter {
	
	private static final long serialVersionUID = 1L;
	
	public static final String COLUMN_CREATED_ON = "CREATED_ON";
    
    public FindByCreatedOnFilter(Timestamp from, Timestamp to) {
        super(from, to);
    }

    /**
     * Supplies the column that the inherited where-clause builder compares, so a range is applied
     * to CREATED_ON.
     */
    @Override
    protected String getColumnName() {
        return COLUMN_CREATED_ON;
    }

    /**
     * Overrides the base label so log output names this filter.
     */
    public String toString() {
        return "FindByCreatedOnFilter(" +
               "from="+from+
               ", to="+to+
               ")";
    }
    
}
