package com.alvilin.core.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

/**
 * The Rhino context that JavaScriptContextFactory makes. It times the running top-level script for
 * loop detection and names what runs (BPD instance, diagram, activity or service) for the loop
 * messages.
 */
public class JavaScriptContext extends Context {

	/** loop detection threshold in millisecs; 0 or less turns detection off */
	private int configuredDuration;

	/** when the current top-level evaluation began */
	private long evaluationStart = System.currentTimeMillis();

	private int numLoopDetectionCalls;

	private String currentBPDInstanceId;
	private String currentDiagramName;
	private String currentActivityName;
	private String serviceName;

	/**
	 * A context of the global factory, which JavaScriptContextFactory.init installs.
	 */
	public JavaScriptContext() {
		super(ContextFactory.getGlobal());
	}

	public void setConfiguredDuration(int configuredDuration) {
		this.configuredDuration = configuredDuration;
	}

	/**
	 * Starts the clock for a top-level evaluation and forgets earlier detections.
	 */
	public void preEvaluation() {
		evaluationStart = System.currentTimeMillis();
		numLoopDetectionCalls = 0;
	}

	/**
	 * True when the current evaluation has run longer than the configured duration; each such
	 * answer is counted.
	 */
	public boolean loopDetected() {
		if (configuredDuration <= 0 || System.currentTimeMillis() - evaluationStart <= configuredDuration) {
			return false;
		}
		numLoopDetectionCalls++;
		return true;
	}

	/** How often loopDetected answered true since the evaluation began. */
	public int getNumLoopDetectionCalls() {
		return numLoopDetectionCalls;
	}

	public String getCurrentBPDInstanceId() {
		return currentBPDInstanceId;
	}

	public void setCurrentBPDInstanceId(String currentBPDInstanceId) {
		this.currentBPDInstanceId = currentBPDInstanceId;
	}

	public String getCurrentDiagramName() {
		return currentDiagramName;
	}

	public void setCurrentDiagramName(String currentDiagramName) {
		this.currentDiagramName = currentDiagramName;
	}

	public String getCurrentActivityName() {
		return currentActivityName;
	}

	public void setCurrentActivityName(String currentActivityName) {
		this.currentActivityName = currentActivityName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
}
