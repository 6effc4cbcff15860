package com.alvilin.core.config.server;

/**
 * Each limit is a separate entry, none derived from another, and each is null until its setter
 * runs.
 */
public class LimitsConfig
{
	public static final java.lang.String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012, 2017.\n\n";

	/**
	 * limit on the number of rows read
	 */
	private LimitEntryConfig rowsRead;

	/**
	 * limit on the size of data retrieved
	 */
	private LimitEntryConfig dataRetrieved;

	/**
	 * limit on the size of a saved symbol table
	 */
	private LimitEntryConfig savedSymbolTableSize;

	/**
	 * limit on the size of a sent symbol table
	 */
	private LimitEntryConfig sentSymbolTableSize;

	/**
	 * limit on the number of tasks sent
	 */
	private LimitEntryConfig numberOfTasksSent;


	// getters/setters


    public LimitEntryConfig getRowsRead()
    {
        // The entry object itself is returned, so a change made through it is seen by every later
        // caller of this getter.
        return rowsRead;
    }

    public void setRowsRead(LimitEntryConfig rowsRead)
    {
        this.rowsRead = rowsRead;
    }

    public LimitEntryConfig getDataRetrieved()
    {
        return dataRetrieved;
    }

    public void setDataRetrieved(LimitEntryConfig dataRetrieved)
    {
        this.dataRetrieved = dataRetrieved;
    }

    public LimitEntryConfig getSavedSymbolTableSize()
    {
        return savedSymbolTableSize;
    }

    public void setSavedSymbolTableSize(LimitEntryConfig savedSymbolTableSize)
    {
        this.savedSymbolTableSize = savedSymbolTableSize;
    }

    public LimitEntryConfig getSentSymbolTableSize()
    {
        return sentSymbolTableSize;
    }

    public void setSentSymbolTableSize(LimitEntryConfig sentSymbolTableSize)
    {
        this.sentSymbolTableSize = sentSymbolTableSize;
    }

    public LimitEntryConfig getNumberOfTasksSent()
    {
        return numberOfTasksSent;
    }

    public void setNumberOfTasksSent(LimitEntryConfig numberOfTasksSent)
    {
        this.numberOfTasksSent = numberOfTasksSent;
    }

}
