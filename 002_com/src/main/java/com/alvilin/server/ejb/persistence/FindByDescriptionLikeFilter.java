package com.alvilin.server.ejb.persistence;

/** 
 * This filters facilitates the "like" variety of match i.e. finds
 * objects with matching description substrings. 
 * The SQL "like" statement requires special characters like "_" to be 
 * escaped before query. This is handled within this filter
 */
public class FindByDescriptionLikeFilter implements Filter {

    private static final long serialVersionUID = 1L;

    
    public static final String COLUMN_DESC = "DESCRIPTION";

    /**
     * Used only when the escaped text contains a backslash-escaped wildcard or backslash.
     */
    private static final String ESCAPE_STRING = "ESCAPE '\\'";
    private String description;
    private String escapedDescription;

    /**
     * This flag is set only while escaping in the constructor and stays false if no '_', '%' or
     * '\' is present.
     */
    boolean hasSpecialChars;

    public FindByDescriptionLikeFilter(String description) {
        this.description = description;
        escapedDescription = getEscapedDescription(description);
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLikeWhereClause() {
        return getLikeWhereClause(COLUMN_DESC);
    }
    
    private String getLikeWhereClause(String columnName) {
        StringBuilder whereClause = new StringBuilder();

        // A null or empty description yields null rather than a clause, so callers must skip the
        // condition.
        if (escapedDescription != null && !escapedDescription.isEmpty()) {
            // Upper-casing both the column and the pattern makes the substring match
            // case-insensitive.
            whereClause.append(" UPPER(" + columnName + ") LIKE '%"
                            + escapedDescription.toUpperCase() + "%'");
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
     * inside the literal. For example, a_b's becomes a\_b''s.
     */
    private String getEscapedDescription(String desc) {
        if (desc == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < desc.length(); i++) {
            char ch = desc.charAt(i);
            if (ch == '_' || ch == '%' || ch == '\\') {
                sb.append("\\");
                hasSpecialChars = true;
            }
            if (ch == '\'') {
                sb.append("'");
            }
            sb.append(ch);
        }
      
        return sb.toString();
    }


    public String toString() {
        return "FindByDescriptionLikeFilter(" + "description=" + description
                        + ")";
    }

}
