package com.alvilin.core.script.js;

import com.alvilin.client.delegate.ParticipantGroupsDelegateFactory;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.ReferenceHelper;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.core.script.js.objects.ParticipantGroupScriptable;
import com.alvilin.core.script.js.objects.RoleScriptable;
import com.alvilin.core.script.js.objects.UserScriptable;
import com.alvilin.data.ParticipantGroup;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.core.GroupCore;
import com.alvilin.server.core.UserCore;
import com.alvilin.server.ejb.security.RegularGroupsFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.Scriptable;

/**
 * Scriptable object that provides the root access to the People.
 */
public class OrgScriptable extends TWScriptableObject
{
    private static Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
    private static final String CLASS_NAME = OrgScriptable.class.getName();
    
    /**
     * Register all namespace objects accessible through TWOrg's namespace property
     */
    public void registerNamespaces()
    {
        // "pg" is the name under which scripts reach PGNamespaceScriptable.
        this.registerNamespace("pg", PGNamespaceScriptable.class);
    }

    /**
     * Returns the name of this JS class.
     * 
     * @return name of this JS class
     */
    public String getClassName()
    {
        // Scripts see this object under the class name TWOrg.
        return "TWOrg";
    }

    /**
     * Looks up the user with the given id.
     * 
     * @return Instance of UserScriptable for the found user or null if the user
     *             could not be found.
     */
    public Scriptable jsFunction_findUserById(Object userId)
    {
        final String METHOD_NAME = "jsFunction_findUserById";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findByUserId(...) userId=" + userId);
        }
        try {
            UserInfo userInfo;
            // Three forms are accepted. A String goes through ID.fromExternalString. A Number uses
            // its long value, so a fractional script number such as 12.7 looks up 12. Anything
            // else is parsed from its toString as a BigDecimal.
            if (userId instanceof String) {
                userInfo = UserCore.getUserInfoObject(ID.fromExternalString((String)userId));
            } else if (userId instanceof Number) {
                userInfo = UserCore.getUserInfoObject(BigDecimal.valueOf(((Number)userId).longValue()));
            } else {
                // This error is thrown inside the outer try, so the outer catch wraps it again.
                // The script then sees the "findUserById(...) Error: " prefix followed by this
                // message.
                try {
                    userInfo = UserCore.getUserInfoObject(new BigDecimal(userId.toString()));
                } catch (Exception ignore) {
                    // userId was some kind of object. Although its toString
                    // might return a string that looks like a number, we're
                    // not going to do anything with that.
                    RuntimeException e = Context.reportRuntimeError("Invalid parameter type for findUserById(...)");
                    e.initCause(ignore);
                    throw e;
                }
            }
            // A lookup that finds no user yields null here rather than an error.
            return getUserScriptable(userInfo, this);
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findUserById(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
    }

    /**
     * Looks up a user with the given name. If the user could not be found a new
     * user will be created.
     * 
     * @param userName
     *            The name of the user to look up
     * @return Instance of UserScriptable for the found user
     */
    public Scriptable jsFunction_findUserByName(String userName)
    {
        final String METHOD_NAME = "jsFunction_findUserByName";
        
        try {
            UserInfo userInfo = UserCore.getOrCreateUserInfoObject(userName);
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "jsFunction_findUserByName(...), userInfo=" + userInfo);
            }
            // getOrCreateUserInfoObject is still checked for null; in that case the script
            // receives null.
            if (userInfo == null)
                return null;
            return getUserScriptable(userInfo, this);
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findUserByName(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
    }

    /**
     * Looks up the role with the given id.
     * 
     * @return Instance of RoleScriptable for the found role or null if the role
     *             could not be found.
     */
    public Scriptable jsFunction_findRoleById(Object roleId)
    {
        final String METHOD_NAME = "jsFunction_findRoleById";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findByRoleId(...) roleId=" + roleId);
        }
        try {
            UserGroup userGroup;
            if (roleId instanceof String) {
            	// String role ids are converted with Utilities.getNumericIDFromString for
            	// POType.UserGroup, not with ID.fromExternalString as user ids are.
            	userGroup = GroupCore.getGroup(Utilities.getNumericIDFromString(POType.UserGroup, (String)roleId));
            } else if (roleId instanceof Number) {
                userGroup = GroupCore.getGroup(BigDecimal.valueOf(((Number)roleId).longValue()));
            } else {
                try {
                    userGroup = GroupCore.getGroup(new BigDecimal(roleId.toString()));
                } catch (Exception ignore) {
                    // roleId was some kind of object. Although its toString
                    // might return a string that looks like a number, we're
                    // not going to do anything with that.
                    RuntimeException e = Context.reportRuntimeError("Invalid parameter type for findRoleById(...)");
                    e.initCause(ignore);
                    throw e;
                }
            }
            return getRoleScriptable(userGroup, this);
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findRoleById(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
    }

    /**
     * Looks up a role with the specified name.
     * 
     * @return Instance of RoleScriptable for the found role
     */
    public Scriptable jsFunction_findRoleByName(String roleName)
    {
        final String METHOD_NAME = "jsFunction_findRoleByName";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findByRoleName(...) roleName=" + roleName);
        }
        try {
            // The role is looked up by name through getOrCreateGroup; a null result reaches the
            // script as null via getRoleScriptable.
            UserGroup userGroup = GroupCore.getOrCreateGroup(roleName);
            return getRoleScriptable(userGroup, this);
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findRoleByName(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
    }

    /**
     * Given a NativeArray of roles this function will return all users that are
     * a member of any of the given roles.
     * 
     * @param roleScriptables
     *            The NativeArray containing RoleScriptable instances.
     * @return Instance of NativeArray containing all users that are member on
     *         any of the given roles.
     */
    public NativeArray jsFunction_findAllUsersForRoles(NativeArray roleScriptables)
    {
        final String METHOD_NAME = "jsFunction_findAllUsersForRoles";
        
    	ArrayList users = new ArrayList();
    	try {
    		HashSet userIdSet = new HashSet();
            
            ArrayList roles = nativeArrayToArrayList(roleScriptables);
            Iterator it = roles.iterator();
    		while (it.hasNext()) {
    			// Every element must be a RoleScriptable or null. Any other element fails this
    			// cast and is reported to the script as an error.
    			RoleScriptable role = (RoleScriptable)it.next();
                if (role != null && logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findAllUsersForRoles(...) current role=" + role.getName());
                }
                if (role != null) {
    				Collection userIds = GroupCore.getGroupMemberIds(role.getId());
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findAllUsersForRoles(...) members of role=" + userIds);
                    }
                    // Collecting ids in a HashSet lists a user who is in several roles only once.
                    // The returned order follows set iteration, not the order of the roles.
                    userIdSet.addAll(userIds);
    			}
    		}
    		
    		// build JS user arrays
			Iterator userIdIter = userIdSet.iterator();
			while (userIdIter.hasNext()) {
    			BigDecimal userId = (BigDecimal)userIdIter.next();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findAllUsersForRoles(...) add user=" + userId);
                }
                // Each member id is passed back through jsFunction_findUserById as an Integer, so
                // it takes the Number branch there. Any error raised there is caught below and
                // ends the whole call as a script error.
                users.add(this.jsFunction_findUserById(Integer.valueOf(userId.intValue())));
			}
    	} catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findAllUsersForRoles(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
        return JSHelper.collectionToJSArray(users, this);
    }

    /**
     * Given a NativeArray of roles this function will return users that are
     * common to all of the given roles.
     * 
     * @param roleScriptables
     *            The NativeArray containing RoleScriptable instances.
     * @return Instance of NativeArray containing all users who are a member for
     *         all of the roles.
     */
    public NativeArray jsFunction_findCommonUsersForRoles(NativeArray roleScriptables)
    {
        final String METHOD_NAME = "jsFunction_findCommonUsersForRoles";
        
    	ArrayList users = new ArrayList();
    	try {
    		HashSet userIdSet = new HashSet();
    		boolean isFirstRole = true;
            
            ArrayList roles = nativeArrayToArrayList(roleScriptables);
            Iterator it = roles.iterator();
    		while (it.hasNext()) {
    			RoleScriptable role = (RoleScriptable)it.next();
                if (role != null && logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findCommonUsersForRoles(...) current role=" + role.getName());
                }
                if (role != null) {
    				Collection userIds = GroupCore.getGroupMemberIds(role.getId());
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findCommonUsersForRoles(...) members of role=" + userIds);
                    }
    				// The first non-null role seeds the set and each later role narrows it with
    				// retainAll, so the result is the intersection. For example, members {1,2,3}
    				// and {2,3,4} give {2,3}. Null entries are skipped and do not empty the
    				// result, and an array with no non-null role gives an empty array.
    				if (isFirstRole) {
    					userIdSet.addAll(userIds);
    					isFirstRole = false;
    				} else {
    					userIdSet.retainAll(userIds);
    				}
    			}
    		}
    		
    		// build JS user arrays
			Iterator userIdIter = userIdSet.iterator();
			while (userIdIter.hasNext()) {
    			BigDecimal userId = (BigDecimal)userIdIter.next();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "findCommonUsersForRoles(...) add user=" + userId);
                }
                users.add(this.jsFunction_findUserById(Integer.valueOf(userId.intValue())));
			}
            
    	} catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("findCommonUsersForRoles(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
        return JSHelper.collectionToJSArray(users, this);
    }

