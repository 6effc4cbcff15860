package com.alvilin.analysis.data;

import com.alvilin.ai.dtree.input.DataPoint;
import com.alvilin.ai.dtree.input.DataSet;

import java.io.Serializable;

/**
 * A data point that reads its values from a HistoricalDataSet at a given index.
 */
public class HistoricalDataPoint implements DataPoint, Serializable {

   private static final long serialVersionUID = 1L;

   private HistoricalDataSet dataset;
   private int index;

   public HistoricalDataPoint(HistoricalDataSet dataset, int index) {
      this.dataset = dataset;
      this.index = index;
   }

   public DataSet getDataSet() {
      return dataset;
   }

   /**
    * Gets the value of the named property at this point's index in the data set.
    */
   public Object getPropertyValue(String propertyName) {
      return dataset.getPropertyValue(propertyName, index);
   }
}
