/*
 * Holds the settings a SCIM client uses to reach a user and group directory: the server address,
 * an auth alias, an SSL config name, timeouts, and the attribute and result-key names used to
 * build queries and read responses. Every value except the host and port is a plain field with a
 * default set at construction, which setters overwrite. The host and port start empty and are
 * resolved on first read through ConfigurationSpi.resolveVariable, using the variable names held
 * in variable_umsServerHostname and variable_umsServerPort, then cached in their fields. Because
 * toString reads the fields directly, it shows null and 0 for host and port until their getters
 * have run.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.io.Serializable;

public class ScimOptionsConfig implements Serializable
{
   /**
    * Fixed stream version; if it changes, instances serialized under the old value can no longer
    * be deserialized into this class.
    */
   private static final long serialVersionUID = -2994454563929720255L;
   public static final String COPYRIGHT = "\n\n Copyright Example Corporation 2018.\n\n";

   private String scimUserAuthAliasName = "SCIM-client-auth-alias";

   /**
    * Left null until set or until getScimServerHostName resolves it; null and the empty string are
    * both treated as unset.
    */
   private String scimServerHostName;

   /**
    * Zero means unset: getScimServerPort resolves the port whenever it reads 0, so a port of 0 can
    * never be kept as a real value.
    */
   private int scimServerPort;

   /**
    * Null by default, and no getter substitutes a value, so callers see null when no SSL config
    * was set.
    */
   private String scimClientSslConfig = null;

   /**
    * The fields from here to commonNameSearchAttribute hold attribute or key names, not values;
    * each default is the name used when no other is configured, and each getter returns its field
    * unchanged.
    */
   private String userSearchAttribute = "principalName";

   private String userNameIdentifier = "userName";

   private String userUniquenameIdentifier = "id";

   private String userDisplaynameQueryAttr = "name";

   private String userDisplaynameResultAttr = "formatted";

   private String roleSearchAttribute = "displayName";

   private String roleNameIdentifier = "name";

   private String roleUniquenameIdentifier = "id";

   /**
    * roleMembershipQueryAttr and roleMembershipResultAttr both default to groups but are separate
    * fields, so changing one leaves the other as it was.
    */
   private String roleMembershipQueryAttr = "groups";

   private String roleMembershipResultAttr = "groups";

   private String roleMembershipNameResultAttr = "display";

   private String roleMembershipIdResultAttr = "value";

   private String roleUserMemberIdResultAttr = "value";

   /**
    * The defaults totalResults and Resources match the keys a SCIM list response uses for the hit
    * count and for the array of returned entries.
    */
   private String totalResultsIdentifier = "totalResults";

   private String roleMembersResultAttr = "members";

   private String resourcesResultAttr = "Resources";

   private String roleDisplayNameIdentifier = "displayName";

   private String typeResultAttribute = "type";

   private String commonNameSearchAttribute = "cn";
   
   private boolean disableCnCheck = false;
   
   /**
    * Both timeouts default to 360000 in whatever unit the consuming client applies; they are plain
    * ints with no range check, so zero or negative values pass through.
    */
   private int scimClientTimeout = 360000;
   
   private int scimClientReceiveTimeout = 360000;
   
   /**
    * Both default to null and stay null unless a setter runs; neither getter falls back to another
    * field.
    */
   private String groupUserMemberProp = null;
   private String groupMemberProp = null;
   /**
    * Names of the configuration variables to resolve, not the host and port themselves; they have
    * no setters, so only these defaults are ever looked up.
    */
   private String variable_umsServerHostname = "ums_hostname";
   private String variable_umsServerPort = "ums_port";

   public String getScimUserAuthAliasName()
   {
      return scimUserAuthAliasName;
   }

   
   public void setScimUserAuthAliasName(String scimUserAuthAliasName)
   {
      this.scimUserAuthAliasName = scimUserAuthAliasName;
   }

   
   public String getScimServerHostName()
   {
      // Returns the stored host when it is non-null and non-empty; otherwise resolves the host
      // variable and stores the result, so the lookup runs once per instance as long as it yields
      // a non-empty name.
      if((scimServerHostName != null) && (!scimServerHostName .isEmpty()))
    	  return scimServerHostName;
      // The resolved value is written back into the field, so a later toString or serialization
      // carries it; if resolution gives null or an empty string, the next call tries again.
      scimServerHostName = ConfigurationSpi.resolveVariable(variable_umsServerHostname);
      return scimServerHostName;
   }

   
   /**
    * Storing null or an empty string here makes the next getScimServerHostName call resolve the
    * variable again instead of returning the stored value.
    */
   public void setScimServerHostName(String scimServerHostName)
   {
      this.scimServerHostName = scimServerHostName;
   }

   
   public int getScimServerPort()
   {
      // A port set through setScimServerPort, or cached by an earlier call, is returned without
      // any lookup.
      if(scimServerPort != 0)
    	  return scimServerPort;
      // Integer.parseInt throws NumberFormatException when the resolved value is null or not a
      // decimal number: a variable resolving to 9443 gives 9443, but one resolving to an empty
      // string throws.
      scimServerPort = Integer.parseInt(ConfigurationSpi.resolveVariable(variable_umsServerPort));
	  return scimServerPort;
   }

   
   /**
    * Setting 0 clears the port, so the next getScimServerPort call resolves it from configuration
    * again.
    */
   public void setScimServerPort(int scimServerPort)
   {
      this.scimServerPort = scimServerPort;
   }

   
   public String getScimClientSslConfig()
   {
      return scimClientSslConfig;
   }

   
   public void setScimClientSslConfig(String scimClientSslConfig)
   {
      this.scimClientSslConfig = scimClientSslConfig;
   }

   
   public String getUserSearchAttribute()
   {
      return userSearchAttribute;
   }

   
   public void setUserSearchAttribute(String userSearchAttribute)
   {
      this.userSearchAttribute = userSearchAttribute;
   }

   
   public String getUserNameIdentifier()
   {
      return userNameIdentifier;
   }

   
   public void setUserNameIdentifier(String userNameIdentifier)
   {
      this.userNameIdentifier = userNameIdentifier;
   }

   
   public String getUserUniquenameIdentifier()
   {
      return userUniquenameIdentifier;
   }

   
   public void setUserUniquenameIdentifier(String userUniquenameIdentifier)
   {
      this.userUniquenameIdentifier = userUniquenameIdentifier;
   }

   
   public String getUserDisplaynameQueryAttr()
   {
      return userDisplaynameQueryAttr;
   }

   
   public void setUserDisplaynameQueryAttr(String userDisplaynameQueryAttr)
   {
      this.userDisplaynameQueryAttr = userDisplaynameQueryAttr;
   }

   
   public String getUserDisplaynameResultAttr()
   {
      return userDisplaynameResultAttr;
   }

   
   public void setUserDisplaynameResultAttr(String userDisplaynameResultAttr)
   {
      this.userDisplaynameResultAttr = userDisplaynameResultAttr;
   }

   
   public String getRoleSearchAttribute()
   {
      return roleSearchAttribute;
   }

   
   public void setRoleSearchAttribute(String roleSearchAttribute)
   {
      this.roleSearchAttribute = roleSearchAttribute;
   }

   
   public String getRoleNameIdentifier()
   {
      return roleNameIdentifier;
   }

   
   public void setRoleNameIdentifier(String roleNameIdentifier)
   {
      this.roleNameIdentifier = roleNameIdentifier;
   }

   
   public String getRoleUniquenameIdentifier()
   {
      return roleUniquenameIdentifier;
   }

   
   public void setRoleUniquenameIdentifier(String roleUniquenameIdentifier)
   {
      this.roleUniquenameIdentifier = roleUniquenameIdentifier;
   }

   
   /**
    * Reads roleMembershipResultAttr; this accessor pair is the only way to read or change that
    * field, since no getRoleMembershipResultAttr or setRoleMembershipResultAttr exists.
    */
   public String getRoleMembershipIdentifier()
   {
      return roleMembershipResultAttr;
   }

   
   public void setRoleMembershipIdentifier(String roleMembershipIdentifier)
   {
      this.roleMembershipResultAttr = roleMembershipIdentifier;
   }

   
   public String getRoleMembershipNameResultAttr()
   {
      return roleMembershipNameResultAttr;
   }


   
   public void setRoleMembershipNameResultAttr(String roleMembershipNameResultAttr)
   {
      this.roleMembershipNameResultAttr = roleMembershipNameResultAttr;
   }


   
   public String getRoleMembershipIdResultAttr()
   {
      return roleMembershipIdResultAttr;
   }


   
   public void setRoleMembershipIdResultAttr(String roleMembershipIdResultAttr)
   {
      this.roleMembershipIdResultAttr = roleMembershipIdResultAttr;
   }


   
   public String getRoleMembershipQueryAttr()
   {
      return roleMembershipQueryAttr;
   }

   
   public void setRoleMembershipQueryAttr(String roleMembershipQueryAttr)
   {
      this.roleMembershipQueryAttr = roleMembershipQueryAttr;
   }

   
   public String getTotalResultsIdentifier()
   {
      return totalResultsIdentifier;
   }

   
   public void setTotalResultsIdentifier(String totalResultsIdentifier)
   {
      this.totalResultsIdentifier = totalResultsIdentifier;
   }

   
   public String getRoleMembersResultAttr()
   {
      return roleMembersResultAttr;
   }

   
   public void setRoleMembersResultAttr(String roleMembersResultAttr)
   {
      this.roleMembersResultAttr = roleMembersResultAttr;
   }

   
   public String getRoleUserMemberIdResultAttr()
   {
      return roleUserMemberIdResultAttr;
   }

   
   public void setRoleUserMemberIdResultAttr(String roleUserMemberIdResultAttr)
   {
      this.roleUserMemberIdResultAttr = roleUserMemberIdResultAttr;
   }

   
   public String getResourcesResultAttr()
   {
      return resourcesResultAttr;
   }

   
   public void setResourcesResultAttr(String resourcesResultAttr)
   {
      this.resourcesResultAttr = resourcesResultAttr;
   }

   
   public String getRoleDisplayNameIdentifier()
   {
      return roleDisplayNameIdentifier;
   }

   
   public void setRoleDisplayNameIdentifier(String roleDisplayNameIdentifier)
   {
      this.roleDisplayNameIdentifier = roleDisplayNameIdentifier;
   }

   
   /**
    * Reads and writes typeResultAttribute, though the accessor names spell the property
    * typeResultAttribte; anything binding to this setting by accessor name must use that spelling.
    */
   public String getTypeResultAttribte()
   {
      return typeResultAttribute;
   }

   
   public void setTypeResultAttribte(String typeResultAttribute)
   {
      this.typeResultAttribute = typeResultAttribute;
   }

   
   public String getCommonNameSearchAttribute()
   {
      return commonNameSearchAttribute;
   }

   
   public void setCommonNameSearchAttribute(String commonNameSearchAttribute)
   {
      this.commonNameSearchAttribute = commonNameSearchAttribute;
   }

   
   public int getScimClientTimeout()
   {
      return scimClientTimeout;
   }

   
   public void setScimClientTimeout(int scimClientTimeout)
   {
      this.scimClientTimeout = scimClientTimeout;
   }

   
   public int getScimClientReceiveTimeout()
   {
      return scimClientReceiveTimeout;
   }

   
   public void setScimClientReceiveTimeout(int scimClientReceiveTimeout)
   {
      this.scimClientReceiveTimeout = scimClientReceiveTimeout;
   }

   
   public boolean isDisableCnCheck()
   {
      return disableCnCheck;
   }

   
   public void setDisableCnCheck(boolean disableCnCheck)
   {
      this.disableCnCheck = disableCnCheck;
   }

   
   public String getGroupUserMemberProp()
   {
      return groupUserMemberProp;
   }

   
   public void setGroupUserMemberProp(String groupUserMemberProp)
   {
      this.groupUserMemberProp = groupUserMemberProp;
   }

   
   public String getGroupMemberProp()
   {
      return groupMemberProp;
   }

   
   public void setGroupMemberProp(String groupMemberProp)
   {
      this.groupMemberProp = groupMemberProp;
   }

   @Override
   public String toString()
   {
      // Concatenates every field, including the two variable names; host and port come from the
      // fields, not the getters, so calling toString never triggers a configuration lookup.
      return "ScimOptionsConfig [scimUserAuthAliasName=" + scimUserAuthAliasName + ", scimServerHostName=" + scimServerHostName + ", scimServerPort="
            + scimServerPort + ", scimClientSslConfig=" + scimClientSslConfig + ", userSearchAttribute=" + userSearchAttribute + ", userNameIdentifier="
            + userNameIdentifier + ", userUniquenameIdentifier=" + userUniquenameIdentifier + ", userDisplaynameQueryAttr=" + userDisplaynameQueryAttr
            + ", userDisplaynameResultAttr=" + userDisplaynameResultAttr + ", roleSearchAttribute=" + roleSearchAttribute + ", roleNameIdentifier="
            + roleNameIdentifier + ", roleUniquenameIdentifier=" + roleUniquenameIdentifier + ", roleMembershipQueryAttr=" + roleMembershipQueryAttr
            + ", roleMembershipResultAttr=" + roleMembershipResultAttr + ", roleMembershipNameResultAttr=" + roleMembershipNameResultAttr
            + ", roleMembershipIdResultAttr=" + roleMembershipIdResultAttr + ", roleUserMemberIdResultAttr=" + roleUserMemberIdResultAttr
            + ", totalResultsIdentifier=" + totalResultsIdentifier + ", roleMembersResultAttr=" + roleMembersResultAttr + ", resourcesResultAttr="
            + resourcesResultAttr + ", roleDisplayNameIdentifier=" + roleDisplayNameIdentifier + ", typeResultAttribute=" + typeResultAttribute
            + ", commonNameSearchAttribute=" + commonNameSearchAttribute + ", disableCnCheck=" + disableCnCheck + ", scimClientTimeout=" + scimClientTimeout
            + ", scimClientReceiveTimeout=" + scimClientReceiveTimeout + ", groupUserMemberProp=" + groupUserMemberProp + ", groupMemberProp="
            + groupMemberProp + ", variable_umsServerHostname=" + variable_umsServerHostname + ", variable_umsServerPort=" + variable_umsServerPort + "]";
   }
}
