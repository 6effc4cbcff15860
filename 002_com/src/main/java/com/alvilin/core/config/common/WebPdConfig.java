/*
 * Holds a flat set of collaboration, caching, batching, timing and editor-limit settings with
 * plain getters and setters and no validation. Four fields start with a non-default value:
 * warningValidationEnabled is true, openEditorLimit is 10, editCachePendingChangesThreshhold is
 * 100 and restRequestTimeout is 45. All other fields start at Java's zero, false or null until
 * they are set.
 */
package com.alvilin.core.config.common;

import com.gartaro.annotation.serialization.DefaultValueSafe;

import java.io.Serializable;

public class WebPdConfig implements Serializable
{
   private static final long serialVersionUID = 1L;
   /**
    * False until set, and the class doesn't link it to collaborationMode.
    */
   private boolean collaborationEnabled;
   //By default, warning validation feature is enabled.
   @DefaultValueSafe
   private boolean warningValidationEnabled = true;
   /**
    * Both cache sizes start at 0, and setters take any int, including negative values.
    */
   private int assetListMaxCacheSize;
   private int artifactMaxCacheSize;
   private String collaborationMode;
   /**
    * Two separate batch column sizes are kept. This class stores both and doesn't choose between
    * them.
    */
   private int dbColumnSizeForBatch;
   private int oracleDbColumnSizeForBatch;
   /**
    * By JavaBeans naming, isDebug() reads a boolean property called debug, while setIsDebug writes
    * one called isDebug. Code that binds by property name sees these as two different names.
    */
   private boolean isDebug;
   /**
    * Units aren't fixed here, and the value defaults to 0.
    */
   private int waitSec;
   private int autosaveInterval;
   private String helpUrl;
   private int cometdTransportMaxInterval;
   /**
    * Defaults to 0, with no upper or lower limit enforced.
    */
   private int maxArtifactsPerTransactionForRepoSave;
   /**
    * Both intervals are long and default to 0. The class doesn't say what unit they use.
    */
   private long editCacheSchedulerInterval;
   private long poLockExpirationInterval;
   
   /**
    * The snapshot flag and the system flag are separate switches, and both start false.
    */
   private boolean enableBrowserCacheForSnapshot;
   @DefaultValueSafe
   private boolean enableBrowserCacheForSystem;
   
   @DefaultValueSafe
   private int openEditorLimit = 10;

   @DefaultValueSafe
   private int editCachePendingChangesThreshhold = 100;

   @DefaultValueSafe
   private int referenceManagerMaxModelCacheSize;
   
   @DefaultValueSafe
   private boolean enableCommandOptimization;
   
   @DefaultValueSafe
   private int restRequestTimeout = 45;

