package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * User info wrapper class for web service representation.
 * <p>
 * Derived from {@link UserInfo} domain object.
 */
public class TWUserInfo implements Serializable {
	
	/** Standard serial version uid. */
	private static final long serialVersionUID = 1L;
	
	/** The user name. */
    private String username;
    
    /** The full name. */
    private String fullname;
    
    /** The user data map. */
    private Map userData;
    
    /** The user id. */
    private BigDecimal userId;
    
    /** Default constructor. */
    public TWUserInfo() {
    	
    }
    
    /**
     * Wrap the domain object.
     * 
     * @param info the user info domain object.
     */
    public TWUserInfo(UserInfo info) {
    	// info must not be null.
    	this.username = info.getUsername();
    	this.fullname = info.getFullname();
    	this.userData = info.getUserData();
    	this.userId = ID.getBigDecimal(info.getUserId());
    }
    
    public String getUsername() {
		return username;
	}

	public String getFullname() {
		return fullname;
	}

	public Map getUserData() {
		return userData;
	}

	public BigDecimal getUserId() {
		return userId;
	}
	
	/**
	 * Same as the constructor; a null info throws NullPointerException.
	 */
	public static TWUserInfo getWrapperData(UserInfo info) {
		return new TWUserInfo(info);
	}
}
