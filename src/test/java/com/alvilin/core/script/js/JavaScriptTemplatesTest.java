/*
 * Runs JSScript sources and the two template compilers, EmbededJScript and EmbededJScriptWithBuff,
 * through ScriptTestSupport so they execute in the global JavaScriptContextFactory. Templates mix
 * literal text with <#= expression #> and <# code #> blocks. Both compilers must produce the same
 * text, keep an unclosed tag at the end as plain text, and report syntax errors as
 * AlraNoJavaScriptException. The static parseToScript output is checked directly to pin down the
 * generated JavaScript.
 */
package com.alvilin.core.script.js;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeout;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvilin.core.script.LoopDetectionException;
import com.alvilin.core.script.ScriptTestSupport;

import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptableObject;

/**
 * Scripts and &lt;# #&gt; templates run in the server's script engine.
 */
class JavaScriptTemplatesTest {

	/**
	 * Builds a new scope with the standard objects and adds one value that scripts read as a
	 * global.
	 */
	private static ScriptableObject scopeWith(String name, Object value) {
		ScriptableObject scope = ScriptTestSupport.newScope();
		ScriptableObject.putProperty(scope, name, value);
		return scope;
	}

	@Test
	void aScriptComputesAValue() {
		ScriptableObject scope = scopeWith("base", Integer.valueOf(6));
		// The result is compared through intValue because the engine's numeric type for 6 * 7 is
		// not fixed here.
		Object result = ScriptTestSupport.exec(new JSScript("var f = function(n) { return n * 7; };\nf(base)"), scope);
		assertEquals(42, ((Number) result).intValue());
		assertEquals("ANN", ScriptTestSupport.execToString(new JSScript("'ann'.toUpperCase()"), scope));
	}

	@Test
	void aTemplateMixesTextWithExpressionsAndCode() {
		// The text holds a quote and a backslash that must be escaped in the generated script, and
		// the loop body emits i and a space three times, giving "1 2 3 ".
		String template = "Dear <#= name #>,\n<# for (var i = 1; i <= 3; i++) { #><#= i #> <# } #>\"done\"\\";
		String expected = "Dear Ann,\n1 2 3 \"done\"\\";
		assertEquals(expected, ScriptTestSupport.execToString(new EmbededJScript(template), scopeWith("name", "Ann")));
		assertEquals(expected, ScriptTestSupport.execToString(new EmbededJScriptWithBuff(template), scopeWith("name", "Ann")));
		// a leading code block followed by an expression
		assertEquals("6", ScriptTestSupport.execToString(new EmbededJScript("<# var n = 2; #><#= n * 3 #>"), ScriptTestSupport.newScope()));
	}

	@Test
	void anUnclosedTagAtTheEndIsText() {
		ScriptableObject scope = ScriptTestSupport.newScope();
		// A trailing "<#" with no closing "#>" is copied as text by both compilers.
		assertEquals("price <#", ScriptTestSupport.execToString(new EmbededJScript("price <#"), scope));
		assertEquals("price <#", ScriptTestSupport.execToString(new EmbededJScriptWithBuff("price <#"), scope));
		// Closed tags before the unclosed opener still run: 1 + 1 becomes 2, and only the final
		// "<#" stays literal.
		assertEquals("a2b<#", ScriptTestSupport.execToString(new EmbededJScriptWithBuff("a<#= 1 + 1 #>b<#"), scope));
		assertEquals("x<#= 1 + 1", ScriptTestSupport.execToString(new EmbededJScript("x<#= 1 + 1"), scope));
		assertEquals("x<#= 1 + 1", ScriptTestSupport.execToString(new EmbededJScriptWithBuff("x<#= 1 + 1"), scope));
		assertEquals("<#= 1 + 1", ScriptTestSupport.execToString(new EmbededJScript("<#= 1 + 1"), scope));
		assertEquals("x<# var y", ScriptTestSupport.execToString(new EmbededJScriptWithBuff("x<# var y"), scope));
	}

