/*
 * Carries the sort field, sort direction, filter category, an optional data type and a list of
 * extra filters for a listing query, as plain mutable state set through constructors or setters. A
 * caller builds one, adjusts it with the setters and addExtraFilter, and passes it on as a Filter.
 * toString renders only the filter category, sort type and sort order.
 */
package com.alvilin.server.ejb.persistence;

import com.alvilin.client.persistence.common.POType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to specify how results should be sorted and filtered
 */ 
public class SortedFilter implements Filter
{
	private static final long serialVersionUID = 1L;

	public enum SortType
	{
		Recently_Opened, Recently_Updated, Name, Date, Seq_Num, Acronym;
	}
	
	public enum SortOrder
	{
		ASC, DESC;
	}
	
	public enum FilterType
	{
		All, Favorites, Subscriptions, Installed, Archived, NotArchived, ArchivedAndUnarchived, Active, Deployed, Shared, Governed, Default, Toolkit, NotToolkit, Template, NotTemplate, Workflow, Solution, App, General, RegularApp, DesignerExtension;
	}
	
	/**
	 * Defaults used by the no-argument constructor are Recently_Opened, ascending, all items and
	 * no data type.
	 */
	private SortType sortType = SortType.Recently_Opened;
	private SortOrder sortOrder = SortOrder.ASC;
	private FilterType filterType = FilterType.All;
	private POType dataType = null;
	
	/** Extra filters for the query. */
	private List<Filter> extraFilters = new ArrayList<Filter>();
	
	/**	
	 * Constructs a new SortedFilter Object 
	 */
	public SortedFilter()
	{
	}
	
	/**
	 * There is no null check, so a null passed here is stored, and toString then fails with
	 * NullPointerException when it switches on that field. dataType stays null and extraFilters
	 * stays empty.
	 */
	public SortedFilter(SortType sortType, SortOrder sortOrder, FilterType filterType) 
	{
		this.sortType = sortType;
		this.sortOrder = sortOrder;
		this.filterType = filterType;
	}
	
	public FilterType getFilterType()
	{
		return filterType;
	}
	
	public void setFilterType(FilterType filterType)
	{
		this.filterType = filterType;
	}
	
	public SortType getSortType() 
	{
		return sortType;
	}
	
	public void setSortType(SortType sortType) 
	{
		this.sortType = sortType;
	}
	
	public SortOrder getSortOrder() 
	{
		return sortOrder;
	}
	
	public void setSortOrder(SortOrder sortOrder) 
	{
		this.sortOrder = sortOrder;
	}
	
	/**
	 * Returns the live list, so changes made through it also change this filter.
	 */
	public List<Filter> getExtraFilters()
	{
	    return extraFilters;
	}

	/**
	 * Filters are appended in call order, and duplicates and nulls are kept as given.
	 */
	public void addExtraFilter(Filter extraFilter)
	{
	    extraFilters.add(extraFilter);
	}
	
	public POType getDataType() 
	{
		return dataType;
	}
	
	public void setDataType(POType dataType) 
	{
		this.dataType = dataType;
	}
	
	/**
	 * Get a string representation of the sorted filter
	 */
	@SuppressWarnings({ "nls" })
	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		
		// Only the listed categories print their own name. All, Active, Default and General reach
		// the default branch and print as All.
		switch (getFilterType())
		{
			case Favorites:
				builder.append("FilterType: Favorites");
				break;
			case Subscriptions:
				builder.append("FilterType: Subscriptions");
				break;
			case Shared:
				builder.append("FilterType: Shared");
				break;
			case Governed:
					builder.append("FilterType: Governed");
					break;
			case Installed:
				builder.append("FilterType: Installed");
				break;
			case Archived:
				builder.append("FilterType: Archived");
				break;
			case NotArchived:
				builder.append("FilterType: NotArchived");
				break;
			case ArchivedAndUnarchived:
				builder.append("FilterType: ArchivedAndUnarchived");
				break;
			case Deployed:
				builder.append("FilterType: Deployed");
				break;
			case Toolkit:
				builder.append("FilterType: Toolkit");
				break;
			case NotToolkit:
				builder.append("FilterType: NotToolkit");
				break;
			case Template:
				builder.append("FilterType: Template");
				break;
			case NotTemplate:
				builder.append("FilterType: NotTemplate");
				break;
			case Workflow:
				builder.append("FilterType: Workflow");
				break;
			case App:
				builder.append("FilterType: App");
				break;
			case Solution:
				builder.append("FilterType: Solution");
				break;
			case RegularApp:
				builder.append("FilterType: RegularApp");
				break;
			case DesignerExtension:
				builder.append("FilterType: DesignerExtension");
				break;
			default:
				builder.append("FilterType: All");
				break;
		}
		
		// Recently_Updated, Seq_Num and Acronym all reach the default branch, so each prints as
		// Recently_Updated.
		switch (getSortType())
		{
			case Name:
				builder.append(", SortType: Name");
				break;
			case Date:
				builder.append(", SortType: Date");
				break;
			case Recently_Opened:
				builder.append(", SortType: Recently_Opened");
				break;
			default:
				builder.append(", SortType: Recently_Updated");
				break;
		}
		
		// ASC is the only other value, so the default branch prints it.
		switch (getSortOrder())
		{
			case DESC:
				builder.append(", SortOrder: DESC");
				break;
			default:
				builder.append(", SortOrder: ASC");
				break;
		}
		
		return builder.toString();
	}
}
