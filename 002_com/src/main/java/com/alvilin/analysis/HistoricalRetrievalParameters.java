/*
 * Extends the shared filter with a flow object id, an output property name and a collection of
 * tracked fields for retrieving historical values. The flow object id can be passed at
 * construction or set later. Equality is inherited, so these three fields do not take part in
 * equals or hashCode.
 */
package com.alvilin.analysis;

import com.alvilin.analysis.time.TimeRange;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Collection;

public class HistoricalRetrievalParameters extends FilteredParameters {
    private static final long serialVersionUID = 1;

    private String flowObjectId;
    private String outputPropertyName;
    /**
     * Raw collection that stays null until the setter assigns it.
     */
    private Collection trackedFields = null;

    public HistoricalRetrievalParameters() {
    }

    public HistoricalRetrievalParameters(TimeRange timeRange, HistoricalDataType historyType,
                                         ID<POType.BPD> bpdId, String bpdObjectId, String flowObjectId) {
        super(timeRange, historyType, bpdId, bpdObjectId);
        this.flowObjectId = flowObjectId;
    }

    public String getFlowObjectId() {
        return flowObjectId;
    }

    public void setFlowObjectId(String flowObjectId) {
        this.flowObjectId = flowObjectId;
    }

    public String getOutputPropertyName() {
        return outputPropertyName;
    }

    public void setOutputPropertyName(String outputPropertyName) {
        this.outputPropertyName = outputPropertyName;
    }

    public Collection getTrackedFields() {
        return trackedFields;
    }

    public void setTrackedFields(Collection trackedFields) {
        this.trackedFields = trackedFields;
    }

}