	/**
	 * Copies only the user id and username into a new script object. A null UserInfo gives null,
	 * so lookups return null to the script instead of failing.
	 */
	public static UserScriptable getUserScriptable(UserInfo userInfo, Scriptable scope)
	{
		if (userInfo == null)
			return null;
		
		UserScriptable scriptable = (UserScriptable) JSHelper.newClass(UserScriptable.class, scope);
		scriptable.setId(userInfo.getUserId());
		scriptable.setName(userInfo.getUsername());
		
		return scriptable;
	}

	/**
	 * Copies only the group id and name into a new script object. A null group gives null, so role
	 * lookups return null to the script.
	 */
	public static RoleScriptable getRoleScriptable(UserGroup userGroup, Scriptable scope)
	{
		if (userGroup == null)
			return null;
		
		RoleScriptable scriptable = (RoleScriptable) JSHelper.newClass(RoleScriptable.class, scope);
		scriptable.setId(userGroup.getGroupId());
		scriptable.setName(userGroup.getName());
		
		return scriptable;
	}
    
    private ArrayList nativeArrayToArrayList(NativeArray nativeArray)
    {
        ArrayList result = new ArrayList();
        for (int i = 0; i < nativeArray.getLength(); i++) {
            // Indices run from 0 to getLength() - 1, and each element is stored as returned,
            // without conversion.
            Object obj = nativeArray.get(i, null);
            result.add(obj);
        }
        return result;
    }

