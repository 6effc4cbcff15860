/*
 * Holds one step's progress for a user: the step name and id, the user, the arrived, started and
 * finished dates, an activity flag, a tookPath value and a tracking point id. The only constructor
 * takes every value except tookPath, which starts null and is filled in afterward through
 * setTookPath. toString covers just the step id, step name, the three dates and the tracking point
 * id. It leaves out the user, tookPath and the activity flag.
 */
package com.alvilin.analysis.data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class StepProgressRecord implements Serializable {

	// Serialization support
	private static final long serialVersionUID = 1L;
	
	/**
	 * The three dates go through their public setters, while the other fields are assigned
	 * directly. A subclass overriding those setters would therefore run its override during
	 * construction, before its own fields are set.
	 */
	public StepProgressRecord(final String stepName, final String userName, final BigDecimal userId, final String stepId, final Date arrived, final Date started,
			final Date finished, final boolean activity, final BigDecimal trackingPointId) {
		this.stepName = stepName;
		this.userName = userName;
		this.userId = userId;
		this.stepId = stepId;
		this.setArrived(arrived);
		this.setStarted(started);
		this.setFinished(finished);
		this.isActivity = activity;
		// The constructor has no tookPath argument, so it starts out null until setTookPath is
		// called.
		this.tookPath = null;
		this.trackingPointId = trackingPointId;
	}

	public String getStepName() {
		return this.stepName;
	}

	public void setStepName(final String stepName) {
		this.stepName = stepName;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(final String user) {
		this.userName = user;
	}

	public void setUserId(final BigDecimal user) {
		this.userId = user;
	}

	public BigDecimal getUserId() {
		return this.userId;
	}

	public String getStepId() {
		return this.stepId;
	}

	public void setStepId(final String stepId) {
		this.stepId = stepId;
	}

	public void setArrived(final Date arrived) {
		this.arrived = arrived;
	}

	public Date getArrived() {
		return this.arrived;
	}

	public void setStarted( final Date started ) {
		this.started = started;
	}

	public Date getStarted( ) {
		return this.started;
	}

	public void setFinished( final Date finished ) {
		this.finished = finished;
	}

	public Date getFinished( ) {
		return this.finished;
	}

	public void setTookPath( final String tookPath ) {
		this.tookPath = tookPath;
	}

	public String getTookPath() {
		return this.tookPath;
	}

	public void setActivity( final boolean isActivity ) {
		this.isActivity = isActivity;
	}

	public boolean isActivity( ) {
		return isActivity;
	}

	public void setTrackingPointId( final BigDecimal trackingPointId ) {
		this.trackingPointId = trackingPointId;
	}

	public BigDecimal getTrackingPointId() {
		return this.trackingPointId;
	}

   @Override
   public String toString() {
      // For step id S1, name Review and all dates and the tracking id null, this builds:
      // StepId=S1, StepName=Review, Arrived=null, Started=null, Finished=null, Tracking Point
      // Id=null.
      StringBuffer sb = new StringBuffer();
      sb.append("StepId=").append(this.stepId).append(", StepName=").append(this.stepName).append(", Arrived=")
      .append(this.arrived).append(", Started=").append(this.started).append(", Finished=").append(this.finished)
      .append(", Tracking Point Id=").append(this.trackingPointId);
      return sb.toString();
   } 
   
	// Step Progress fields
	private String stepName;
	private String stepId;
	private String userName;
	private BigDecimal userId;
	private Date arrived;
	private Date started;
	private Date finished;
	/**
	 * This is the only field not set from a constructor argument.
	 */
	private String tookPath;
	private boolean isActivity;
	private BigDecimal trackingPointId;

}
