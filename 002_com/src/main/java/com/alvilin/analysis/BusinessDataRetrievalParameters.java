/*
 * Carries the shared filter fields plus a retrieval type, a current timestamp and two flow
 * identifiers for a business data query. It only stores values and does no validation. Equality
 * comes from the inherited methods, so two instances that differ only in these four fields compare
 * equal.
 */
package com.alvilin.analysis;

import com.alvilin.analysis.time.TimeRange;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Date;

public class BusinessDataRetrievalParameters extends FilteredParameters {
    private static final long serialVersionUID = 1;

    /**
     * The retrieval-type codes (1–3) and the instance-state codes (11–14) use separate ranges, so
     * a value from one group never collides with the other.
     */
    public static final int TYPE_NODE_PRE = 1;
    public static final int TYPE_NODE_POST = 2;
    public static final int TYPE_EDGE = 3;

    public static final int INSTANCES_WAITING = 11;
    public static final int INSTANCES_EXECUTING = 12;
    public static final int INSTANCES_COMPLETED = 13;
    public static final int INSTANCES_INCOMPLETE = 14;

    private Date currentTimestamp;
    /**
     * Starts at 0, which matches none of the constants until a setter assigns one; the setter
     * accepts any int.
     */
    private int retrievalType;
    private String flowObjectId;
    private String flowId;

    public BusinessDataRetrievalParameters() {
    }

    public BusinessDataRetrievalParameters(TimeRange timeRange, HistoricalDataType historyType,
                                           ID<POType.BPD> bpdId, String bpdObjectId) {
        super(timeRange, historyType, bpdId, bpdObjectId);
    }

    public Date getCurrentTimestamp() {
        return currentTimestamp;
    }

    public void setCurrentTimestamp(Date currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public int getRetrievalType() {
        return retrievalType;
    }

    public void setRetrievalType(int retrievalType) {
        this.retrievalType = retrievalType;
    }

    public String getFlowObjectId() {
        return flowObjectId;
    }

    public void setFlowObjectId(String flowObjectId) {
        this.flowObjectId = flowObjectId;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }
}
