/*
 * Mutable bean holding eight strings, one long and one boolean, which callers set and then read
 * back. Each getter returns its field exactly as it was last set, with no parsing, defaults or
 * checks, so any value a setter receives, null or negative included, reaches the reader. Nothing
 * is synchronized, so concurrent writers must coordinate among themselves.
 */
package com.alvilin.core.config.server;

/**
 * 
 * Configuration class for execution context handling.
 *
 */
public class ExecutionContextConfig
{	
	private String loadQuery;
	
	private String updateQuery;
	
	private String cleanQuery;
	
	/**
	 * Starts at 0 until set. The setter stores any long as given, including 0 or a negative value,
	 * and nothing here compares it against a size.
	 */
	private long contextCompressionThreshold;
	
	// SQL for writing / loading
	
	private String insertSymbolTable;
	
	private String updateSymbolTable;
	
	private String loadSymbolTable;
	
	private String countSymbolTable;
	
	// property to be used to prevent mid-process errors from looping endlessly
	
	private boolean preventIntermediateErrorLoop;
		
	public String getLoadQuery() 
	{
		return loadQuery;
	}

	public void setLoadQuery(String loadQuery) 
	{
		this.loadQuery = loadQuery;
	}

	public String getUpdateQuery() 
	{
		return updateQuery;
	}

	public void setUpdateQuery(String updateQuery) 
	{
		this.updateQuery = updateQuery;
	}

	public String getCleanQuery() 
	{
		return cleanQuery;
	}

	public void setCleanQuery(String cleanQuery) 
	{
		this.cleanQuery = cleanQuery;
	}

	public long getContextCompressionThreshold() 
	{
		return contextCompressionThreshold;
	}

	/**
	 * The parameter name differs from the field, but the value is stored unchanged in
	 * contextCompressionThreshold.
	 */
	public void setContextCompressionThreshold(long sizeThreshold) 
	{
		this.contextCompressionThreshold = sizeThreshold;
	}

	public String getInsertSymbolTable() 
	{
		return insertSymbolTable;
	}

	public void setInsertSymbolTable(String insertSymbolTable) 
	{
		this.insertSymbolTable = insertSymbolTable;
	}

	public String getUpdateSymbolTable() 
	{
		return updateSymbolTable;
	}

	public void setUpdateSymbolTable(String updateSymbolTable) 
	{
		this.updateSymbolTable = updateSymbolTable;
	}

	public String getLoadSymbolTable() 
	{
		return loadSymbolTable;
	}

	public void setLoadSymbolTable(String loadSymbolTable) 
	{
		this.loadSymbolTable = loadSymbolTable;
	}

	public String getCountSymbolTable() 
	{
		return countSymbolTable;
	}

	public void setCountSymbolTable(String countSymbolTable) 
	{
		this.countSymbolTable = countSymbolTable;
	}
		
	/**
	 * As a plain Java boolean field, this reads as false when it has never been set.
	 */
	public void setPreventIntermediateErrorLoop(boolean preventIntermediateErrorLoop) 
	{
		this.preventIntermediateErrorLoop = preventIntermediateErrorLoop;
	}

	public boolean isPreventIntermediateErrorLoop() 
	{
		return preventIntermediateErrorLoop;
	}

	/**
	 * Although declared after the methods, this field belongs to the same bean and stays null
	 * until its setter runs, like the other strings.
	 */
	private String selectSymbolTableIdByTaskId;

	public String getSelectSymbolTableIdByTaskId() {
		return selectSymbolTableIdByTaskId;
	}

	public void setSelectSymbolTableIdByTaskId(String selectSymbolTableIdByTaskId) {
		this.selectSymbolTableIdByTaskId = selectSymbolTableIdByTaskId;
	}
}
