package com.alvilin.core.script;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;

/**
 * A factory to enable policies for JavaScript.
 */
public class JavaScriptContextFactory extends ContextFactory {
    public static final String COPYRIGHT = "\n" + "\n" + "(C) Copyright IBM Corporation 2013, 2014.\n" + "\n";

    private static Logger logger = Logger.getLogger(JavaScriptContextFactory.class.getName(),
            "WLEPIIMessages");

    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    private final static String CLASS_NAME = JavaScriptContextFactory.class.getName();

    /**
     * Rhino treats -1 as interpreting scripts instead of compiling them to bytecode.
     */
    private static final int DEFAULT_OPTIMIZATION_LEVEL = -1;

    // loop detection message keys
    private static String unknownLoopSuspectedMsgKey = "core.script.js.loop.suspected.unknown";
    private static String unknownLoopDetectedMsgKey = "core.script.js.loop.detected.unknown";
    private static String bpdLoopSuspectedMsgKey = "core.script.js.loop.suspected.bpd";
    private static String bpdLoopDetectedMsgKey = "core.script.js.loop.detected.bpd";
    private static String serviceLoopSuspectedMsgKey = "core.script.js.loop.suspected.service";
    private static String serviceLoopDetectedMsgKey = "core.script.js.loop.detected.service";

    private int instructionCount;
    private int optimizationLevel = DEFAULT_OPTIMIZATION_LEVEL;

    /** the threshold for when to check the loop detection, in millisecs */
    private int loopDetectionDuration;

    /** whether a LoopDetectionException should be thrown when a loop is detected */
    private boolean loopDetectionException;

    /**
     * Installs this factory as the global context factory unless one is already set.
     */
    public static void init() {
        // initGlobal throws IllegalStateException if another thread installed a global factory
        // after the check. That exception is printed and ignored, and the existing global factory
        // stays in place.
        try {
            if (!ContextFactory.hasExplicitGlobal()) {
                JavaScriptContextFactory factory = new JavaScriptContextFactory();
                ContextFactory.initGlobal(factory);
            }
        } catch (RuntimeException e) {
            System.err.println(e);
        }
    }

    /** Obtains the default optimization level for compiling JavaScript to Java bytecode. */
    public static int getDefaultOptimizationLevel() {
        return DEFAULT_OPTIMIZATION_LEVEL;
    }

