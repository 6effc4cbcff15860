/*
 * Turns a template that mixes literal text with <# code #> and <#= expression #> tags into a
 * JavaScript program. That program builds its output in a variable named out and ends by
 * evaluating out, and AbstractEmbededJScript compiles and runs it. The constructors store both the
 * raw template and the generated source. Each generated line ends with a "// line N" marker, which
 * the base class reads to show the matching template lines in error listings.
 */
package com.alvilin.core.script.js;

import com.alvilin.core.script.JavaScriptContextFactory;

import java.util.logging.Level;

public class EmbededJScript extends AbstractEmbededJScript {
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software Ltd 2002, 2014.\n\n"; //$NON-NLS-1$

	/**
	 * Index 0 starts out as an empty string for text output. Index 1 leaves "var out = " open, so
	 * a template that holds a single expression tag assigns that value directly without turning it
	 * into a string.
	 */
	static final String[] start = {
    	"var out = \"\";\n var buff = new java.lang.StringBuilder();\n"  //$NON-NLS-1$
		,"var out = " //$NON-NLS-1$
	};
	
   private static final String CLASS_NAME = EmbededJScript.class.getName();
   public EmbededJScript(String script) {
      this(script,"", JavaScriptContextFactory.getDefaultOptimizationLevel()); //$NON-NLS-1$
   }

   public EmbededJScript(String script,int optimizationLevel) {
      this(script,"",optimizationLevel); //$NON-NLS-1$
   }

   public EmbededJScript(String script,String rhs) {
   	   this(script,rhs,JavaScriptContextFactory.getDefaultOptimizationLevel());
   }
   /**
    * rhs is written just before the closing out statement; compiling is left to the base class on
    * the first exec.
    */
   public EmbededJScript(String script,String rhs,int optimizationLevel) {
      final String METHOD_NAME="EmbeddeJScript"; //$NON-NLS-1$
   	  intScr = script;
      pScr = parseToScript(script,rhs);
	    if (log.isLoggable(Level.FINE)) {
	    	log.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"embedded string = \n["+script+"]\n");//$NON-NLS-1$ //$NON-NLS-2$
	    	log.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"script = \n["+pScr+"]\n");//$NON-NLS-1$ //$NON-NLS-2$
	    }
   }
   
   protected EmbededJScript() {
   }
 
   @Override
   public String toString() {
      return "[EmbededScript O={"+intScr+"} S={"+pScr+"}";       //$NON-NLS-1$ //$NON-NLS-2$
   }

 
   /**
    * This method transforms an embedded script to a complete JavaScript script.
    *
    * @return Returns the complete JavaScript script.
    */
   public static String parseToScript(String embStr,String lhs) {
      StringBuffer script = new StringBuffer();
	  int startType = -1; //-1 = not chosen, 0 = has output, 1 = no output
	  
      if (embStr == null) {
         embStr = "";	 //$NON-NLS-1$
      }


      // state: 0 = start //output mode 
      //        1 = first char, decide action 
      //        2 = possible script in escaped mode
      //        3 = possible script escaped mode next
      int state = -1;
      int line = 1;

      // temp = buffer of tempory data
      StringBuffer temp = null;

      for (int position = 0; position < embStr.length(); position++) {
         char chr = embStr.charAt(position);
         if (chr == '\n')
         	line++;
         switch (state) {
            case -1: //new
               temp = new StringBuffer();
               state = 0;
                // An expression-only opening followed by more template gets out += put in front of
                // the whole script so far, and the empty-string start is used; e.g. "<#=x#>a"
                // becomes var out = ""; ... out += x; ... out += "a".
                if (startType == 1)
            	{
            		startType=0;
            		script.insert(0,"out += ");	 //$NON-NLS-1$
            	}
            case 0: // start
               // "<" opens a tag only when "#" follows. Pending text is then flushed as a quoted
               // out += with the current line marker, and position skips the "#".
               if (chr == '<' && isStart(embStr, position)) {
                  state = 1;
                  if (temp.length() > 0) {
                  	script.append("out += \""); //$NON-NLS-1$
                  	script.append(temp.toString());
                  	script.append("\"; // line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
                  }
                  position++;
               }
               else {
               	// Any literal character fixes output mode, so a later expression tag is added with
               	// out += rather than assigned.
               	startType = 0; //hack this to force "out +=" to be there
               	addToString(chr,temp);
               }
               break;

            case 1:
               if (chr == '=') {
                  temp = new StringBuffer();
                  state = 2;
                  if (startType != -1)
                  	script.append("out += "); //$NON-NLS-1$
               }
               else {
                  if (chr == '\n')
                  	line--;
                  // A character after "<#" that is not "=" belongs to the code, so position steps
                  // back to reread it in state 3. The line count is undone because the loop will
                  // count that newline again.
                  position--;
                  state = 3;
                  temp = new StringBuffer();
               }
               break;

            case 2:
               if (chr == '#' && isEnd(embStr, position)) {
                  state = -1;
                  script.append(temp.toString());          
                  script.append("; // line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
                  position++;
                  if (startType == -1)
                  	startType = 1; //set it to output mode
               }
               else {
                  temp.append(chr);
               }
               break;

            case 3:
               // Code blocks get no added semicolon, so the template's code supplies its own
               // statement endings.
               if (chr == '#' && isEnd(embStr, position)) {
                  state = -1;
                  script.append(temp.toString()); 
                  script.append("// line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
                  position++;
                  if (startType == -1)
                  	startType = 0;
               }
               else {
                  temp.append(chr);
               }
               break;
         }
      }
      
      // process end	
      switch (state) {
			case -1: //just began.. nothing to process
					break;
         case 0:
           if (temp.length() > 0) {
           	script.append("out += \""); //$NON-NLS-1$
           	script.append(temp.toString());
           	script.append("\"; // line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
           }
           break;

         case 1:
         		script.append("out += \"<#\";"); //$NON-NLS-1$
               break;

         case 2:
               // When out += was already written on entering the tag, only the opening quote is
               // needed here.
               script.append(startType != -1 ? "\"<#=" : "out += \"<#="); //$NON-NLS-1$
               script.append(escapeText(temp.toString()));
               script.append("\"; // line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
               break;

         case 3:
               script.append("out += \"<#"); //$NON-NLS-1$
               script.append(escapeText(temp.toString()));
               script.append("\"; // line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
               break;
      }

	if (startType == -1)
		startType = 0;
      // A null or empty template leaves startType at -1, which is mapped to 0 so the program still
      // declares out as an empty string.
      return start[startType]+script.toString() + "\n"+lhs+" out\n"; //$NON-NLS-1$  //$NON-NLS-2$
   }
}
