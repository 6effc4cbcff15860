/*
 * Holds coach generation settings: cache management with a maximum size and removal amount, debug
 * and optimization flags, allowed iframe parent hosts, page variable names and task completion
 * options. Most members just store and return values; the two cache getters are the exception,
 * replacing a non-positive setting with a default and writing that default back into the field.
 */
package com.alvilin.core.config.server;

/**
 * Holds the coach generation config properties, including the flag that enables coach generation cache
 * management and the cache max size.
 */
public class CoachGenerationConfig {
	public final static String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2017.\n\n";
	/**
	 * Used by getCacheMaxSize whenever cacheMaxSize is zero or negative, which includes the unset
	 * default of 0.
	 */
	private static final int DEFAULT_CACHE_MAX_SIZE = 256;
	/**
	 * Same fallback role for getCacheRemovalAmount.
	 */
	private static final int DEFAULT_CACHE_REMOVAL_AMOUNT = 12;
	/**
	 * Explicitly false; the other boolean flags reach false through Java defaults, and the String
	 * fields start null.
	 */
	private boolean enableCacheManagement = false;
	private int cacheMaxSize;
	private int cacheRemovalAmount;
	private boolean isDebug;
	//enables the alternate coach forwarding task completion method
	private boolean enableAltCfTaskCompletion;
	private boolean isHhsUnresponsive;
	private boolean isOptimizeCoachBoundaryEvent;
	
	//Hosts allowed to act as parent to an iframe
	private String postMessageWhiteList;
	
	private String coachEventsPageVariableName;
	
	private boolean disableStandaloneCoach;
	
	private String altCfEpvVarName;
	
	private boolean failTaskOnAbortedCfRequest;
	
	public boolean isEnableCacheManagement() {
		return this.enableCacheManagement;
	}
	public void setEnableCacheManagement(boolean enableCacheManagement) {
		this.enableCacheManagement = enableCacheManagement;
	}
	public int getCacheMaxSize() {
		// Safety check to ensure that we always have a valid max size set
		if (this.cacheMaxSize <= 0) {
			// For example setCacheMaxSize(-5) followed by getCacheMaxSize() stores and returns
			// 256; a later setter call can put a non-positive value back, which the next read
			// replaces again.
			this.cacheMaxSize = DEFAULT_CACHE_MAX_SIZE;
		}
		return this.cacheMaxSize;
	}
	public void setCacheMaxSize(int cacheMaxSize) {
		this.cacheMaxSize = cacheMaxSize;
	}
	public int getCacheRemovalAmount() {
		// Safety check to ensure that we always have a valid removal amount set
		if (this.cacheRemovalAmount <= 0) {
			// Likewise an unset 0 becomes 12 on read and stays 12 afterwards.
			this.cacheRemovalAmount = DEFAULT_CACHE_REMOVAL_AMOUNT;
		}
		return this.cacheRemovalAmount;
	}
	public void setCacheRemovalAmount(int cacheRemovalAmount) {
		this.cacheRemovalAmount = cacheRemovalAmount;
	}
	public boolean getIsDebug() {
		return this.isDebug;
	}
	public void setIsDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
	public String getPostMessageWhiteList(){ 
      		return this.postMessageWhiteList; 
        	}
	public void setPostMessageWhiteList(String postMessageWhiteList){ 
        	this.postMessageWhiteList = postMessageWhiteList;                 
        }

	public String getCoachEventsPageVariableName()
	{
		return coachEventsPageVariableName;
	}
	
	public void setCoachEventsPageVariableName(String coachEventsPageVariableName)
	{
		this.coachEventsPageVariableName = coachEventsPageVariableName;
	}
	
	public boolean getDisableStandaloneCoach() {
		return this.disableStandaloneCoach;
	}
	public void setDisableStandaloneCoach(boolean disableStandaloneCoach) {
		this.disableStandaloneCoach = disableStandaloneCoach;
	}
	
	public boolean getIsOptimizeCoachBoundaryEvent(){
        return this.isOptimizeCoachBoundaryEvent;
    }
    public void setIsOptimizeCoachBoundaryEvent(boolean isOptimizeCoachBoundaryEvent){
        this.isOptimizeCoachBoundaryEvent = isOptimizeCoachBoundaryEvent;
    }

	public boolean getIsHhsUnresponsive() {
		return this.isHhsUnresponsive;
	}
	
	public void setIsHhsUnresponsive(boolean isHhsUnresponsive) {
		this.isHhsUnresponsive = isHhsUnresponsive;
	}
	
	public boolean getEnableAltCfTaskCompletion(){ 
		return this.enableAltCfTaskCompletion; 
	}
	 
	public void setEnableAltCfTaskCompletion(boolean enableAltCFTaskCompletion){ 
		this.enableAltCfTaskCompletion = enableAltCFTaskCompletion;
	}
	
	public String getAltCfEpvVarName() {
		return this.altCfEpvVarName;
	}

	public void setAltCfEpvVarName(String altCFEPVVarName) {
		this.altCfEpvVarName = altCFEPVVarName;
	}
	
	public boolean getFailTaskOnAbortedCfRequest(){ 
		return this.failTaskOnAbortedCfRequest; 
	}
	 
	public void setFailTaskOnAbortedCfRequest(boolean failTaskOnAbortedCfRequest){ 
		this.failTaskOnAbortedCfRequest = failTaskOnAbortedCfRequest;
	}	
	
	
}
