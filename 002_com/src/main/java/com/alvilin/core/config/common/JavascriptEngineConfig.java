/*
 * Serializable bean of JavaScript engine settings. It holds optimization levels for shared scopes,
 * script components, coaches and the default script cache, a scope cache size, a flag for embedded
 * scripts with buffering, and loop detection settings. Every setter stores its value unchanged.
 * Only the cached scope size is checked, and only when it is read.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The configuration class for javaScript.
 *
 */
public class JavascriptEngineConfig  implements Serializable
{
	private static final long serialVersionUID = 1L;
	public  static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2010, 2016." + "\n\n" ;

    /**
     * Used as the source class name in the log record written by getCachedScopeSize.
     */
    private static final String clazz = JavascriptEngineConfig.class.getName();
    private static final Logger logger = Logger.getLogger(clazz);

    /**
     * All four optimization levels start at -1 until set, and no range is enforced on any of them.
     */
    private int sharedScopeOptimizationLevel = -1;
    private int scriptComponentOptimizationLevel = -1;
    private int coachOptimizationLevel = -1;
    private int defaultScriptCacheOptimizationLevel = -1;

    private boolean useEmbededJscriptWithBuff;
    /**
     * Starts at 50. Any value can be stored, and the lower bound is applied only in the getter.
     */
    private int cachedScopeSize = 50;
    
    /**
     * These three start at 20, 250 and false. Like the other fields, they are stored and returned
     * with no range check.
     */
    private int  loopDetectionDuration = 20;
    private int instructionThreshold = 250;
    private boolean loopDetectionException=false;
    
    
	public boolean isUseEmbededJscriptWithBuff() {
		return useEmbededJscriptWithBuff;
	}

	public void setUseEmbededJscriptWithBuff(boolean useEmbededJscriptWithBuff) {
		this.useEmbededJscriptWithBuff = useEmbededJscriptWithBuff;
	}

    public int getSharedScopeOptimizationLevel() {
		return sharedScopeOptimizationLevel;
	}

	public void setSharedScopeOptimizationLevel(int sharedScopeOptimizationLevel) {
		this.sharedScopeOptimizationLevel = sharedScopeOptimizationLevel;
	}

	public int getScriptComponentOptimizationLevel() {
		return scriptComponentOptimizationLevel;
	}

	public void setScriptComponentOptimizationLevel(
			int scriptComponentOptimizationLevel) {
		this.scriptComponentOptimizationLevel = scriptComponentOptimizationLevel;
	}

	public int getCoachOptimizationLevel() {
		return coachOptimizationLevel;
	}

	public void setCoachOptimizationLevel(int coachOptimizationLevel) {
		this.coachOptimizationLevel = coachOptimizationLevel;
	}

	public int getDefaultScriptCacheOptimizationLevel() {
		return defaultScriptCacheOptimizationLevel;
	}

	public void setDefaultScriptCacheOptimizationLevel(
			int defaultScriptCacheOptimizationLevel) {
		this.defaultScriptCacheOptimizationLevel = defaultScriptCacheOptimizationLevel;
	}
	

    /**
     * Values below 5 log a warning and return 50, but the field is left unchanged, so every later
     * read warns again. For example, a stored 3 yields 50 with a warning, while a stored 5 returns
     * 5 silently.
     */
    public int getCachedScopeSize() {
        if (cachedScopeSize < 5) {
            logger.logp(Level.WARNING, clazz, "getCachedScopeSize", "Property cached-scope-size is too small ("
                    + cachedScopeSize + "), forcing it to the default value " + 50);
            return 50;
        }
        return cachedScopeSize;
    }
    
    public void setCachedScopeSize(int cachedScopeSize) {
        this.cachedScopeSize = cachedScopeSize;
    }

    public int getLoopDetectionDuration(){
    	return loopDetectionDuration;
    }
    
    public void setLoopDetectionDuration(int loopDetectionDuration){
    	this.loopDetectionDuration=loopDetectionDuration;
    }
    
    public int getInstructionThreshold(){
    	return instructionThreshold;
    }
    
    public void setInstructionThreshold(int instructionThreshold){
    	this.instructionThreshold=instructionThreshold;
    }
    
    public boolean isLoopDetectionException(){
    	return loopDetectionException;
    }
    
    public void setLoopDetectionException(boolean newValue){
    	this.loopDetectionException=newValue;
    }
    
   
}
