/*
 * Holds default settings as plain properties: an integration flag, a server address with user name
 * and password, parent and workspace site names and templates, forum defaults, an invitation email
 * template, and arrays of site template and connection entries. Each setter stores its argument
 * unchanged, and each getter returns the stored value, except the password getter. The booleans
 * start false and every other property starts null until its setter runs. No checks or defaults
 * are applied here.
 */
package com.alvilin.core.config.office;

import java.io.Serializable;

public class SharepointConfig implements Serializable {
   private static final long serialVersionUID = 1L;

    private boolean defaultSharepointIntegrationEnabled;
    private String defaultSharepointUrl;
    private String defaultSharepointUserName;
    /**
     * Kept only in this field: its getter yields null whatever was stored, so the value cannot be
     * read back through the accessors.
     */
    private String defaultSharepointPassword;
    private boolean defaultParentSiteDisabled;
    private String defaultParentSiteName;
    private String defaultParentSiteTemplate;
    private String defaultWorkspaceSiteName;
    private String defaultWorkspaceSiteTemplate;
    private String defaultWorkspaceSiteDescription;
    private DiscussionInvitationEmailTemplateConfig discussionInvitationEmailTemplate;
    /**
     * Held by reference: getSiteTemplate returns the very array passed to setSiteTemplate, so
     * changing its elements changes this configuration.
     */
    private SiteTemplateConfig[] siteTemplate;
    private String defaultForumName;
    private String defaultForumThreadTitle;
    private String defaultForumMessage;
    private ConnectionConfig[] connectionConfig;
    
    /**
     * Returns the stored array itself, or null if setConnectionConfig was never called.
     */
    public ConnectionConfig[] getConnectionConfig() {
        return connectionConfig;
    }

    
    public void setConnectionConfig(ConnectionConfig[] connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    public boolean isDefaultParentSiteDisabled ()
    {
   	 return defaultParentSiteDisabled;
    }
    
    /**
     * The argument, whatever its parameter name, sets defaultParentSiteDisabled, which
     * isDefaultParentSiteDisabled returns.
     */
    public void setDefaultParentSiteDisabled (boolean defaultGroupingSiteDisabled)
    {
   	 this.defaultParentSiteDisabled = defaultGroupingSiteDisabled;
    }
    
    public void setDefaultForumThreadTitle (String defaultForumThreadTitle)
    {
   	 this.defaultForumThreadTitle = defaultForumThreadTitle;
    }
    
    public String getDefaultForumThreadTitle ()
    {
   	 return this.defaultForumThreadTitle;
    }

    public String getDefaultSharepointUserName() {
        return defaultSharepointUserName;
    }

    public void setDefaultSharepointUserName(String defaultSharepointUserName) {
        this.defaultSharepointUserName = defaultSharepointUserName;
    }

   /**
    * Because this returns null, code that copies settings by passing each getter's result to the
    * matching setter would pass null on for the password.
    */
   public String getDefaultSharepointPassword() {
       // The password is never returned.
       return null;
   }

   /**
    * Overwrites the stored password, and a null argument clears it; nothing in this class reads
    * the field back.
    */
   public void setDefaultSharepointPassword(String defaultSharepointPassword) {
      this.defaultSharepointPassword = defaultSharepointPassword;
  }

    public String getDefaultParentSiteName() {
        return defaultParentSiteName;
    }

    public void setDefaultParentSiteName(String defaultParentSiteName) {
        this.defaultParentSiteName = defaultParentSiteName;
    }

    public String getDefaultParentSiteTemplate() {
        return defaultParentSiteTemplate;
    }

    public void setDefaultParentSiteTemplate(String defaultParentSiteTemplate) {
        this.defaultParentSiteTemplate = defaultParentSiteTemplate;
    }







    public String getDefaultWorkspaceSiteDescription() {
        return defaultWorkspaceSiteDescription;
    }

    public void setDefaultWorkspaceSiteDescription(String defaultWorkspaceSiteDescription) {
        this.defaultWorkspaceSiteDescription = defaultWorkspaceSiteDescription;
    }

    public String getDefaultWorkspaceSiteName() {
        return defaultWorkspaceSiteName;
    }

    public void setDefaultWorkspaceSiteName(String defaultWorkspaceSiteName) {
        this.defaultWorkspaceSiteName = defaultWorkspaceSiteName;
    }

    public String getDefaultWorkspaceSiteTemplate() {
        return defaultWorkspaceSiteTemplate;
    }

    public void setDefaultWorkspaceSiteTemplate(String defaultWorkspaceSiteTemplate) {
        this.defaultWorkspaceSiteTemplate = defaultWorkspaceSiteTemplate;
    }
    
    public String getDefaultSharepointUrl() {
        return defaultSharepointUrl;
    }
    
    public void setDefaultSharepointUrl(String defaultSharepointUrl) {
        this.defaultSharepointUrl = defaultSharepointUrl;
    }
    
    /**
     * Returns false on a new instance, since the primitive field defaults to false until the
     * setter runs.
     */
    public boolean isDefaultSharepointIntegrationEnabled() {
        return defaultSharepointIntegrationEnabled;
    }
    
    public void setDefaultSharepointIntegrationEnabled(boolean defaultSharepointIntegrationEnabled) {
        this.defaultSharepointIntegrationEnabled = defaultSharepointIntegrationEnabled;
    }
    
    public SiteTemplateConfig[] getSiteTemplate() {
        return siteTemplate;
    }
    
    public void setSiteTemplate(SiteTemplateConfig[] siteTemplate) {
        this.siteTemplate = siteTemplate;
    }
    
    /**
     * Nested template object, null until setDiscussionInvitationEmailTemplate supplies one.
     */
    public DiscussionInvitationEmailTemplateConfig getDiscussionInvitationEmailTemplate() {
        return discussionInvitationEmailTemplate;
    }
    
    public void setDiscussionInvitationEmailTemplate(DiscussionInvitationEmailTemplateConfig discussionInvitationEmailTemplate) {
        this.discussionInvitationEmailTemplate = discussionInvitationEmailTemplate;
    }
    
    public String getDefaultForumName() {
        return defaultForumName;
    }
    
    public void setDefaultForumName(String defaultForumName) {
        this.defaultForumName = defaultForumName;
    }
    
    public String getDefaultForumMessage() {
        return defaultForumMessage;
    }
    
    public void setDefaultForumMessage(String defaultForumMessage) {
        this.defaultForumMessage = defaultForumMessage;
    }
}
