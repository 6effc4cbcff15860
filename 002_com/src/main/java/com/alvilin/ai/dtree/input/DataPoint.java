package com.alvilin.ai.dtree.input;

/**
 * One point of a data set, whose values are read by property name.
 */
public interface DataPoint {

    public DataSet getDataSet();

    public Object getPropertyValue(String propertyName);
}
