package com.alvilin.server.ejb.persistence;

/** 
 * This filters facilitates the "like" variety of match i.e. finds
 * objects with matching name substrings. 
 * The SQL "like" statement requires special characters like "_" to be 
 * escaped before query. This is handled within this filter
 */

public class FindByNameLikeFilter implements Filter {
	
	public static final String COPYRIGHT = 
		"(C) Copyright Example Vendor 2011, 2016. All Rights Reserved.";
	
	private static final long serialVersionUID = 1L;
	
	public static final String COLUMN_NAME = "NAME";
	public static final String COLUMN_SHORT_NAME = "SHORT_NAME";
	
	private static final String ESCAPE_STRING = "ESCAPE '\\'";

    private String name;

	private String escapedName;

    /**
     * This flag is set only while escaping in the constructor, and it decides whether the ESCAPE
     * clause is added.
     */
    boolean hasSpecialChars;
    
    public FindByNameLikeFilter(String name) {
        this.name = name;
        this.escapedName = getEscapedName(name);
    }
    
    public String getName() {
        return name;
    }
    
    /**
     * Both clause methods share the same escaped pattern and differ only in the column.
     */
    public String getNameLikeWhereClause() {
        return getLikeWhereClause(COLUMN_NAME);
    }
    
    public String getShortNameLikeWhereClause() {
        return getLikeWhereClause(COLUMN_SHORT_NAME);
    }
    
    // this will match anything that contains name as a substring
    // case insensitive matching
    public boolean matches(String text) {
        // A null text never matches, even when the filter name is empty.
        if(text == null) {
            return false;
        }
        
        // A null or empty name matches every non-null text.
        if(name == null || name.isEmpty()) {
            return true;
        }
        
        return (text.toUpperCase().indexOf(name.toUpperCase()) >= 0);
    }

    
    public String toString() {
        return "FindByNameLikeFilter("+
                      "name="+name+
                      " )";
    }

    private String getLikeWhereClause(String columnName) {
        StringBuilder whereClause = new StringBuilder();

        // A null or empty name yields null rather than a clause. Both sides are upper-cased so the
        // match is case-insensitive.
        if (escapedName != null && !escapedName.isEmpty()) {
            whereClause.append(" UPPER(" + columnName + ") LIKE '%"
                            + escapedName.toUpperCase() + "%'");
            if (hasSpecialChars) {
                whereClause.append(" "+ESCAPE_STRING+" ");
            }
        } else {
            return null;
        }
        return whereClause.toString();
    }

    /**
     * '_', '%' and '\' get a backslash so they match literally, and a single quote is doubled to stay
     * inside the literal. For example, a%'b becomes a\%''b.
     */
    private String getEscapedName(String name) {
        if (name == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (ch == '_' || ch == '%' || ch == '\\') {
                sb.append("\\");
                hasSpecialChars = true ;
            }
            if (ch == '\'') {
                sb.append("'");
            }
            sb.append(ch);
        }
        return sb.toString();
    }
}
