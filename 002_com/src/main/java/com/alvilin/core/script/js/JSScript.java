package com.alvilin.core.script.js;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.StringUtilities;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.script.JavaScriptContext;
import com.alvilin.core.script.JavaScriptContextFactory;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * Holds JavaScript source and compiles it with Rhino at the given optimization level when it first
 * runs.
 */
public class JSScript implements Script, AlraNoJavaScript 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software Ltd 2003, 2014.\n\n"; //$NON-NLS-1$

	private static Logger logger = Logger.getLogger(JSScript.class.getName(),"WLEPIIMessages"); //$NON-NLS-1$

	static {
		LoggerHelper.addLoggerToGroup(logger,WLELoggerConstants.WLE_LOGGER);
	}
   private static final String CLASS_NAME = JSScript.class.getName();
	private final String       scriptSource;
	private final int          optimizationLevel;
	private Script             compiledScript  = null;

	/**
	 * Creates a new JavaScript for the given scriptSource. Compilation of the script occurs when it is executed
	 * (lazy compilation).
	 * 
	 * @param scriptSource the source of the JavaScript program.
	 */
	public JSScript(String scriptSource)
	{
		this(scriptSource, JavaScriptContextFactory.getDefaultOptimizationLevel());
	}

	/**
	 * Creates a new JavaScript for the given scriptSource. Compilation of the script occurs when it is executed
	 * (lazy compilation).
	 * 
	 * @param scriptSource the source of the JavaScript program.
	 * @param optimizationLevel paramter indicating the level of optimization.
	 */
	public JSScript(String scriptSource,int optimizationLevel)
	{
		final String METHOD_NAME="scriptSource"; //$NON-NLS-1$
	
		if (logger.isLoggable(Level.FINE))
			logger.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"+++ Creating new JSScript {\n" + scriptSource + "\n} optimizationLevel="+optimizationLevel); //$NON-NLS-1$ //$NON-NLS-2$
		this.scriptSource     = scriptSource;
		this.optimizationLevel=optimizationLevel;		
	}
	
	/**
	 * Executes this script against the given scope, compiling it first if it has not been compiled yet.
	 * 
	 * @param cx The JavaScript context (contains the scope, security policy etc.).
	 * @throws JavaScriptException If there was a problem executing -- includes compiling, syntax, runtime errors.
	 */
	@Override
	public Object exec(Context cx, Scriptable scope) throws JavaScriptException
	{
		return getCompiledScript().exec(cx, scope);
	}

	/**
	 * Null stays null, and otherwise the source is wrapped in newlines.
	 */
	public String printSource() {
	    if (scriptSource == null) {
	      return null;
	    }
	    return "\n"+scriptSource+"\n"; 
	}
	
   /**
    * Synchronized so each instance compiles once. If compile throws, compiledScript stays null and
    * the next call tries again.
    */
   private synchronized Script getCompiledScript()
   {
      if (compiledScript == null)
      {
         compile();
      }
      return compiledScript;
   }

   private void compile()
   {
      // A fresh context is used for each compile. The old reporter is restored before the context
      // is exited, and both happen in finally.
      JavaScriptContext cx = JavaScriptContextFactory.newContext(optimizationLevel);
      ErrorReporter oldReporter = null;

      try
      {
         oldReporter = cx.getErrorReporter();
         // This reporter throws on the first error instead of collecting them, so compileReader
         // does not return after a syntax error.
         CompileErrorReporter newReporter = new CompileErrorReporter();
         cx.setErrorReporter(newReporter);
         StringReader reader = new StringReader(scriptSource);
         // The source name "<JSScript>" and first line 1 are what getExceptionLine searches stack
         // traces for. Change them together.
         compiledScript = cx.compileReader(reader,"<JSScript>",1,null); //$NON-NLS-1$
      }
      catch (IOException e)
      {
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      finally
      {
         cx.setErrorReporter(oldReporter);
         JavaScriptContext.exit();
      }
   }

   /**
    * Warnings are ignored. Errors are logged and thrown at once with this script attached, so the
    * exception message can list the source lines around the error.
    */
   public class CompileErrorReporter implements ErrorReporter
   {
      public void warning(String message, String sourceName, int line,String lineSource, int lineOffset)
      {
      }

      public void error(String message, String sourceName, int line,String lineSource, int lineOffset)
      {
    	  AlraNoJavaScriptException alraNoJavaScriptException = new AlraNoJavaScriptException(JSScript.this, sourceName,message,line,lineOffset);

    	  WLELoggerUtils.logError(JSScript.logger,"core.script.js.AlraNoJavaScriptExceptionNonNested",new Object[]{alraNoJavaScriptException},alraNoJavaScriptException);
    	  throw alraNoJavaScriptException;
      }

      public EvaluatorException runtimeError(String message, String sourceName, int line,String lineSource, int lineOffset)
      {
    	  AlraNoJavaScriptException alraNoJavaScriptException = new AlraNoJavaScriptException(JSScript.this, sourceName,message,line,lineOffset);

    	  WLELoggerUtils.logError(JSScript.logger,"core.script.js.AlraNoJavaScriptExceptionNonNested",new Object[]{alraNoJavaScriptException},alraNoJavaScriptException);
    	  throw alraNoJavaScriptException;
      }
   }
   
   // methods required by AlraNoJavaScript
   
   /** 
 	* gets an error message for debugging javascript
 	* this can be called within js if the engine gives an error
 	* message but no details.  Can only be called when an actual
 	* js error has occurred
 	* returns null if not implemented (it is currently not implemented)
 	* @param line
 	* @param pos
 	* @return
 	*/
 	public String getErrorMessage(int line, int pos)
 	{
 		return null;
 	}

 	/*
 	 * returns the given line of the script source, with < escaped
 	 */
 	public String getLine(int line)
 	{
 		try{
			BufferedReader r = new BufferedReader(new StringReader(scriptSource));
			String curline = null;
			
			int i = 1;
			while((curline = r.readLine()) != null)
			{
				if (i == line)
					return StringUtilities.replaceString(curline, "<","&lt;",false); //$NON-NLS-1$ //$NON-NLS-2$
				i++;
			}
			
 		}
		catch(IOException e)
		{
			Object[] params = {line,e};
			WLELoggerUtils.logError(logger,"core.script.js.error",params,e); //$NON-NLS-1$ 			
			return null;
		}
 		return "Can not determine line in error. Not enough lines"; //$NON-NLS-1$
 	}
 	/*
 	 * return the exception line from the exception's stack trace.
 	 */
 	public int getExceptionLine(Throwable t)
 	{
 		// Finds "<JSScript>:" (11 characters) and reads the text up to the next ')', allowing at
 		// most 10 characters. For example "(<JSScript>:17)" gives 17. A missing marker gives -1 +
 		// 11 = 10, and the method returns -1.
 		StringWriter writer = new StringWriter();
 		t.printStackTrace(new PrintWriter(writer));
 		String trace = writer.getBuffer().toString();
 		
 		int pos1 = trace.indexOf("<JSScript>:")+11; //$NON-NLS-1$
 		if (pos1 < 11)
 			return -1;
 		int pos2 = trace.indexOf(")",pos1); //$NON-NLS-1$
 		if (pos2 >= 0 && pos2 <= pos1+10)
 		{
 			String line = trace.substring(pos1,pos2);
 			return Integer.parseInt(line); 
 		}
 		else
 			return -1;
 	}
 	
 	/**
 	 * returns a listing of the script, with lines
 	 * around the line given and the line highlighted
 	 * the returned string will have each line separted by \n
 	 * @param line
 	 * @return
 	 */
 	public String getLines(int line,String prefix,String postfix)
 	{
		try{
			BufferedReader r = new BufferedReader(new StringReader(scriptSource));
			String ret = "";  //$NON-NLS-1$
			String curline = null;
			
			int i = 1;
			while((curline = r.readLine())!=null)
			{
				// Window of two lines on each side of line. For example, line 1 lists lines 1 to
				// 3.
				if (i >= line-2 && i <= line + 2)
				{
					//escape embedded <
					curline = StringUtilities.replaceString(curline, "<","&lt;",false); //$NON-NLS-1$ //$NON-NLS-2$
					
					if (i == line)
						ret = ret + prefix + getLineNumber(i) +": "+curline+postfix+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
					else
						ret = ret + getLineNumber(i) + ": " +curline+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				i++;
			}
			//if it found something.. return it.  
			if (! ret.equals("")) //$NON-NLS-1$
				return ret;
		}
		catch(IOException e)
		{
			Object[] params = {line,e};
			WLELoggerUtils.logError(logger,"core.script.js.error",params,e); //$NON-NLS-1$ 
			return null;			
		}
 		return "Can not determine line in error. Not enough lines"; //$NON-NLS-1$
 	}
 	
 	//helper method to make a 4 characters long line number
 	static String getLineNumber(int i)
 	{
 		String lineNo = "     "+i; //$NON-NLS-1$
 		return lineNo.substring(lineNo.length()-4)+" "; //$NON-NLS-1$
 	}
}
