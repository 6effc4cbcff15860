/*
 * Carries the sort column, sort direction and category of activity wanted by a listing query,
 * defaulting to DATE, DESC and ALL unless the full constructor or setters change them; the class
 * only stores these choices and builds no SQL itself.
 */
package com.alvilin.server.ejb.persistence;

public class ActivitySortedFilter implements Filter {

    /**
     * Each constant carries a fixed number, NAME 2 and DATE 3, which findByNumber maps back to a
     * constant.
     */
    public static enum SortType {
        NAME(2),
        DATE(3);

        private final int number;
        
        private SortType(int number) {
            this.number = number;
        }
        
        /**
         * Scans the constants in order; findByNumber(3) returns DATE. An unknown number such as 1
         * fails the assert only when assertions are enabled, otherwise it falls back to NAME.
         */
        public static SortType findByNumber(int number) {
            SortType[] types = SortType.values();
            for (SortType type : types) {
                if (type.number == number) {
                    return type;
                }
            }

            assert false: "Unsupported sort type: " + number;
            return NAME; 
        }
        
    }

    public static enum SortOrder {
        ASC,
        DESC
    }
    
    public static enum FilterType {
        ALL,
        MY_ACTIVITY,
        IMPORTS,
        EXPORTS,
        REGISTRATION
    }
    
	private static final long serialVersionUID = 1L;
	
	private SortType sortType = SortType.DATE;
	private SortOrder sortOrder = SortOrder.DESC;
	private ActivitySortedFilter.FilterType filterType = FilterType.ALL;
    
    public ActivitySortedFilter() {
    }
    
    /**
     * Stores the arguments as given with no check, so a null here makes the matching getter return
     * null.
     */
    public ActivitySortedFilter(SortType sortType, SortOrder sortOrder, ActivitySortedFilter.FilterType filterType) {
        this.sortType = sortType;
        this.sortOrder = sortOrder;
        this.filterType = filterType;
    }
    
    public ActivitySortedFilter.FilterType getFilterType() {
		return filterType;
	}

    
    public void setFilterType(ActivitySortedFilter.FilterType filterType) {
		this.filterType = filterType;
	}

    public SortType getSortType() {
        return sortType;
    }
    
    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }
    
    public SortOrder getSortOrder() {
        return sortOrder;
    }
    
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

}
