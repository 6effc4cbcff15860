package com.alvilin.data.query;

import java.io.Serializable;

/**
 * A value in a query, such as a constant.
 */
public interface Expression extends Serializable {
}
