package com.alvilin.server.ejb.persistence;

import java.io.Serializable;

/**
 * This class represents a like constraint
 */
public class LikeConstraint implements Filter, Serializable
{
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2015, 2019.\n\n";
    
    private static final long serialVersionUID = 1L;

    /** If this constraint is negated */
    private final boolean negated;
    /** unescaped name of the like */
    private final String name;
    /** query ready name of the like */
    private final String queryReadyName;
    /** If name has a start wild card */
    private final boolean startWildcard;
    /** If name has an end wild card */
    private final boolean endWildcard;
    /** If name is using a special char */
    private boolean hasSpecialChars;
    /** If "*" and "?" are to be interpreted as wildcards and replaced */
    private final boolean replaceWildcard;

    /**
     * @param negated - if the constraint is negated
     * @param startWildcard - if this like will match to the end of the column
     * @param columnName - the column name
     * @param endWildcard - if this like will match the beginning of the column
     * @param replaceWildcard - "*" and "?" are interpreted as wildcards and replaced
     */
    public LikeConstraint(boolean negated, boolean startWildcard, String columnName, boolean endWildcard, boolean replaceWildcard)
    {
        this.negated = negated;
        this.name = columnName;
        this.startWildcard = startWildcard;
        this.endWildcard = endWildcard;
        this.replaceWildcard = replaceWildcard;
        // makeNameQueryReady reads name, both wildcard flags and replaceWildcard, so it must run
        // after they are assigned. It also sets hasSpecialChars, which is why that field is not
        // final. A null column name throws NullPointerException here.
        this.queryReadyName = makeNameQueryReady();
    }

    /**
     * @param startWildcard  - this like will match to the end of the column
     * @param endWildcard - this like will match the beginning of the column
     * @param columnName - the column name
     * @param replaceWildcard - "*" and "?" are interpreted as wildcards and replaced
     */
    public LikeConstraint(boolean startWildcard, String columnName, boolean endWildcard, boolean replaceWildcard)
    {
        this.negated = false;
        this.name = columnName;
        this.startWildcard = startWildcard;
        this.endWildcard = endWildcard;
        this.replaceWildcard = replaceWildcard;
        this.queryReadyName = makeNameQueryReady();
    }

    /**
     * @param startWildcard - this like will match to the end of the column
     * @param columnName - the column name
     * @param endWildcard - this like will match the beginning of the column
     */
    public LikeConstraint(boolean startWildcard, String columnName, boolean endWildcard )
    {
        this.negated = false;
        this.name = columnName;
        this.startWildcard = startWildcard;
        this.endWildcard = endWildcard;
        this.replaceWildcard = false;
        this.queryReadyName = makeNameQueryReady();
    }

    /**
     * @param columnName - the column name
     * @param endWildcard - if this like will match the beginning of the column
     */
    public LikeConstraint(String columnName, boolean endWildcard)
    {
        this.negated = false;
        this.startWildcard = false;
        this.name = columnName;
        this.endWildcard = endWildcard;
        this.replaceWildcard = false;
        // This form never adds a leading %, so only values that begin with the name can match.
        this.queryReadyName = makeNameQueryReady();
    }

    /**
     * @param startWildcard - if this like will match to the end of the column
     * @param columnName - the column name
     */
    public LikeConstraint(boolean startWildcard, String columnName )
    {
        this.negated = false;
        this.startWildcard = startWildcard;
        this.name = columnName;
        this.endWildcard = false;
        this.replaceWildcard = false;
        this.queryReadyName = makeNameQueryReady();
    }

    /**
     * Is the constraint negated?
     */
    @SuppressWarnings("nls")
    public boolean isNegated()
    {
        return negated;
    }

    /**
     * Get the unescaped name of the like.
     */
    public String getName() 
    {
        return name;
    }
    
    /** 
     * Query ready name of the like. This performs escaping of the name
     */
    public String getQueryReadyName()
    {
        return queryReadyName;
    }

    /**
     * If the name has a start wild card
     */
    public boolean isStartWildcard()
    {
        return startWildcard;
    }

    public boolean isEndWildcard()
    {
        return endWildcard;
    }

    /**
     * If the name contains any special characters that need escaping
     */
    public boolean isUsingSpecialChars()
    {
        // This is true only when escaping met a literal _, % or \. A * or ? that was turned into a
        // wildcard does not set it.
        return hasSpecialChars;
    }

    /**
     * If a start or end wild card is used
     */
    public boolean isWildcardUsed()
    {
        return startWildcard || endWildcard;
    }

    /**
     * Builds the pattern as an optional %, then the escaped name, then an optional %. With both
     * wildcards, a_b gives %a\_b%. With no wildcards, an empty name gives an empty string.
     */
    @SuppressWarnings("nls")
    private String makeNameQueryReady()
    {
        StringBuilder queryValue = new StringBuilder();
        if(startWildcard)
        {
            queryValue.append('%');
        }
        String escapedName = getEscapedName(name);
        queryValue.append(escapedName);
        if(endWildcard)
        {
            queryValue.append('%');
        }
        return queryValue.toString();
    }

    /**
     * Escapes any special characters
     */
    @SuppressWarnings("nls")
    private String getEscapedName(String name)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++)
        {
            char ch = name.charAt(i);
            // _ and % are the LIKE wildcards. A backslash before them makes them match literally
            // wherever backslash is the escape character.
            if(ch =='_' || ch == '%' || ch == '\\')
            {
                sb.append('\\');
                hasSpecialChars = true;
            }
            // A single quote is doubled, as in SQL string literals, so it's becomes it''s.
            if(ch == '\'')
            {
                sb.append('\'');
            }
            // These checks run on the original character. A * turned into % here is therefore not
            // escaped and stays a wildcard: a*b? becomes a%b_ and hasSpecialChars stays false.
            if(this.replaceWildcard)
            {
                if(ch == '*')
                {
                    ch = '%';
                }
                else if(ch == '?')
                {
                    ch = '_';
                }
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Get a string representation of a like constraint
     */
    @SuppressWarnings("nls")
    @Override
    public String toString()
    {
        return "LikeConstraint [Name with wilcards=" + (startWildcard ? "%" : "") + name + (endWildcard ? "%" : "") + " ]";
    }
}