   public boolean isCollaborationEnabled()
   {
      return collaborationEnabled;
   }
   public void setCollaborationEnabled(boolean collaborationEnabled)
   {
      this.collaborationEnabled = collaborationEnabled;
   }
   public int getAssetListMaxCacheSize()
   {
      return assetListMaxCacheSize;
   }
   public void setAssetListMaxCacheSize(int assetListMaxCacheSize)
   {
      this.assetListMaxCacheSize = assetListMaxCacheSize;
   }
   public int getArtifactMaxCacheSize()
   {
      return artifactMaxCacheSize;
   }
   public void setArtifactMaxCacheSize(int artifactMaxCacheSize)
   {
      this.artifactMaxCacheSize = artifactMaxCacheSize;
   }
   public String getCollaborationMode()
   {
      return collaborationMode;
   }
   public void setCollaborationMode(String collaborationMode)
   {
      this.collaborationMode = collaborationMode;
   }
   public int getDbColumnSizeForBatch() {
      return dbColumnSizeForBatch;
   }
   public void setDbColumnSizeForBatch(int dbColumnSizeForBatch) {
      this.dbColumnSizeForBatch = dbColumnSizeForBatch;
   }
   public int getOracleDbColumnSizeForBatch() {
      return oracleDbColumnSizeForBatch;
   }
   public void setOracleDbColumnSizeForBatch(int oracleDbColumnSizeForBatch) {
      this.oracleDbColumnSizeForBatch = oracleDbColumnSizeForBatch;
   }
   public boolean isDebug() {
      return isDebug;
   }
   public void setIsDebug(boolean isDebug) {
      this.isDebug = isDebug;
   }
   public int getWaitSec() {
      return waitSec;
   }
   public void setWaitSec(int waitSec) {
      this.waitSec = waitSec;
   }
   public int getAutosaveInterval() {
      return autosaveInterval;
   }
   public void setAutosaveInterval(int autosaveInterval) {
      this.autosaveInterval = autosaveInterval;
   }
   public String getHelpUrl() {
      return helpUrl;
   }
   public void setHelpUrl(String helpUrl) {
      this.helpUrl = helpUrl;
   }
   public int getCometdTransportMaxInterval()
   {
      return cometdTransportMaxInterval;
   }
   public void setCometdTransportMaxInterval(int cometdTransportMaxInterval)
   {
      this.cometdTransportMaxInterval = cometdTransportMaxInterval;
   }
   public int getMaxArtifactsPerTransactionForRepoSave()
   {
      return maxArtifactsPerTransactionForRepoSave;
   }
   public void setMaxArtifactsPerTransactionForRepoSave(
         int maxArtifactsPerTransactionForRepoSave)
   {
      this.maxArtifactsPerTransactionForRepoSave = maxArtifactsPerTransactionForRepoSave;
   }
   public long getEditCacheSchedulerInterval()
   {
      return editCacheSchedulerInterval;
   }
   public void setEditCacheSchedulerInterval(long editCacheSchedulerInterval)
   {
      this.editCacheSchedulerInterval = editCacheSchedulerInterval;
   }
   public boolean isEnableBrowserCacheForSnapshot()
   {
      return enableBrowserCacheForSnapshot;
   }
   public void setEnableBrowserCacheForSnapshot(boolean enableBrowserCacheForSnapshot)
   {
      this.enableBrowserCacheForSnapshot = enableBrowserCacheForSnapshot;
   }
   public boolean isEnableBrowserCacheForSystem()
   {
      return enableBrowserCacheForSystem;
   }
   public void setEnableBrowserCacheForSystem(boolean enableBrowserCacheForSystem)
   {
      this.enableBrowserCacheForSystem = enableBrowserCacheForSystem;
   }
   
   public boolean isEnableCommandOptimization()
   {
      return enableCommandOptimization;
   }
   public void setEnableCommandOptimization(boolean enableCommandOptimization)
   {
      this.enableCommandOptimization = enableCommandOptimization;
   }
   /**
    * Returns the same field as isEnableCommandOptimization, so the is-form and the get-form of
    * this property always agree.
    */
   public boolean getEnableCommandOptimization()
   {
      return enableCommandOptimization;
   }
   public long getPoLockExpirationInterval()
   {
      return poLockExpirationInterval;
   }
   public void setPoLockExpirationInterval(long poLockExpirationInterval)
   {
      this.poLockExpirationInterval = poLockExpirationInterval;
   }
   public boolean isWarningValidationEnabled()
   {
      return warningValidationEnabled;
   }
   public void setWarningValidationEnabled(boolean warningValidationEnabled)
   {
      this.warningValidationEnabled = warningValidationEnabled;
   }
   public int getOpenEditorLimit() 
   {
      return openEditorLimit;
   }
   public void setOpenEditorLimit(int openEditorLimit) 
   {
      this.openEditorLimit = openEditorLimit;
   }
   

   public void setReferenceManagerMaxModelCacheSize(
           int referenceManagerMaxModelCacheSize)
   {
      this.referenceManagerMaxModelCacheSize = referenceManagerMaxModelCacheSize;
   }

   public int getReferenceManagerMaxModelCacheSize()
   {
      return referenceManagerMaxModelCacheSize;
   }

   public void setEditCachePendingChangesThreshhold(
           int editCachePendingChangesThreshhold)
   {
      this.editCachePendingChangesThreshhold = editCachePendingChangesThreshhold;
   }

   public int getEditCachePendingChangesThreshhold()
   {
      return editCachePendingChangesThreshhold;
   }

   public void setRestRequestTimeout(int restRequestTimeout)
   {
      this.restRequestTimeout = restRequestTimeout;
   }

   public int getRestRequestTimeout()
   {
      return restRequestTimeout;
   }
}