	@Test
	void anUnclosedTagHoldingQuotesOrLineBreaksIsText() {
		ScriptableObject scope = ScriptTestSupport.newScope();
		// Quotes, a line break and a trailing backslash in the unclosed tail come back unchanged,
		// so the tail is escaped as text rather than handed to the script.
		for (String t : new String[] {"Say <#= 'hi' + \"!\"", "a<# b\nc\\"}) {
			assertEquals(t, ScriptTestSupport.execToString(new EmbededJScript(t), scope));
			assertEquals(t, ScriptTestSupport.execToString(new EmbededJScriptWithBuff(t), scope));
		}
	}

	@Test
	void templateParsingRules() {
		// a template that is a single expression is its value
		assertEquals("var out =  1 + 2 ; // line 1\n\n out\n", EmbededJScript.parseToScript("<#= 1 + 2 #>", ""));
		// text is a string literal with the template line; code is copied
		String script = EmbededJScript.parseToScript("a\"b\n<# var x = 1; #>c", "");
		assertTrue(script.contains("out += \"a\\\"b\\n\"; // line 2\n"), script);
		assertTrue(script.contains(" var x = 1; // line 2\n"), script);
		assertTrue(script.contains("out += \"c\"; // line 2\n"), script);
		// a line break right after the opener counts once
		assertTrue(EmbededJScript.parseToScript("<#\nvar x = 1; #>", "").contains("var x = 1; // line 2\n"));
		assertTrue(EmbededJScriptWithBuff.parseToScript("<#\nvar x = 1; #>", "").contains("var x = 1; // line 2\n"));
		// the buffered form drops the trailing semicolons of an expression
		String buffered = EmbededJScriptWithBuff.parseToScript("<#= n; #>", "");
		assertTrue(buffered.contains("buff.append( n); // line 1\n"), buffered);
		// The buffered form collects pieces in buff, adds buff.toString() to out once at the end,
		// and then yields out.
		assertTrue(buffered.endsWith("out += buff.toString();\n out\n"), buffered);
		// the left-hand side is applied to the result
		ScriptableObject scope = ScriptTestSupport.newScope();
		// The extra constructor argument runs after the template body with out in scope, so "abc"
		// becomes "ABC".
		assertEquals("ABC", ScriptTestSupport.execToString(new EmbededJScript("abc", "out = out.toUpperCase();"), scope));
		assertEquals("x", AbstractEmbededJScript.escapeText("x"));
		// escapeText turns a quote, a newline and a backslash into backslash escapes and leaves
		// plain text unchanged.
		assertEquals("\\\"\\n\\\\", AbstractEmbededJScript.escapeText("\"\n\\"));
	}

	@Test
	void aSyntaxErrorComesBackAsAlraNoJavaScriptException() {
		ScriptableObject scope = ScriptTestSupport.newScope();
		final JSScript script = new JSScript("var a = 1;\nvar b = ;\nvar c = 3;");
		AlraNoJavaScriptException e = assertThrows(AlraNoJavaScriptException.class, () -> ScriptTestSupport.exec(script, scope));
		assertEquals("<JSScript>", e.getLocation());
		assertEquals(script, e.getScript());
		String message = e.getMessage();
		assertTrue(message.startsWith("Script error in <JSScript> at line 2"), message);
		assertTrue(message.contains("<B>   2 : var b = ;</B>"), message);
		assertTrue(message.contains("   1 : var a = 1;"), message);

		// A syntax error inside a template code block raises the same exception type.
		assertThrows(AlraNoJavaScriptException.class, () -> ScriptTestSupport.exec(new EmbededJScript("text <# var = #>"), scope));
	}

	@Test
	void anEndlessLoopIsDetected() {
		// Skipped unless ScriptTestSupport installed the global factory itself, because only then
		// do its short error-mode loop settings apply.
		assumeTrue(ScriptTestSupport.installEngine(), "the global script context factory was installed elsewhere, with other settings");
		final ScriptableObject scope = ScriptTestSupport.newScope();
		final Script loop = new JSScript("var n = 0;\nwhile (true) { n++; }");
		// assertTimeout waits for the call to finish and fails if it took over 60 seconds; the
		// inner assertion expects the loop to end with LoopDetectionException.
		LoopDetectionException e = assertTimeout(Duration.ofSeconds(60),
				() -> assertThrows(LoopDetectionException.class, () -> ScriptTestSupport.exec(loop, scope)));
		assertEquals("A script loop ran for more than " + ScriptTestSupport.LOOP_SECONDS + " seconds. The script was stopped.", e.getMessage());
	}
}
