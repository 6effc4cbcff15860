package com.alvilin.analysis.data;

import com.alvilin.ai.dtree.input.DataSet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * History held by column: for each property name, its values in point order. HistoricalDataPoint
 * reads one index of it.
 */
public class HistoricalDataSet implements DataSet, Serializable {

    private static final long serialVersionUID = 1L;

    private final Map<String, List<Object>> valuesByProperty = new LinkedHashMap<String, List<Object>>();

    /**
     * The lists are copied, so later changes by the caller do not show here.
     */
    public HistoricalDataSet(Map<String, ? extends List<?>> valuesByProperty) {
        for (Map.Entry<String, ? extends List<?>> entry : valuesByProperty.entrySet()) {
            this.valuesByProperty.put(entry.getKey(), new ArrayList<Object>(entry.getValue()));
        }
    }

    /**
     * Null for an unknown property; an index outside the property's values throws
     * IndexOutOfBoundsException.
     */
    public Object getPropertyValue(String propertyName, int index) {
        List<Object> values = valuesByProperty.get(propertyName);
        return values == null ? null : values.get(index);
    }
}
