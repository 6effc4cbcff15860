package com.alvilin.data.query;

import java.io.Serializable;

/**
 * A condition of a query, kept as data (AND/OR groups, IN lists, EXISTS sub-queries).
 */
public interface Constraint extends Serializable {
}
