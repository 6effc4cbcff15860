/*
 * Holds fifteen SQL statement strings for the user group member data access code, each in a
 * private field reached only through its own getter and setter. Nothing is computed, checked or
 * defaulted here. A field stays null until its setter runs, and its getter returns whatever string
 * was last stored. No field depends on another, so setting one statement never changes a different
 * one. Code that reads a statement that was never set receives null.
 */
package com.alvilin.core.config.server.dao;

/**
 * This class is a DTO to hold the configured SQL statements for the user group member DAO.
 */
public class UserGroupMemberDaoConfig {
	/**
	 * None of the statement fields has an initializer and the class declares no constructor, so
	 * every field starts as null.
	 */
	private String insert;
	
	private String selectRow;

    private String selectUsers;
	
	private String delete;
	
	private String deleteByUser;
	
    private String deleteByGroup;
    
    /**
     * The two chunked delete statements are separate values, each with its own accessor pair;
     * their names differ only in the order of user and group, and setting one leaves the other
     * untouched.
     */
    private String deleteByUserAndGroupInChunks;
    private String deleteByGroupAndUserInChunks;
    
    private String selectExplodedGroupMembershipByUser;
    
    private String selectSecurityGroupMembershipByUser;
       
    private String selectExplodedSecurityGroupMembershipByUser;
    
    private String selectExplodedAlranoUserMembershipByGroup;

    private String selectGroups;
    
    private String selectUserForUpdate;
    
    private String insertMissing;

    /**
     * Returns the stored reference unchanged; since a String cannot be modified, a caller holding
     * it cannot alter the statement kept here.
     */
    public String getInsert() {
        return this.insert;
    }

    /**
     * Overwrites any earlier value, including with null or an empty string; nothing here checks
     * the SQL text.
     */
    public void setInsert(final String insert) {
        this.insert = insert;
    }

    public String getSelectRow() {
        return this.selectRow;
    }

    public void setSelectRow(final String selectRow) {
        this.selectRow = selectRow;
    }

    public String getSelectUsers() {
        return this.selectUsers;
    }

    public void setSelectUsers(final String selectUsers) {
        this.selectUsers = selectUsers;
    }

    public String getDelete() {
        return this.delete;
    }

    public void setDelete(final String delete) {
        this.delete = delete;
    }

    public String getDeleteByUser() {
        return this.deleteByUser;
    }

    public void setDeleteByUser(final String deleteByUser) {
        this.deleteByUser = deleteByUser;
    }

    public String getDeleteByGroup() {
        return this.deleteByGroup;
    }

    public void setDeleteByGroup(final String deleteByGroup) {
        this.deleteByGroup = deleteByGroup;
    }
    
    public String getSelectExplodedGroupMembershipByUser() {
        return this.selectExplodedGroupMembershipByUser;
    }

    /**
     * The parameter name differs from the field it fills; parameter names carry no meaning at
     * runtime, so this setter behaves like the others.
     */
    public void setSelectExplodedGroupMembershipByUser(final String explodedGroupMembershipByUser) {
        this.selectExplodedGroupMembershipByUser = explodedGroupMembershipByUser;
    }
    
    public String getSelectSecurityGroupMembershipByUser() {
        return this.selectSecurityGroupMembershipByUser;
    }

    public void setSelectSecurityGroupMembershipByUser(final String securityGroupMembershipByUser) {
        this.selectSecurityGroupMembershipByUser = securityGroupMembershipByUser;
    }
    
    public String getSelectExplodedSecurityGroupMembershipByUser() {
        return this.selectExplodedSecurityGroupMembershipByUser;
    }

    public void setSelectExplodedSecurityGroupMembershipByUser(final String explodedSecurityGroupMembershipByUser) {
        this.selectExplodedSecurityGroupMembershipByUser = explodedSecurityGroupMembershipByUser;
    }
    
    public String getSelectExplodedAlranoUserMembershipByGroup() {
		return selectExplodedAlranoUserMembershipByGroup;
	}

	/**
	 * As above, the parameter name leaves out part of the field name, which has no effect on the
	 * assignment.
	 */
	public void setSelectExplodedAlranoUserMembershipByGroup(
			final String explodedUserMembershipByGroup) {
		this.selectExplodedAlranoUserMembershipByGroup = explodedUserMembershipByGroup;
	}
	
	 public String getSelectGroups() {
	        return this.selectGroups;
	    }

	    public void setSelectGroups(final String selectGroups) {
	        this.selectGroups = selectGroups;
	    }
    
	public String getDeleteByUserAndGroupInChunks() {
		return deleteByUserAndGroupInChunks;
	}

	public void setDeleteByUserAndGroupInChunks(String deleteByUserAndGroupInChunks) {
		this.deleteByUserAndGroupInChunks = deleteByUserAndGroupInChunks;
	}
	
	public String getDeleteByGroupAndUserInChunks() {
		return deleteByGroupAndUserInChunks;
	}

	public void setDeleteByGroupAndUserInChunks(String deleteByGroupAndUserInChunks) {
		this.deleteByGroupAndUserInChunks = deleteByGroupAndUserInChunks;
	}
	
	 public String getSelectUserForUpdate() {
	        return this.selectUserForUpdate;
	    }

	    public void setSelectUserForUpdate(final String selectUserForUpdate) {
	        this.selectUserForUpdate = selectUserForUpdate;
	    }
	    
	    public String getInsertMissing() {
	        return this.insertMissing;
	    }

	    /**
	     * Follows the same pattern as the other setters: the value is stored as given, with no
	     * check.
	     */
	    public void setInsertMissing(final String insertMissing) {
	        this.insertMissing = insertMissing;
	    }
}
