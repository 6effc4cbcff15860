package com.alvilin.core.script;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.common.JavascriptEngineConfig;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptableObject;

/**
 * Runs scripts the way the server does: in a context of the global JavaScriptContextFactory. The
 * factory is installed here with a short loop detection (LOOP_SECONDS, checked every 1000
 * instructions, raising LoopDetectionException) so the loop test need not wait the default 20
 * seconds; the configuration is left as it was.
 */
public final class ScriptTestSupport {

	public static final int LOOP_SECONDS = 2;

	private static boolean installedHere;

	private ScriptTestSupport() {
	}

	/** The configured engine settings (a default section when the configuration has none). */
	public static JavascriptEngineConfig engineConfig() {
		CommonConfig common = TWConfiguration.getInstance().getCommon();
		if (common.getJavascriptEngine() == null) {
			common.setJavascriptEngine(new JavascriptEngineConfig());
		}
		return common.getJavascriptEngine();
	}

	/** Installs the global factory unless one is; true when it was installed by this class. */
	public static synchronized boolean installEngine() {
		if (!ContextFactory.hasExplicitGlobal()) {
			JavascriptEngineConfig engine = engineConfig();
			int duration = engine.getLoopDetectionDuration();
			int threshold = engine.getInstructionThreshold();
			boolean exception = engine.isLoopDetectionException();
			engine.setLoopDetectionDuration(LOOP_SECONDS);
			engine.setInstructionThreshold(1);
			engine.setLoopDetectionException(true);
			try {
				JavaScriptContextFactory.init();
				installedHere = ContextFactory.getGlobal() instanceof JavaScriptContextFactory;
			} finally {
				engine.setLoopDetectionDuration(duration);
				engine.setInstructionThreshold(threshold);
				engine.setLoopDetectionException(exception);
			}
		}
		return installedHere;
	}

	public static ScriptableObject newScope() {
		installEngine();
		JavaScriptContextFactory.newContext();
		try {
			return Context.getCurrentContext().initStandardObjects();
		} finally {
			Context.exit();
		}
	}

	public static Object exec(Script script, ScriptableObject scope) {
		installEngine();
		JavaScriptContext cx = JavaScriptContextFactory.newContext();
		try {
			return script.exec(cx, scope);
		} finally {
			Context.exit();
		}
	}

	/** The script's value as a Java string (script strings may be other CharSequences). */
	public static String execToString(Script script, ScriptableObject scope) {
		return Context.toString(exec(script, scope));
	}
}