    /**
     * Creates a new JavaScript context. Callers must invoke Context.exit() on the object it returns.
     *
     * @return the new context
     * @see JavaScriptContext
     */
    public static JavaScriptContext newContext() {
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "newContext()", "ContextFactory.hasExplicitGlobal(): "
                    + ContextFactory.hasExplicitGlobal());
            logger.logp(Level.FINEST, CLASS_NAME, "newContext()", "ContextFactory.getGlobal(): " + ContextFactory.getGlobal());
        }

        // The cast below assumes the global factory is one of these. If a different factory was
        // installed first, it fails with ClassCastException.
        init();

        Context ctx = ContextFactory.getGlobal().enterContext();

        return (JavaScriptContext) ctx;
    }

    /**
     * Creates a new JavaScript context with the specified optimization level. Callers must invoke Context.exit() on the object it
     * returns.
     *
     * @return the new context
     * @see JavaScriptContext
     */
    public static JavaScriptContext newContext(int optimizationLevel) {
        JavaScriptContext context = newContext();
        // Overrides the level that makeContext applied from this factory.
        context.setOptimizationLevel(optimizationLevel);
        return context;
    }

    /**
     * Creates an instance and reads the loop detection settings from the configuration.
     */
    public JavaScriptContextFactory() {
        // durations are configured in seconds and kept in millisecs
        this.loopDetectionDuration = TWConfiguration.getInstance().getCommon().getJavascriptEngine().getLoopDetectionDuration() * 1000;

        // Both values are configured in coarser units. For example, a duration of 10 becomes 10000
        // ms, and a threshold of 50 makes Rhino call the observer every 50,000 instructions. A
        // threshold of 0 turns observation off, so loop detection never runs.
        this.instructionCount = TWConfiguration.getInstance().getCommon().getJavascriptEngine().getInstructionThreshold() * 1000;

        this.loopDetectionException = TWConfiguration.getInstance().getCommon().getJavascriptEngine().isLoopDetectionException();

        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINE, CLASS_NAME, "JavaScriptContextFactory()", "loopDetectionDuration: " + this.loopDetectionDuration
                    + ", instructionCount: " + this.instructionCount + ", loopDetectionException: " + this.loopDetectionException);
        }
    }

    /**
     * This method is called when an instruction count occurs causing entry into the loop detection observer.  It is dependent upon
     * the instructionCount being set in the constructor; if we have not setup this aspect of the Javascript
     * interpreter correctly, the observer method will not be called.
     */
    @Override
    protected void observeInstructionCount(Context ctx, int count) {
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINE, CLASS_NAME, "observeInstructionCount", "loop detection observer triggered: " + count
                    + "  loopDetectionDuration: " + loopDetectionDuration / 1000 + "  loopDetectionException: "
                    + loopDetectionException);
        }

        JavaScriptContext mCtx = (JavaScriptContext) ctx;
        if (mCtx != null) {
            // Whether this counts as a loop is decided by the context, against the duration handed
            // to it in makeContext.
            if (mCtx.loopDetected()) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.logp(Level.FINE, CLASS_NAME, "observeInstructionCount", "java script loop has been detected.");
                }

                // get the current bpd and activity being executed.  these will be logged in the loop
                // messages (if available).
                Pair<Level, String> msgPair = createLoopDetectionMessage(mCtx.getCurrentBPDInstanceId(), mCtx.getCurrentDiagramName(),
                        mCtx.getCurrentActivityName(), mCtx.getServiceName());

                // Only write one msg into the logs -- either just one warning or one severe error
                if (mCtx.getNumLoopDetectionCalls() < 2) {
                    logger.log(msgPair.getFirst(), msgPair.getSecond());
                }

                // if in "error" mode, then throw a runtime exception
                if (loopDetectionException) {
                    // In warning mode nothing is thrown and the script keeps running; the message
                    // is still built on every later observation. Throwing here unwinds the script
                    // that is running.
                    LoopDetectionException lde = new LoopDetectionException(msgPair.getSecond());
                    throw lde;
                }
            }
        }
    }

    /** Creates a new JavaScript/Rhino context. */
    @Override
    protected Context makeContext() {
        // Rhino calls this for every new context, so each context gets this factory's threshold,
        // optimization level and duration.
        JavaScriptContext ctx = new JavaScriptContext();

        ctx.setInstructionObserverThreshold(instructionCount);
        ctx.setOptimizationLevel(optimizationLevel);
        ctx.setConfiguredDuration(loopDetectionDuration);

        return ctx;
    }

    /** Ensures that {@link JavaScriptContext#preEvaluation()} gets invoked before evaluating any scripts. */
    @Override
    protected Object doTopCall(Callable callable, Context ctx, Scriptable scope, Scriptable thisObj, Object[] args) {
        JavaScriptContext mCtx = (JavaScriptContext) ctx;
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINE, CLASS_NAME, "doTopCall", "preparing to execute script for BPD " + mCtx.getCurrentBPDInstanceId()
                    + ", activity '" + mCtx.getCurrentActivityName() + "'");
        }
        if (mCtx != null) {
            // Runs on every top-level call, before super.doTopCall starts the script.
            mCtx.preEvaluation();
        } else if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINE, CLASS_NAME, "doTopCall", "mCtx is null");
        }

        return super.doTopCall(callable, ctx, scope, thisObj, args);
    }

    /** Always enables Rhino context feature 7; other features use the default setting. */
    @Override
    protected boolean hasFeature(Context cx, int featureIndex) {
        if (featureIndex == 7) {
            return true;
        }
        return super.hasFeature(cx, featureIndex);
    }

    /**
     * Constructs the loop detection message based on configuration and available information at the time of creation
     *
     * @param bpdInstanceId the id of the BPD instance
     * @param activityName the name of the activity in which loop detection occurred
     * @param diagramName the name of the diagram in which loop detection occurred
     * @param serviceName the name of the service in which loop detection occurred
     * @return a pair where first is the log level (i.e. Level.SEVERE or Level.WARNING) and second is the message
     */
    private Pair<Level, String> createLoopDetectionMessage(String bpdInstanceId, String diagramName, String activityName,
            String serviceName) {
        // The level and the message key both follow loopDetectionException: SEVERE with the
        // "detected" keys, WARNING with the "suspected" keys.
        Level level = (loopDetectionException) ? Level.SEVERE : Level.WARNING;

        String msgKey = null;
        Object[] params = null;

        // loop occurred in BPD
        if (bpdInstanceId != null) {
            // A BPD instance id takes precedence over a service name. A missing diagram or
            // activity name is shown as "UNKNOWN" rather than dropped, so the parameter count
            // stays fixed.
            if (diagramName == null) {
                diagramName = "UNKNOWN";
            }
            if (activityName == null) {
                activityName = "UNKNOWN";
            }

            // The first parameter is always the duration in seconds, e.g. 10000 ms gives 10. The
            // BPD templates expect the order duration, instance id, diagram, activity.
            params = new Object[] { loopDetectionDuration / 1000, bpdInstanceId, diagramName, activityName };
            msgKey = (loopDetectionException) ? bpdLoopDetectedMsgKey : bpdLoopSuspectedMsgKey;
        } else if (serviceName != null) {
            params = new Object[] { loopDetectionDuration / 1000, serviceName };
            msgKey = (loopDetectionException) ? serviceLoopDetectedMsgKey : serviceLoopSuspectedMsgKey;
        }
        // loop occurred, but we don't know where
        else {
            // we don't have the bpd id, activity name or diagram name
            params = new Object[] { loopDetectionDuration / 1000 };
            msgKey = (loopDetectionException) ? unknownLoopDetectedMsgKey : unknownLoopSuspectedMsgKey;
        }

        // The key is resolved through this logger, whose resource bundle was given when the logger
        // was created.
        String msg = WLELoggerUtils.getMessage(logger, msgKey, params);

        return new Pair<Level, String>(level, msg);
    }
}
