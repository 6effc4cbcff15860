/*
 * Groups the security settings shared across the server: the client login, access controller
 * manager, name transformer, manager class, the LDAP, VMM, SCIM and OAuth option objects, and
 * switches for user and group membership handling. Most members are plain fields read and written
 * through getters and setters. Three getters write state on first read: getSecurityNameTransformer
 * fetches and caches the transformer from ConfigurationSpi, getLdapOptions creates an empty
 * LdapOptionsConfig, and isWarnOfMembershipReferringToMissingGroup fills in true.
 * preloadWCCMProperties runs the first two ahead of time and then asks the LDAP options to preload
 * their own properties.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.io.Serializable;

/**
 * A class for access to the security configuration information.
 * 
 */
public class SecurityCommonConfig implements Serializable
{
   private static final long serialVersionUID = 1L;

   public static final String COPYRIGHT = "\n\n Copyright Example Corporation 2002, 2018.\n\n";

   private String clientLogin;
   
   private AccessControllerManagerConfig accessControllerManager;
   
   /**
    * Null until first resolved by getSecurityNameTransformer; there is no setter, so that lookup
    * is the only way it gets a value.
    */
   private String securityNameTransformer;
   
   private String managerClass;
   
   /**
    * Null until set or until getLdapOptions creates a default instance; storing null here is
    * undone by the next getLdapOptions call.
    */
   private LdapOptionsConfig ldapOptions;
   
   private VmmOptionsConfig vmmOptions;
   
   /**
    * The SCIM and OAuth options start as fresh instances, but their getters do no null check, so
    * after a setter stores null the getters return null.
    */
   @DefaultValueSafe
   private ScimOptionsConfig scimOptions = new ScimOptionsConfig();

   @DefaultValueSafe
   private OauthOptionsConfig oauthOptions = new OauthOptionsConfig();

   /**
    * Among the primitive boolean switches, only this one and markGroupInactiveAsNeededInStartUp
    * default to true; the rest default to false.
    */
   @DefaultValueSafe
   private boolean updateUserIgnoringTrailingBlanks = true;
   
   @DefaultValueSafe
   private boolean optimizeGroupMembershipLookups = false;
   
   @DefaultValueSafe
   private boolean excludeMembershipInfoFromUserInfoRestApis = false;
   
   /**
    * Boxed so that null can mean not configured; isWarnOfMembershipReferringToMissingGroup turns
    * null into true, and the setter's primitive parameter means a set value is never null.
    */
   @DefaultValueSafe
   private Boolean warnOfMembershipReferringToMissingGroup = null;
   
   /**
    * Defaults to 1 in whatever unit the consumer of this value applies; no range check is made
    * here.
    */
   @DefaultValueSafe
   private long userGroupMembershipSyncCacheExpiration = 1;
   
   @DefaultValueSafe
   private boolean markGroupInactiveAsNeededInStartUp = true;
   
   @DefaultValueSafe
   private boolean enforceSearchOnUserLegacyBehavior = false;
   
   @DefaultValueSafe
   private boolean enhanceGroupLockDuringMembershipUpdate = false;
   
   @DefaultValueSafe
   private boolean enforceReassignTaskLegacyAuthBehavior = false;



   /**
    * Get the name of the client login.
    * 
    * @return the client name
    */
   public String getClientLogin()
   {
      return this.clientLogin;
   }
   /**
    * The client login has no default and is returned as stored, null included; the same holds for
    * the manager class.
    */
   public void setClientLogin(String clientLogin)
   {
      this.clientLogin = clientLogin;
   }

   
   /**
    * Gets the name of the class that manages security (optional and by default null).
    * 
    * @return the class name
    */
   public String getManagerClass()
   {
      return this.managerClass;
   }

   public void setManagerClass(String managerClass)
   {
      this.managerClass = managerClass;
   }
   
   /**
    * Gets the name of the class that transforms user names in security domains,
    * resolved from the configuration on first use.
    * 
    * @return the class name
    */
   public String getSecurityNameTransformer()
   {
      // A non-null cached name is returned at once; if ConfigurationSpi returns null, the field
      // stays null and every later call repeats the lookup.
      if (securityNameTransformer != null)
         return securityNameTransformer;
      
      securityNameTransformer = ConfigurationSpi.getSecurityNameTransformer();
      return securityNameTransformer;
   }

   
   public AccessControllerManagerConfig getAccessControllerManager()
   {
      return this.accessControllerManager;
   }
   public void setAccessControllerManager(AccessControllerManagerConfig accessControllerManager)
   {
      this.accessControllerManager = accessControllerManager;
   }
   
   
   /**
    * Get the current LDAP options
    */
   public LdapOptionsConfig getLdapOptions()
   {
      // Creates an empty LdapOptionsConfig on first use so callers never see null; the same
      // instance is then returned until a setter replaces it.
      if (this.ldapOptions == null)
         this.ldapOptions = new LdapOptionsConfig();
      
      return this.ldapOptions;
   }
   public void setLdapOptions(LdapOptionsConfig ldapOptions)
   {
      this.ldapOptions = ldapOptions;
   }

