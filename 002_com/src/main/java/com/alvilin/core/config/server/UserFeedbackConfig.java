/*
 * Holds timing values for user feedback prompts and a list of URL name/value properties, and keeps
 * two string maps in step with them for callers that want map form. Each millisecond setter stores
 * the long and also writes its decimal text into userFeedbackMap under the property's own name.
 * Setting the property array rebuilds userFeedbackUrlPropertiesMap from scratch. A value appears
 * in a map only after its setter has run, so the maps reflect what has been configured so far.
 */
package com.alvilin.core.config.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class UserFeedbackConfig {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2018.\n\n"; //$NON-NLS-1$
	
	private long initialFeedbackMillis;
	private long followupFeedbackMillis;
	private long requestFeedbackDelayMillis;
	private UserFeedbackUrlProperty[] userFeedbackUrlProperty;
	
	/**
	 * Keys are the three timing property names; for example, setInitialFeedbackMillis(5000) leaves
	 * "initialFeedbackMillis" -> "5000".
	 */
	private Map<String, String> userFeedbackMap = new HashMap<String, String>();
	private Map<String, String> userFeedbackUrlPropertiesMap = new HashMap<String, String>();
	
	
	public long getInitialFeedbackMillis() {
		return initialFeedbackMillis;
	}
	public void setInitialFeedbackMillis(long initialFeedback) {
		this.initialFeedbackMillis = initialFeedback;
		this.userFeedbackMap.put("initialFeedbackMillis", Long.toString(this.initialFeedbackMillis));
	}
	
	public long getFollowupFeedbackMillis() {
		return followupFeedbackMillis;
	}
	public void setFollowupFeedbackMillis(long popupDelay) {
		this.followupFeedbackMillis = popupDelay;
		this.userFeedbackMap.put("followupFeedbackMillis", Long.toString(this.followupFeedbackMillis));
	}
	
	public long getRequestFeedbackDelayMillis() {
		return requestFeedbackDelayMillis;
	}
	public void setRequestFeedbackDelayMillis(long flushDelay) {
		this.requestFeedbackDelayMillis = flushDelay;
		this.userFeedbackMap.put("requestFeedbackDelayMillis", Long.toString(this.requestFeedbackDelayMillis));
	}

	public UserFeedbackUrlProperty[] getUserFeedbackProperty() {
		return userFeedbackUrlProperty;
	}
	public void setUserFeedbackProperty(UserFeedbackUrlProperty[] userFeedbackProperty) {
		this.userFeedbackUrlProperty = userFeedbackProperty;
		updateUserFeedbackUrlPropertiesMap();
	}
	
	/**
	 * Returns the live map, not a copy, so a caller's changes are seen by this object and later
	 * setter calls are seen by the caller.
	 */
	public Map<String, String> getUserFeedbackMap(){
		return this.userFeedbackMap;
	}
	
	public Map<String, String> getUserFeedbackUrlPropertiesMap(){
		return this.userFeedbackUrlPropertiesMap;
	}
	
	private void updateUserFeedbackUrlPropertiesMap(){
		// Cleared before refilling, so entries from an earlier array do not survive a later
		// setUserFeedbackProperty call; a null array leaves the map empty.
		if (!this.userFeedbackUrlPropertiesMap.isEmpty()) {
			this.userFeedbackUrlPropertiesMap.clear();
		}
		if (this.userFeedbackUrlProperty != null) {
			for (UserFeedbackUrlProperty merge : this.userFeedbackUrlProperty) {
				String key = merge.getName();
				String value = merge.getValue();
				// Entries whose name or value is null or blank are skipped, and both are trimmed.
				// For example, name " lang " with value " en " becomes "lang" -> "en". A later
				// entry with the same trimmed name overwrites an earlier one.
				if (key != null && !key.trim().isEmpty() && value != null && !value.trim().isEmpty()) {
					this.userFeedbackUrlPropertiesMap.put(key.trim(), value.trim());
				}
			}
		}
	}
	
	@Override
	public String toString() {
		// Only the URL property array is printed; the timing values and both maps are omitted.
		return "UserFeedbackConfig [userFeedbackUrlProperty=" + Arrays.toString(userFeedbackUrlProperty) + "]";
	}

}
