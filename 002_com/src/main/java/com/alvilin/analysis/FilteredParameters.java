/*
 * Abstract base holding the filter values shared by every parameter class: time range, history
 * type, BPD identifiers, auto-tracking ids, start nodes, search constraints and a source system
 * name. Most fields are protected so that subclasses can read and reset them directly, as
 * AnalysisParameters does when restoring from XML. fromSystemName is private and reachable only
 * through its accessors. Getters return the stored references, so changing a returned collection
 * changes this object. equals and hashCode compare eight fields; bpdObjectId is not among them.
 */
package com.alvilin.analysis;

import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.analysis.time.TimeRange;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.Collection;

abstract public class FilteredParameters implements Serializable {
    private static final long serialVersionUID = 1;

    protected TimeRange timeRange;
    protected HistoricalDataType historyType;
    protected ID<POType.BPD> bpdId;
    protected String bpdObjectId;
    protected String autoTrackingGroupEuid;
    protected String autoTrackingSystemId;
    protected Collection<String> startNodeIds;
    protected Collection<SearchConstraintData> searchConstraints;
    /**
     * Private, unlike the other fields, so subclasses reach it only through getFromSystemName and
     * setFromSystemName.
     */
    private String fromSystemName;

    /**
     * Leaves every field null; subclasses then fill them through setters or direct field access.
     */
    protected FilteredParameters() {
    }

    /**
     * Sets only these four fields; auto-tracking ids, start nodes, search constraints and
     * fromSystemName stay null.
     */
    protected FilteredParameters(TimeRange timeRange, HistoricalDataType historyType,
                                 ID<POType.BPD> bpdId, String bpdObjectId) {
        this.timeRange = timeRange;
        this.historyType = historyType;
        this.bpdId = bpdId;
        this.bpdObjectId = bpdObjectId;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }

    public HistoricalDataType getHistoryType() {
        return historyType;
    }

    public void setHistoryType(HistoricalDataType historyType) {
        this.historyType = historyType;
    }

    public ID<POType.BPD> getBpdId() {
        return bpdId;
    }

    public void setBpdId(ID<POType.BPD> bpdId) {
        this.bpdId = bpdId;
    }

    public String getBpdObjectId() {
        return bpdObjectId;
    }

    public void setBpdObjectId(String bpdObjectId) {
        this.bpdObjectId = bpdObjectId;
    }

    public String getAutoTrackingGroupEuid() {
        return autoTrackingGroupEuid;
    }

    public void setAutoTrackingGroupEuid(String autoTrackingGroupEuid) {
        this.autoTrackingGroupEuid = autoTrackingGroupEuid;
    }

    public String getAutoTrackingSystemId() {
        return autoTrackingSystemId;
    }

    public void setAutoTrackingSystemId(String autoTrackingSystemId) {
        this.autoTrackingSystemId = autoTrackingSystemId;
    }

    public Collection<String> getStartNodeIds() {
        return startNodeIds;
    }

    public void setStartNodeIds(Collection<String> startNodeIds) {
        this.startNodeIds = startNodeIds;
    }

    public Collection<SearchConstraintData> getSearchConstraints() {
        return searchConstraints;
    }

    public void setSearchConstraints(Collection<SearchConstraintData> searchConstraints) {
        this.searchConstraints = searchConstraints;
    }

    public String getFromSystemName() {
        return fromSystemName;
    }

    public void setFromSystemName(String fromSystemName) {
        this.fromSystemName = fromSystemName;
    }

    /**
     * Because of the getClass check, instances of different subclasses are never equal, even when
     * every filter field matches. bpdObjectId is not compared, so two objects that differ only
     * there are equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilteredParameters that = (FilteredParameters) o;

        // Each check treats two nulls as a match and null against non-null as a mismatch; only
        // non-null values are compared with their own equals.
        if (bpdId != null ? !bpdId.equals(that.bpdId) : that.bpdId != null) return false;
        if (autoTrackingGroupEuid != null ? !autoTrackingGroupEuid.equals(that.autoTrackingGroupEuid) : that.autoTrackingGroupEuid != null)
            return false;
        if (autoTrackingSystemId != null ? !autoTrackingSystemId.equals(that.autoTrackingSystemId) : that.autoTrackingSystemId != null)
            return false;
        if (fromSystemName != null ? !fromSystemName.equals(that.fromSystemName) : that.fromSystemName != null)
            return false;
        if (historyType != null ? !historyType.equals(that.historyType) : that.historyType != null) return false;
        if (searchConstraints != null ? !searchConstraints.equals(that.searchConstraints) : that.searchConstraints != null)
            return false;
        if (startNodeIds != null ? !startNodeIds.equals(that.startNodeIds) : that.startNodeIds != null) return false;
        if (timeRange != null ? !timeRange.equals(that.timeRange) : that.timeRange != null) return false;

        return true;
    }

    /**
     * Combines the same eight fields as equals in a fixed order with multiplier 29, counting null
     * as 0. For example, when every field is null the result is 0, which keeps it consistent with
     * equals.
     */
    public int hashCode() {
        int result = timeRange != null ? timeRange.hashCode() : 0;
        result = 29 * result + (historyType != null ? historyType.hashCode() : 0);
        result = 29 * result + (bpdId != null ? bpdId.hashCode() : 0);
        result = 29 * result + (autoTrackingGroupEuid != null ? autoTrackingGroupEuid.hashCode() : 0);
        result = 29 * result + (autoTrackingSystemId != null ? autoTrackingSystemId.hashCode() : 0);
        result = 29 * result + (startNodeIds != null ? startNodeIds.hashCode() : 0);
        result = 29 * result + (searchConstraints != null ? searchConstraints.hashCode() : 0);
        result = 29 * result + (fromSystemName != null ? fromSystemName.hashCode() : 0);
        return result;
    }

}