   /**
    * Preload properties from the WCCM configuration.
    */
   public void preloadWCCMProperties()
   {
      // Preload the security name transformer
      getSecurityNameTransformer();
      
      // Preload parts of the LDAP configuration properties
      if (getLdapOptions() != null)
         getLdapOptions().preloadWCCMProperties();
   }
   
   /**
    * Unlike getLdapOptions, this getter creates nothing, so it returns null until setVmmOptions
    * runs.
    */
   public VmmOptionsConfig getVmmOptions()
   {
      return vmmOptions;
   }

   public void setVmmOptions(VmmOptionsConfig vmmOptions)
   {
      this.vmmOptions = vmmOptions;
   }
   
   public boolean isUpdateUserIgnoringTrailingBlanks()
   {
      return updateUserIgnoringTrailingBlanks;
   }
   
   public void setUpdateUserIgnoringTrailingBlanks(boolean updateUserIgnoringTrailingBlanks)
   {
      this.updateUserIgnoringTrailingBlanks = updateUserIgnoringTrailingBlanks;
   }

   public boolean isWarnOfMembershipReferringToMissingGroup()
   {
      // Null means no value was set; it is read as true and stored, so an instance that was never
      // explicitly configured warns by default.
      if (warnOfMembershipReferringToMissingGroup == null)
         warnOfMembershipReferringToMissingGroup = true;
         
      return warnOfMembershipReferringToMissingGroup;
   }

   public void setWarnOfMembershipReferringToMissingGroup(boolean warnOfMembershipReferringToMissingGroup)
   {
      this.warnOfMembershipReferringToMissingGroup = warnOfMembershipReferringToMissingGroup;
   }

   public boolean isOptimizeGroupMembershipLookups()
   {
      return optimizeGroupMembershipLookups;
   }

   public void setOptimizeGroupMembershipLookups(
         boolean optimizeGroupMemberhipLookups)
   {
      this.optimizeGroupMembershipLookups = optimizeGroupMemberhipLookups;
   }

   public boolean isExcludeMembershipInfoFromUserInfoRestApis()
   {
      return excludeMembershipInfoFromUserInfoRestApis;
   }

   public void setExcludeMembershipInfoFromUserInfoRestApis(
         boolean excludeMembershipInfoFromUserInfoRestApis)
   {
      this.excludeMembershipInfoFromUserInfoRestApis = excludeMembershipInfoFromUserInfoRestApis;
   }
   
   public long getUserGroupMembershipSyncCacheExpiration() {
      return userGroupMembershipSyncCacheExpiration;
   }
   
   public void setUserGroupMembershipSyncCacheExpiration(long userGroupMembershipSyncCacheExpiration) {
      this.userGroupMembershipSyncCacheExpiration = userGroupMembershipSyncCacheExpiration;
   }

   public boolean isMarkGroupInactiveAsNeededInStartUp() {
      return markGroupInactiveAsNeededInStartUp;
   }

   public void setMarkGroupInactiveAsNeededInStartUp(boolean markGroupInactiveAsNeededInStartUp) {
      this.markGroupInactiveAsNeededInStartUp = markGroupInactiveAsNeededInStartUp;
   }

   public boolean isEnforceSearchOnUserLegacyBehavior() {
      return enforceSearchOnUserLegacyBehavior;
   }
   
   public void setEnforceSearchOnUserLegacyBehavior(boolean enforceSearchOnUserLegacyBehavior) {
      this.enforceSearchOnUserLegacyBehavior = enforceSearchOnUserLegacyBehavior;
   }

   public boolean isEnhanceGroupLockDuringMembershipUpdate() {
      return enhanceGroupLockDuringMembershipUpdate;
   }

   public void setEnhanceGroupLockDuringMembershipUpdate(boolean enhanceGroupLockDuringMembershipUpdate) {
      this.enhanceGroupLockDuringMembershipUpdate = enhanceGroupLockDuringMembershipUpdate;
   }

   public boolean isEnforceReassignTaskLegacyAuthBehavior() {
      return enforceReassignTaskLegacyAuthBehavior;
   }
   
   public void setEnforceReassignTaskLegacyAuthBehavior(boolean enforceReassignTaskLegacyAuthBehavior) {
      this.enforceReassignTaskLegacyAuthBehavior = enforceReassignTaskLegacyAuthBehavior;
   }

   public ScimOptionsConfig getScimOptions()
   {
      return scimOptions;
   }

   public void setScimOptions(ScimOptionsConfig scimOptions)
   {
      this.scimOptions = scimOptions;
   }

   public OauthOptionsConfig getOauthOptions() {
      return oauthOptions;
   }
   
   public void setOauthOptions(OauthOptionsConfig oauthOptions) {
      this.oauthOptions = oauthOptions;
   }
}
