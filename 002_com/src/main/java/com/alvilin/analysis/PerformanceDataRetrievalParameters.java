/*
 * Describes a performance data query: which columns to return, which to use in conditions, how to
 * sort, and an optional roll-up with a rule and column. A static table maps seven logical column
 * names to database column names, and static methods look entries up in both directions. The only
 * constructor parses the BPD id from its external string form and starts search constraints as an
 * empty list. Equality is inherited, so none of the column, sort or roll-up settings take part in
 * equals or hashCode.
 */
package com.alvilin.analysis;

import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PerformanceDataRetrievalParameters extends FilteredParameters {
    private static final long serialVersionUID = 1;
    protected VersioningContext versioningContext;
    /**
     * Column containers start empty rather than null, but the setters can replace them with
     * anything, null included.
     */
    protected List<String> nonBusinessDataReturnColumn = CollectionsFactory.newArrayList();
    protected Map<String, String> businessDataReturnColumn = CollectionsFactory.newHashMap();
    protected List<String> nonBusinessDataConditionReturnColumn = CollectionsFactory.newArrayList();
    protected Map<String, String> businessDataConditionReturnColumn =
        CollectionsFactory.newHashMap();
    protected String firstSortColumn;
    protected String secondSortedColumn;
    /**
     * Roll-up settings are plain fields; setRollupRule accepts any string and is not checked
     * against ROLLUP_RULES here.
     */
    protected boolean onlyRollup = false;
    protected String rollupColumn;
    protected String rollupRule;

    protected int rollupColumnType;
    protected int rollupFieldType;

    public String getFirstSortColumn() {
        return firstSortColumn;
    }

    public void setFirstSortColumn(String firstSortColumn) {
        this.firstSortColumn = firstSortColumn;
    }

    public String getSecondSortedColumn() {
        return secondSortedColumn;
    }

    public void setSecondSortedColumn(String secondSortedColumn) {
        this.secondSortedColumn = secondSortedColumn;
    }

    /**
     * Keys are logical names and values are database column names. All seven values are distinct,
     * so the reverse lookup finds at most one key.
     */
    public static final Map<String, String> PREDEFINED_SEARCHABLE_COLUMNS = new HashMap<String, String>();

    static {
        PREDEFINED_SEARCHABLE_COLUMNS.put("taskId", "SYSTEM_TASK_ID");
        PREDEFINED_SEARCHABLE_COLUMNS.put("instanceId", "SYSTEM_FUNCTIONAL_TASK_ID");
        PREDEFINED_SEARCHABLE_COLUMNS.put("bpdName", "BPD_NAME");
        PREDEFINED_SEARCHABLE_COLUMNS.put("taskSubject", "ACTIVITY_NAME");

        // Times
        PREDEFINED_SEARCHABLE_COLUMNS.put("taskArrived", "CREATION_TIME");
        PREDEFINED_SEARCHABLE_COLUMNS.put("taskStarted", "START_TIME");
        PREDEFINED_SEARCHABLE_COLUMNS.put("taskFinished", "END_TIME");
    }

    /**
     * The three time keys; together with STRING_COLUMNS_NAME they cover all seven keys of the map.
     */
    public static final String[] DATE_COLUMNS_NAME =
        {"taskArrived", "taskStarted", "taskFinished"};

    public static final String[] STRING_COLUMNS_NAME =
        {"taskId", "instanceId", "bpdName", "taskSubject"};

    /**
     * Holds the same four keys as STRING_COLUMNS_NAME, the non-time columns.
     */
    public static final String[] DEFAULT_PREDEFINED_SEARCHABLE_RETURN_COLUMNS =
        {"taskId", "instanceId", "bpdName", "taskSubject"};
    public static final String[] ROLLUP_RULES = {"COUNT", "MAX", "MIN", "AVG", "SUM"};
    /**
     * Two independent pairs of 0/1 codes, one for rollupColumnType and one for rollupFieldType;
     * they are separate values and are not combined.
     */
    public static final int ROLLUP_TYPE_BUSINESS_DATA = 0;
    public static final int ROLLUP_TYPE_NON_BUSINESS_DATA = 1;
    public static final int ROLLUP_FIELD_DATE_TYPE = 0;
    public static final int ROLLUP_FIELD_NON_DATE_TYPE = 1;
    public static final String ROLLUP_RESULT_KEY = "rollupResult";

    public PerformanceDataRetrievalParameters(String bpdId, VersioningContext versioningContext) {
        this.setBpdId(ID.fromExternalString(bpdId));
        this.setVersioningContext(versioningContext);
        // Replaces any inherited null with an empty list, so getSearchConstraints returns a
        // non-null list right after construction.
        searchConstraints = CollectionsFactory.newArrayList();
    }

    public VersioningContext getVersioningContext() {
        return versioningContext;
    }

    public void setVersioningContext(VersioningContext versioningContext) {
        this.versioningContext = versioningContext;
    }

    public static String getPredefinedSearchableDBColumnName(String predefinedSearchableColumn) {
        String result = null;
        // Returns null for an unknown name; lookup is exact and case-sensitive, so "TaskId" finds
        // nothing.
        if (PREDEFINED_SEARCHABLE_COLUMNS.containsKey(predefinedSearchableColumn)) {
            result = PREDEFINED_SEARCHABLE_COLUMNS.get(predefinedSearchableColumn);
        }

        return result;
    }

    public static String getPredefinedSearchableColumnName(String predefinedSearchableDBColumn) {
        String result = null;
        // Upper-casing first lets the case-sensitive containsValue match lower-case input:
        // "start_time" becomes "START_TIME", which maps back to "taskStarted". A null argument
        // throws NullPointerException here.
        predefinedSearchableDBColumn = predefinedSearchableDBColumn.toUpperCase();
        if (PREDEFINED_SEARCHABLE_COLUMNS.containsValue(predefinedSearchableDBColumn)) {
            Iterator<Map.Entry<String, String>> it = PREDEFINED_SEARCHABLE_COLUMNS.entrySet()
                .iterator();
            Map.Entry<String, String> tempEntry;
            // A linear scan over the seven entries; since the values are distinct, the first match
            // is the only one.
            while (it.hasNext()) {
                tempEntry = it.next();
                if (tempEntry.getValue().equalsIgnoreCase(predefinedSearchableDBColumn)) {
                    result = tempEntry.getKey();
                    break;
                }
            }
        }

        return result;
    }

    public static boolean isValidPreDefinedColumn(String col) {
        // Exact, case-sensitive key check against the same seven logical names.
        return PREDEFINED_SEARCHABLE_COLUMNS.containsKey(col);
    }

    public List<String> getNonBusinessDataReturnColumn() {
        return nonBusinessDataReturnColumn;
    }

    public void setNonBusinessDataReturnColumn(List<String> nonBusinessDataReturnColumn) {
        this.nonBusinessDataReturnColumn = nonBusinessDataReturnColumn;
    }

    public Map<String, String> getBusinessDataReturnColumn() {
        return businessDataReturnColumn;
    }

    public void setBusinessDataReturnColumn(Map<String, String> businessDataReturnColumn) {
        this.businessDataReturnColumn = businessDataReturnColumn;
    }

    public List<String> getNonBusinessDataConditionReturnColumn() {
        return nonBusinessDataConditionReturnColumn;
    }

    public void setNonBusinessDataConditionReturnColumn(
        List<String> nonBusinessDataConditionReturnColumn) {
        this.nonBusinessDataConditionReturnColumn = nonBusinessDataConditionReturnColumn;
    }

    public Map<String, String> getBusinessDataConditionReturnColumn() {
        return businessDataConditionReturnColumn;
    }

    public void setBusinessDataConditionReturnColumn(
        Map<String, String> businessDataConditionReturnColumn) {
        this.businessDataConditionReturnColumn = businessDataConditionReturnColumn;
    }

    public boolean isOnlyRollup() {
        return onlyRollup;
    }

    public void setOnlyRollup(boolean onlyRollup) {
        this.onlyRollup = onlyRollup;
    }

    public String getRollupColumn() {
        return rollupColumn;
    }

    public void setRollupColumn(String rollupColumn) {
        this.rollupColumn = rollupColumn;
    }

    public String getRollupRule() {
        return rollupRule;
    }

    public int getRollupColumnType() {
        return rollupColumnType;
    }

    public void setRollupColumnType(int rollupColumnType) {
        this.rollupColumnType = rollupColumnType;
    }

    public void setRollupRule(String rollupRule) {
        this.rollupRule = rollupRule;
    }

    public int getRollupFieldType() {
        return rollupFieldType;
    }

    public void setRollupFieldType(int rollupFieldType) {
        this.rollupFieldType = rollupFieldType;
    }
}
