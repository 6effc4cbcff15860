package com.alvilin.server.ejb.persistence;

import com.alvilin.core.config.TWConfiguration;

import java.sql.Timestamp;

/**
 * This filter defines a period of time (a lower and upper values) for which 
 * beans will be selected.
 * 
 * It currently returns beans objects where the
 * date column for the object is within the from and to values that
 * are defined in the filter. Additionally, the from field value can be null in
 * which case the same algorithm applies except for the from field portion.
 */
public abstract class FindByDateFilter implements Filter {

	private static final long serialVersionUID = 1L;
    
    protected Timestamp from;
    protected Timestamp to;
    
    public FindByDateFilter(Timestamp from, Timestamp to) {
        this.from = from;
        this.to = to;
    }

    public Timestamp getFromTime() {
        return from;
    }
    
    public Timestamp getToTime() {
        return to;
    }

    /**
     * Returns the SQL column name for this filter
     * 
     * @return
     */
    protected abstract String getColumnName();
    
    /**
     * This function will return the "where" clause that is to be used by the
     * caller
     * 
     * @return
     */
    public String getWhereClause() {
        // The lower bound is exclusive and the upper bound inclusive. With both set the result is
        // "(COL > f AND COL <= t)", with one set it is "(COL > f)" or "(COL <= t)", and with
        // neither it is an empty string.
        final StringBuffer sbLastModifiedWhereClause = new StringBuffer();

        // Begin with open parenthesis if this has some valid date strings
        if (getFromTime() != null || getToTime() != null) {
            sbLastModifiedWhereClause.append("(");
        }
        
        if (getFromTime() != null) {
            // Dates are formatted through the configured common settings on each call, not cached.
            sbLastModifiedWhereClause.append(getColumnName() + 
                            " > " +
                            TWConfiguration.getInstance().getCommon().convertToDBFormat(getFromTime()));
        }

        // The AND is added only between two bounds, so a single bound needs no connector.
        if (getFromTime() != null && getToTime() != null) {
            sbLastModifiedWhereClause.append(" AND ");
        }

        if (getToTime() != null) {
            sbLastModifiedWhereClause.append(getColumnName() + 
                            " <= " +
                            TWConfiguration.getInstance().getCommon().convertToDBFormat(getToTime()));
        }

        // End with closing paraenthesis if this has some valid date strings
        if (getFromTime() != null || getToTime() != null) {
            sbLastModifiedWhereClause.append(")");
        }
        
        return sbLastModifiedWhereClause.toString();
    }
    
    public String toString() {
        return "FindByDateFilter(" +
               "from="+from+
               ", to="+to+
               ")";
    }

    
}
