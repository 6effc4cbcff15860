package com.alvilin.core.script.js;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.core.StringUtilities;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Logger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * Holds the original template text (intScr), the JavaScript generated from it (pScr) and the
 * compiled wrapper (scr), which is built on first exec. Subclass constructors fill intScr and
 * pScr.
 */
public abstract class AbstractEmbededJScript implements Script, AlraNoJavaScript {
   protected String intScr   = null;

   protected String pScr = null;

   protected Script scr = null;
   protected static final Logger    log            = Logger.getLogger(AbstractEmbededJScript.class.getName(),"WLEPIIMessages"); //$NON-NLS-1$
   static {
      LoggerHelper.addLoggerToGroup(log,WLELoggerConstants.WLE_LOGGER);
	}

   /**
    * Executes this script in a new scope nested in the given scope. The parsed script is wrapped in a
    * lazily compiled JSScript on first use.
    *
    * @param cx The JavaScript context (contains the scope, security policy etc.).
    * @exception JavaScriptException if there was a problem executing -- includes compiling, syntax, runtime errors.
    */
   @Override
   public Object exec(Context cx, Scriptable scope) throws JavaScriptException {
         // Top-level vars declared by the generated script (out, buff) go into this fresh object
         // rather than the caller's scope. Name lookups still reach the caller's scope through the
         // parent link.
         NativeObject newscope = new NativeObject();
         newscope.setParentScope(scope);

         return getScript().exec(cx, newscope);
   }

 

   /**
    * Synchronized so that concurrent first calls build only one JSScript. A failure is logged and
    * rethrown unchecked. A AlraNoJavaScriptException first gets this script attached, so its
    * message lists template lines instead of generated ones.
    */
   private synchronized Script getScript() {

      if (scr == null) {
         try {
        	 scr = new JSScript(pScr);
         }
         catch (Exception e) {
           Object[] params = {e};
   		WLELoggerUtils.logError(log,"core.script.js.cannotCompile",params,e); //$NON-NLS-1$
            if (e instanceof AlraNoJavaScriptException)
               ((AlraNoJavaScriptException)e).setScript(this);
            if (e instanceof RuntimeException)
         	   throw ((RuntimeException)e);
            else
            	throw new RuntimeException(e.getMessage());
         }
      }
      return scr;
   }
   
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

	/* (non-Javadoc)
	 * @see com.alvilin.core.script.js.AlraNoJavaScript#getExceptionLine(java.lang.Throwable)
	 */
	public int getExceptionLine(Throwable t)
	{
		// scr is assigned only by getScript, so this delegation depends on exec having run first.
		if (scr == null)
			return -1;
		return ((AlraNoJavaScript)scr).getExceptionLine(t);
	}
	
	public String getLine(int line)
	{
		if (scr == null)
			return null;
		return ((AlraNoJavaScript)scr).getLine(line);
	}

	public String getLines(int line,String prefix,String postfix)
	{
		if (scr == null)
			return "";
		String ret = ((AlraNoJavaScript)scr).getLines(line,prefix,postfix);
		if (line > 0)
		{
			String elineStr = getLine(line);
			
			
			//Gets the 'real' line number from the "// line " marker within the parsed line in the javascript code.
			int pos1 = elineStr.indexOf("// line ")+8; //$NON-NLS-1$
			if (pos1 < 8)
				// can't parse it, just return
				return ret;
			
			// The marker must end the generated line, because everything after it is parsed as the
			// template line number.
			String elineNumber = elineStr.substring(pos1);
			int eline = Integer.parseInt(elineNumber);
			if (eline > 0)
			{
				ret= ret+"\nEmbeded Script (line "+eline+"):\n"; //$NON-NLS-1$ //$NON-NLS-2$
				
				try{
					// Lists template lines eline-2 to eline+2 and highlights eline with
					// prefix/postfix. For example, eline 5 shows lines 3 to 7.
					BufferedReader r = new BufferedReader(new StringReader(intScr));
					String curline = null;
					
					
					int i = 1;
					while((curline = r.readLine())!=null)
					{
						if (i >= eline-2 && i <= eline + 2)
						{
							//escape embedded <
							curline = StringUtilities.replaceString(curline, "<","&lt;",false); //$NON-NLS-1$ //$NON-NLS-2$
							
							if (i == eline)
								ret = ret + prefix + JSScript.getLineNumber(i) +": "+curline+postfix+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
							else
								ret = ret + JSScript.getLineNumber(i) + ": " +curline+"\n"; //$NON-NLS-1$ //$NON-NLS-2$
						}
						i++;
					}
					
				}
				catch(IOException e)
				{
					WLELoggerUtils.logError(log,"core.script.js.error",new Object[]{e},e); //$NON-NLS-1$
				}
			}
		}
		return ret;
	}
	
	/**
	 * Returns the parsed version of the embedded script
	 * @return
	 */
	public String getParsedScript()
	{
		return pScr;
	}
  
   
   /**
    * Escapes one character for use inside a double-quoted JavaScript string literal. Only newline,
    * CR, backslash and double quote are changed.
    */
   protected static void addToString(char chr, StringBuffer buffer) {
   	   switch (chr)
   	   {
   	   case '\n':
   	   	buffer.append("\\n"); //$NON-NLS-1$
   	   	break;
   	   case '\r':
   	   	buffer.append("\\r"); //$NON-NLS-1$
   	   	break;
   	   	case '\\':
   	   		buffer.append("\\\\"); //$NON-NLS-1$
   	   		break;
   	   	case '"':
   	   		buffer.append("\\\""); //$NON-NLS-1$
   	   		break;
   	   	default:
   	   		buffer.append(chr);
   	   }
   }

   /**
    * Looks one character ahead for the '>' of "#>". At the last position it returns false, so
    * charAt never runs past the end.
    */
   protected static boolean isEnd(String emb, int position) {
      if (position < emb.length() - 1) {
         return emb.charAt(position + 1) == '>';
      }
      return false;
   }

   /**
    * Looks one character ahead for the '#' of "<#", with the same end-of-string guard as isEnd.
    */
   protected static boolean isStart(String emb, int position) {
      if (position < emb.length() - 1) {
         return emb.charAt(position + 1) == '#';
      }
      return false;
   }
   
   /**
    * Null stays null, and "" gives "".
    */
   public static String escapeText(String text)
   {
	   if (text == null)
		   return null;
	   StringBuffer buf = new StringBuffer();
	   for (int i = 0; i < text.length(); i++)
	   {
		   addToString(text.charAt(i),buf);
	   }
	   return buf.toString();
   }
}
