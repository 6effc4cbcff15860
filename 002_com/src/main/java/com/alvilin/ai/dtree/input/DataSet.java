package com.alvilin.ai.dtree.input;

/**
 * A set of data points, each holding a value per named property.
 */
public interface DataSet {
}
