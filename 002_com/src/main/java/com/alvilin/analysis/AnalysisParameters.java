/*
 * Holds the settings for one analysis run on top of the shared filter fields, and converts itself
 * to and from a JDOM element. toXmlElement writes the name, bucket count, time range, granularity,
 * history type and search constraints. fromXmlElement reads that same set back and nulls the BPD
 * id, auto-tracking, start-node and service-node fields, so those never survive a round trip.
 * equals and hashCode use their own set of seven fields rather than the inherited comparison.
 * getScenarioType turns the history type into a numeric scenario code.
 */
package com.alvilin.analysis;

import com.alvilin.analysis.time.TimeGranularity;
import com.alvilin.analysis.time.TimeRange;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Set;

import org.jdom.Element;

public class AnalysisParameters extends FilteredParameters implements XmlSerializable, BPDScenario {
    private static final long serialVersionUID = 1;

    private TimeGranularity granularity;
    /**
     * Raw set with no element type; it is not written to XML and is not part of equals or
     * hashCode.
     */
    private Set serviceNodeIds;
    /**
     * Default of 20 stays in place when restoring from XML that has no histogramBuckets attribute.
     */
    private int numHistogramBuckets = 20;
    private String name;
    /**
     * Not written by toXmlElement, so fromXmlElement leaves whatever value the object already had,
     * which is false on a freshly built instance.
     */
    private boolean stockDataFilter = false;  // true if we are only interested in data for the stock data filter.

    public AnalysisParameters() {
    }

    public AnalysisParameters(TimeRange timeRange, HistoricalDataType historyType, ID<POType.BPD> bpdId, String bpdObjectId) {
        super(timeRange, historyType, bpdId, bpdObjectId);
    }

    public TimeGranularity getGranularity() {
        return granularity;
    }

    public void setGranularity(TimeGranularity granularity) {
        this.granularity = granularity;
    }

    public Set getServiceNodeIds() {
        return serviceNodeIds;
    }

    public void setServiceNodeIds(Set serviceNodeIds) {
        this.serviceNodeIds = serviceNodeIds;
    }

    public int getNumHistogramBuckets() {
        return numHistogramBuckets;
    }

    public void setNumHistogramBuckets(int numHistogramBuckets) {
        this.numHistogramBuckets = numHistogramBuckets;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStockDataFilter() {
        return stockDataFilter;
    }

    public void setStockDataFilter(boolean stockDataFilter) {
        this.stockDataFilter = stockDataFilter;
    }

    @Override
    public Element toXmlElement() {
        Element root = new Element("analysisParameters");
        // Records the runtime class, so a subclass instance writes its own class name, not this
        // one.
        root.setAttribute("class", getClass().getName());
        // The attribute is left out when name is null; on restore, JDOM returns null for a missing
        // attribute, so null comes back as null.
        if (name != null) root.setAttribute("name", name);
        root.setAttribute("histogramBuckets", String.valueOf(numHistogramBuckets));
        XmlSerializable.Helper.addChildElement(root, timeRange, "timeRange");
        XmlSerializable.Helper.addChildElement(root, granularity, "granularity");
        XmlSerializable.Helper.addChildElement(root, historyType, "historyType");
        XmlSerializable.Helper.addChildList(root, searchConstraints, "searchConstraints");
        return root;
    }

    @Override
    public void fromXmlElement(Element elt)
            throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        name = elt.getAttributeValue("name");
        String histogramAttValue = elt.getAttributeValue("histogramBuckets");
        if (histogramAttValue != null) {
            // A non-numeric attribute value makes parseInt throw NumberFormatException, after name
            // has already been overwritten.
            numHistogramBuckets = Integer.parseInt(histogramAttValue);
        }
        timeRange = (TimeRange) Helper.restoreChildElement(elt, "timeRange");
        granularity = (TimeGranularity) Helper.restoreChildElement(elt, "granularity");
        historyType = (HistoricalDataType) Helper.restoreChildElement(elt, "historyType");
        searchConstraints = Helper.restoreList(elt, "searchConstraints");
        // these fields are not part of the XML form
        bpdId = null;
        autoTrackingGroupEuid = null;
        autoTrackingSystemId = null;
        startNodeIds = null;
        serviceNodeIds = null;
    }

    /**
     * Only the seven fields that hashCode uses are compared; bpdId, bpdObjectId, the auto-tracking
     * ids, startNodeIds, fromSystemName and serviceNodeIds are ignored. The getClass check means a
     * subclass instance never equals a plain instance.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnalysisParameters that = (AnalysisParameters) o;

        if (numHistogramBuckets != that.numHistogramBuckets) return false;
        if (stockDataFilter != that.stockDataFilter) return false;
        if (granularity != null ? !granularity.equals(that.granularity) : that.granularity != null) return false;
        if (historyType != null ? !historyType.equals(that.historyType) : that.historyType != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (searchConstraints != null ? !searchConstraints.equals(that.searchConstraints) : that.searchConstraints != null) return false;
        if (timeRange != null ? !timeRange.equals(that.timeRange) : that.timeRange != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields as equals with multiplier 29, null counting as 0, so equal
        // objects always get equal hashes.
        int result = timeRange != null ? timeRange.hashCode() : 0;
        result = 29 * result + (granularity != null ? granularity.hashCode() : 0);
        result = 29 * result + (historyType != null ? historyType.hashCode() : 0);
        result = 29 * result + (searchConstraints != null ? searchConstraints.hashCode() : 0);
        result = 29 * result + numHistogramBuckets;
        result = 29 * result + (name != null ? name.hashCode() : 0);
        result = 29 * result + (stockDataFilter ? 1 : 0);
        return result;
    }

    public int getScenarioType() {
        // Returns 3 for in-flight history and 2 otherwise, including when the history type is null
        // or COMPLETED.
        return HistoricalDataType.INFLIGHT.equals(getHistoryType()) ? 3 : 2;
    }
}
