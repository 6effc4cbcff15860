package com.alvilin.analysis.data;

import com.gartaro.langutil.collections.CollectionsFactory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Holds a list of performance data entries, each a map of named values.
 */
public class PerformanceDataRecord implements Serializable {
	
	// Serialization support
	private static final long serialVersionUID = 1L;
	
	public PerformanceDataRecord ( ) {
		performanceDataList = CollectionsFactory.newArrayList ( );
	}  // PerformanceDataRecord

	public void setPerformanceDataList ( List<Map<String, Object>> values ) {
		performanceDataList = values;
	}  // setPerformanceDataList
	
	public List<Map<String, Object>> getPerformanceDataList ( ) {
		return performanceDataList;
	}  // getPerformanceDataList
	
	private List<Map<String, Object>> performanceDataList;
	
} // class PerformanceDataRecord
