/*
 * Translates the same template syntax as EmbededJScript, with the same state machine and "// line
 * N" markers. Here literal text and expression values are appended to a StringBuilderForInt held
 * in the script variable buff, and buff is copied into out once at the end. Expression tags become
 * buff.append(...) calls after their trailing semicolons are removed. The script reaches
 * StringBuilderForInt through the Packages path, so the class's full name is part of the generated
 * source.
 */
package com.alvilin.core.script.js;

import java.util.logging.Level;

public class EmbededJScriptWithBuff extends AbstractEmbededJScript 
{
	public static final String COPYRIGHT = "\n\n(C) Copyright Sample Software Ltd 2006, 2013.\n\n"; //$NON-NLS-1$

	/**
	 * Index 0 creates buff from the nested class's fully qualified name, so renaming or moving
	 * that class changes the generated program.
	 */
	static final String[] start_with_buff = {
			"var out = \"\";\n var buff = new Packages.com.alvilin.core.script.js.EmbededJScriptWithBuff.StringBuilderForInt();\n" //$NON-NLS-1$
			,"var out = " //$NON-NLS-1$
	};
	private static final String OUT_APPEND_BEGIN = "buff.append(\""; //$NON-NLS-1$
	/**
	 * Closes the append call and starts the line marker; callers then append the number and a
	 * newline.
	 */
	private static final String OUT_APPEND_END = "\"); // line ";	 //$NON-NLS-1$
	
	private static final String CLASS_NAME = EmbededJScriptWithBuff.class.getName();
	public EmbededJScriptWithBuff(String script) {
		this(script,""); //$NON-NLS-1$
	}

	/**
	 * Stores the template in intScr and the generated source in pScr; compiling is left to the
	 * base class on the first exec.
	 */
	public EmbededJScriptWithBuff(String script,String rhs) {
		final String METHOD_NAME="EmbededJScriptWithBuff"; //$NON-NLS-1$
		intScr = script;
		pScr = parseToScript(script,rhs);
		if (log.isLoggable(Level.FINE)) {
			log.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"embedded string = \n["+script+"]\n");//$NON-NLS-1$ //$NON-NLS-2$
			log.logp(Level.FINE,CLASS_NAME,METHOD_NAME,"script = \n["+pScr+"]\n");//$NON-NLS-1$ //$NON-NLS-2$
		}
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
				if (startType == 1)
				{
					startType=0;
					script.insert(0,"buff.append("); //$NON-NLS-1$
				}
			case 0: // start
				// Runs on every state-0 character, including the first one and an opening "<". So
				// once any input is read, startType is 0 and each expression tag is opened with
				// buff.append(.
				startType = 0;
				if (chr == '<' && isStart(embStr, position)) {
					state = 1;
					if (temp.length() > 0) {
						script.append(OUT_APPEND_BEGIN); 
						script.append(temp.toString());
						script.append(OUT_APPEND_END);
						script.append(line);
						script.append("\n");
					}
					position++;
				}
				else {
					addToString(chr,temp);
				}
				break;

			case 1:
				if (chr == '=') {
					temp = new StringBuffer();
					state = 2;
					if (startType != -1)
					{
						script.append("buff.append("); //$NON-NLS-1$
					}
				}
				else {
					// The character after "<#" is reread in state 3 as code. A newline is
					// uncounted because the loop will count it again.
					position--;
					if (chr == '\n')
						line--;
					state = 3;
					temp = new StringBuffer();
				}
				break;

			case 2:
				if (chr == '#' && isEnd(embStr, position)) {
					state = -1;
					script.append(stripSemicolons(temp));          
					script.append("); // line "); //$NON-NLS-1$
					script.append(line);
					script.append("\n");
					position++;
					if (startType == -1)
						startType = 1; //set it to output mode
				}
				else {
					temp.append(chr);
				}
				break;

			// Code blocks are copied unchanged with a line marker and do not change startType.
			case 3:
				if (chr == '#' && isEnd(embStr, position)) {
					state = -1;
					script.append(temp.toString()); 
					script.append("// line "+line+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
					position++;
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
				script.append(OUT_APPEND_BEGIN); 
				script.append(temp.toString());
				script.append(OUT_APPEND_END);
				script.append(line);
				script.append("\n");
			}
			break;

		case 1:
			script.append(OUT_APPEND_BEGIN); 
			// A trailing "<#" is written as literal text, and the append is closed with no line
			// marker.
			script.append("<#\");"); //$NON-NLS-1$
			break;

		case 2:
			// For an expression tag left open, buff.append( was already written when the tag
			// opened, so only the quote is added and the rest follows as escaped text.
			script.append(startType != -1 ? "\"" : OUT_APPEND_BEGIN); 
			script.append("<#="); //$NON-NLS-1$
			script.append(escapeText(temp.toString()));
			script.append(OUT_APPEND_END);
			script.append(line);
			script.append("\n");
			break;

		case 3:
			script.append(OUT_APPEND_BEGIN); 
			script.append("<#"); //$NON-NLS-1$
			script.append(escapeText(temp.toString()));
			script.append(OUT_APPEND_END);
			script.append(line);
			script.append("\n");
			break;
		}
		
		if (startType == -1)
			startType = 0;
		// After all appends, buff's contents are added to out, and the program ends with lhs
		// followed by out.
		return start_with_buff[startType]+script.toString() 
		+ "\n"
		+ "out += buff.toString();\n" //$NON-NLS-1$ //$NON-NLS-2$
		+lhs 
		+ " out\n";  //$NON-NLS-1$
	}
	
	/**
	 * Walks back from the end past semicolons and whitespace. E.g. "a ; ;" gives "a", and text
	 * made only of those characters gives an empty string.
	 */
	protected static String stripSemicolons(StringBuffer temp) {
		int i=temp.length();
		for (; i>0; --i) {
			char ch=temp.charAt(i-1);
			if (ch==';' || Character.isWhitespace(ch)) continue;
			break;
		}
		if (i!=temp.length()) return temp.substring(0,i);
		return temp.toString();
	}
	
	public static class StringBuilderForInt {
		/**
		 * Starts with room for 64000 characters.
		 */
		StringBuffer b = new StringBuffer(64000);

		public StringBuffer append (String o) {
			return b.append(o);
		}
		
		/**
		 * Returns the underlying buffer without appending anything.
		 */
		public StringBuffer append () {
			return b;
		}
		
		/**
		 * converts Double and Float values to int before appending
		 * @param intAsObject
		 * @return
		 */
		public StringBuffer appendInt (Object intAsObject) {
			// Double and Float are cut toward zero by intValue, so 3.7 appends "3" and 3.0 appends
			// "3" instead of "3.0". Any other object is appended through its string form, and null
			// appends "null".
			if (intAsObject instanceof Double)
				return b.append(((Double)intAsObject).intValue());
			else if (intAsObject instanceof Float)
				return b.append(((Float)intAsObject).intValue());
			else
				return b.append(intAsObject);
		}
		
		@Override
		public String toString ()
		{
			return b.toString();
		}
	}	
}
