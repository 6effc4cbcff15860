/*
 * Unchecked exception that describes a script failure by location, line, position and message. It
 * can also hold a chain of nested exceptions of the same type and an AlraNoJavaScript whose source
 * listing is pulled into the message. getMessage builds a multi-line report from these fields and
 * recurses into the nested chain. A per-thread slot lets one piece of code hand an exception to a
 * later caller on the same thread.
 */
package com.alvilin.core.script.js;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.UtilityAllCore;
import com.alvilin.logger.WLELoggerConstants;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AlraNoJavaScriptException extends RuntimeException implements Serializable
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software Ltd 2001, 2018.\n\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(AlraNoJavaScriptException.class.getName(),"WLEPIIMessages"); //$NON-NLS-1$

	static {
		LoggerHelper.addLoggerToGroup(logger,WLELoggerConstants.WLE_LOGGER);
	}

	private static final String CLASS_NAME = AlraNoJavaScriptException.class.getName();

	/**
	 * Transient, so a serialized copy arrives without its script, and its message then leaves out
	 * the source listing.
	 */
	private  transient AlraNoJavaScript script = null;
	
	/**
	 * Each thread sees only its own stored value, so an exception stored by one thread cannot be
	 * read by another.
	 */
	private static transient ThreadLocal nestedExceptionStore;
	
	static {
		nestedExceptionStore = new ThreadLocal<>();
	}

	public static void setNestedException(AlraNoJavaScriptException nested) {
		nestedExceptionStore.set(nested);
	}

	/**
	 * Reads and clears the slot, so a second call on the same thread returns null until
	 * setNestedException runs again.
	 */
	public static AlraNoJavaScriptException getNestedException() {
		AlraNoJavaScriptException ex = (AlraNoJavaScriptException) nestedExceptionStore.get();
		nestedExceptionStore.set(null);
		return ex;
	}
	
	private String location;
	/**
	 * -1 marks an unknown line or position; getMessage prints a source listing only when line is
	 * zero or greater.
	 */
	private int line = -1;
	private int pos = -1;
	private String message;
	
	private AlraNoJavaScriptException nested;

	public AlraNoJavaScriptException(AlraNoJavaScriptException nested, AlraNoJavaScript script, String location, String message,int line,int pos)
	{
		this.nested = nested;
		this.script = script;
		this.line = line;
		this.pos = pos;
		this.message = message;
		this.location = location;
	}

	/**
	 * Leaves nested null, so getMessage and toString report no nested exception.
	 */
	public AlraNoJavaScriptException(AlraNoJavaScript script, String location, String message,int line,int pos)
	{
		this.script = script;
		this.line = line;
		this.pos = pos;
		this.message = message;
		this.location = location;
	}

	public String getLocation()
	{
		return location;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(String location)
	{
		this.location = location;
	}

	public AlraNoJavaScriptException getNested()
	{
		return nested;
	}

	public void setNested(AlraNoJavaScriptException nested)
	{
		this.nested = nested;
	}

	public AlraNoJavaScript getScript()
	{
		return script;
	}

	public void setScript(AlraNoJavaScript script)
	{
		this.script = script;
	}

	@Override
	public String getMessage()
	{
		final String METHOD_NAME="getMessage"; //$NON-NLS-1$
		
		logger.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"getting javascript exception message: "+toString()); //$NON-NLS-1$
		
		// The resource pattern is filled with location, line and position as strings, so unknown
		// values show as -1.
		String ret =  UtilityAllCore.formatMessage("com.alvilin.core.script.js.runtime_error",new String[]{this.location, ""+this.line, ""+this.pos}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ret=ret+" "+this.message+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		//if has a script and it knows its line number
		//try for a line listing to tell user what went wrong
		if (script != null && line >= 0)
		{
			ret = ret + "Script (line "+line+"):\n"; //$NON-NLS-1$ //$NON-NLS-2$
			// The script's getLines wraps the failing line in the prefix and postfix given here,
			// which mark that line in bold.
			ret = ret + script.getLines(line,"<B>","</B>") + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if (nested != null)
		{
			// Each nested level recurses, so a chain A, B, C yields three reports joined by
			// Nested: headers.
			ret = ret + "\nNested:\n"+nested.getMessage(); //$NON-NLS-1$
		}
		return ret;
	}
	
	@Override
	public String toString()
	{
		// A nested field pointing at this object would make toString and getMessage recurse
		// without end, so this case dumps the current stack and returns a marker string instead.
		if (nested != this)
			return "[AlranoException name='"+this.location+"', message='"+this.message+"', line="+this.line+", pos="+this.pos+" nested="+(nested==null?"<none>":nested.toString())+"]"; //$NON-NLS-1$ //$NON-NLS-2$
		else
		{
			Thread.dumpStack();
			return "[NESTED == THIS!!!]"; //$NON-NLS-1$
		}
	}

	/**
	 * The body is empty, so the given process details are not stored.
	 */
	public void addProcessInformation(String processName, String processItemName, String location) {

	}

	public void setMessage(String message) {
		this.message = message;
	}

}