    /**
     * Returns a NativeArray with all roles.
     * @return a NativeArray with all roles.
     */
    public NativeArray jsFunction_getAllRoles()
    {
        ArrayList roles = new ArrayList();
        try {
            // RegularGroupsFilter decides which groups are listed here.
            Collection<UserGroup> allRoles = SecurityDelegateFactory.getInstance().newInstance().listGroups(new RegularGroupsFilter());
            for (Iterator iterator = allRoles.iterator(); iterator.hasNext();)
            {
                UserGroup role = (UserGroup)iterator.next();
                roles.add(getRoleScriptable(role, this));
            }
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("getAllRoles(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
        return JSHelper.collectionToJSArray(roles, this);
    }

    /**
     * Returns a NativeArray with all users.
     * @return a NativeArray with all users.
     */
    public NativeArray jsFunction_getAllUsers()
    {
        ArrayList roles = new ArrayList();
        try {
            Collection<UserInfo> allUsers = SecurityDelegateFactory.getInstance().newInstance().listAllUsers();
            for (Iterator iterator = allUsers.iterator(); iterator.hasNext();)
            {
                UserInfo userInfo = (UserInfo)iterator.next();
                roles.add(getUserScriptable(userInfo, this));
            }
        } catch (Exception e) {
            RuntimeException err = Context.reportRuntimeError("getAllUsers(...) Error: " + e.getMessage());
            err.initCause(e);
            throw err;
        }
        return JSHelper.collectionToJSArray(roles, this);
    }
    
    /**
     * @param pgName Name of participant group to find and return.
     * @return The participant group with the given name or null if it can't be found.
     * @throws AlraNoException
     */
    public ParticipantGroupScriptable jsFunction_findParticipantGroupByName(String pgName) throws AlraNoException
    {
    	// Name lookup searches only the root versioning context, unlike
    	// jsFunction_findParticipantGroupByID, which tries the current context first.
    	ParticipantGroupScriptable pgScriptable = Utilities.getParticipantGroupByName(pgName, JSExecutionContext.ThreadExecutionContext.getThreadRootVersioningContext());
    	// Only a found group is initialised for the script; a null result goes back to the script
    	// as null.
    	if (pgScriptable != null)
    		JSHelper.initJSObject(pgScriptable, this);
    	return pgScriptable;
    }

    /**
     * @param id Id of participant group to find and return.
     * @return The participant group with the given Id or null if it can't be found.
     * @throws AlraNoException
     */
    public ParticipantGroupScriptable jsFunction_findParticipantGroupByID(String id) throws AlraNoException
    {
    	ID<POType.Participant> pgId = ID.fromExternalString(id);
    	VersioningContext context = JSExecutionContext.ThreadExecutionContext.getThreadCurrentVersioningContext();
    	Reference<POType.Participant> pgRef = ReferenceHelper.breadthFirstIdSearch(context, pgId);
    	// The lookup starts in the current versioning context and repeats in the root only when
    	// nothing was found and the current context is not the root. The context variable is
    	// reassigned so that the scriptable built below is bound to whichever context found the
    	// reference.
    	if (pgRef == null && !context.equals(JSExecutionContext.ThreadExecutionContext.getThreadRootVersioningContext()))
    	{
    		// try to get the pg reference using the root context because it might not be in our subversion
        	context = JSExecutionContext.ThreadExecutionContext.getThreadRootVersioningContext();
        	pgRef = ReferenceHelper.breadthFirstIdSearch(context, pgId);
    	}
    	
    	if (pgRef == null)
    		return null;
    
    	ParticipantGroupScriptable pgScriptable = new ParticipantGroupScriptable(context, pgRef);
    	JSHelper.initJSObject(pgScriptable, this);
    	return pgScriptable;
    }
    
    /**
     * Retrieves all the participant groups.
     * @return array with <code>ParticipantGroupScriptable</code> objects
     */
    public NativeArray jsFunction_getAllParticipantGroups() throws AlraNoException
    {
    	VersioningContext rootVersioningContext = JSExecutionContext.ThreadExecutionContext.getThreadRootVersioningContext();
    	List<ParticipantGroup> pgs = ParticipantGroupsDelegateFactory.getInstance().newInstance().listParticipantGroups(rootVersioningContext);
    	List<ParticipantGroupScriptable> pgScriptableList = new ArrayList<ParticipantGroupScriptable>(pgs.size());
    	for (ParticipantGroup pg : pgs)
    	{
        	// Each listed group is resolved to a reference in the root context, and its scriptable
        	// is bound to that same context.
        	Reference<POType.Participant> pgRef = ReferenceHelper.breadthFirstIdSearch(rootVersioningContext, pg.getParticipantId());
        	ParticipantGroupScriptable pgScriptable = new ParticipantGroupScriptable(rootVersioningContext, pgRef);
        	JSHelper.initJSObject(pgScriptable, this);
        	pgScriptableList.add(pgScriptable);
    	}
    	return JSHelper.collectionToJSArray(pgScriptableList, this);
    }
}
