package com.alvilin.core.config.server;

/**
 * Provides runtime configuration queries.
 *
 */
public class RuntimeConfig
{

   /**
    * Every field holds query text exactly as configured. Unlike the artifact reader config, no
    * placeholder substitution happens here. An unset query reads as null.
    */
   private String findInstalledSnapshotsQuery;

   private String findSpecificInstalledSnapshotQuery;

   private String findBranchTipQuery;

   private String selectExposedItems;
   
   private String selectTipExposedItems;

   private String selectEventSubscriptions;

   private String selectTipEventSubscriptions;

   private String findFavorites;

   /**
    * Despite the Enabled suffix, this holds a query string, like webServiceFavoriteEnabled below.
    */
   private String ucaFavoriteEnabled;

   private String webServiceFavoriteEnabled;

   /**
    * The field name starts with "get", so the bean accessors become getGetGroupParticipants and
    * setGetGroupParticipants. Renaming the field or accessors changes the property name.
    */
   private String getGroupParticipants;

   /**
    * The accessors for this field end in Query, so the bean property name is
    * getActiveSubscriptionsForEcmEventQuery, not the field name.
    */
   private String getActiveSubscriptionsForEcmEvent;

   /**
    * The accessors are getGetSnapshotAndServerForEventSubscription and
    * setGetSnapshotAndServerForEventSubscription, following the field name with its leading "get".
    */
   private String getSnapshotAndServerForEventSubscription;

   private String selectActiveBpdInstanceMeasures;

   private String mergeMeasureIntoBpdInstanceMeasures;

   private String findFavoritesForExternalDocStartEvent;

   /**
    * Get the query to find the installed snapshots.
    *
    * @return findInstalledSnapshotsQuery the query to find the installed snapshots
    */
   public String getFindInstalledSnapshotsQuery()
   {
      return findInstalledSnapshotsQuery;
   }

   /**
    * Sets the query to find the installed snapshots.
    *
    * @param findInstalledSnapshotsQuery the query to find the installed snapshots
    */
   public void setFindInstalledSnapshotsQuery(String findInstalledSnapshotsQuery)
   {
      this.findInstalledSnapshotsQuery = findInstalledSnapshotsQuery;
   }

   /**
    * Get the query to find a specific installed snapshot.
    *
    * @return findSpecificInstalledSnapshotQuery the query to find a specific installed snapshot
    */
   public String getFindSpecificInstalledSnapshotQuery()
   {
      return findSpecificInstalledSnapshotQuery;
   }

   /**
    * Set the query to find a specific installed snapshot.
    *
    * @param findSpecificInstalledSnapshotQuery the query to find a specific installed snapshot
    */
   public void setFindSpecificInstalledSnapshotQuery(String findSpecificInstalledSnapshotQuery)
   {
      this.findSpecificInstalledSnapshotQuery = findSpecificInstalledSnapshotQuery;
   }

   /**
    * Gets the query to select ExposedItems for a Snapshot
    *
    * @return selectExposedItems the query to select ExposedItems for a Snapshot
    */
   public String getSelectExposedItems()
   {
      return selectExposedItems;
   }

   /**
    * Sets the query to select ExposedItems for a Snapshot
    *
    * @param selectExposedItems the query to select ExposedItems for a Snapshot
    */
   public void setSelectExposedItems(String selectExposedItems)
   {
      this.selectExposedItems = selectExposedItems;
   }

   
   /**
    * Get the query to find favorites
    * 
    * @return findFavorites the query to find favorites
    */
   public String getFindFavorites()
   {
      return findFavorites;
   }

   /**
    * Set the query to find favorites
    * 
    * @param findFavorites the query to find favorites
    */
   public void setFindFavorites(String findFavorites)
   {
      this.findFavorites = findFavorites;
   }

   /**
    * Get the query to find a UCA favorite.
    * @return
    */
   public String getUcaFavoriteEnabled()
   {
      return ucaFavoriteEnabled;
   }

   /**
    * Set the query to find a UCA favorite.
    * @param ucaFavoriteEnabled
    */
   public void setUcaFavoriteEnabled(String ucaFavoriteEnabled)
   {
      this.ucaFavoriteEnabled = ucaFavoriteEnabled;
   }

   /**
    * Get the query to find a web service favorite.
    * @return
    */
   public String getWebServiceFavoriteEnabled()
   {
      return webServiceFavoriteEnabled;
   }

   /**
    * Set the query to find a web service favorite.
    * @param webServiceFavoriteEnabled
    */
   public void setWebServiceFavoriteEnabled(String webServiceFavoriteEnabled)
   {
      this.webServiceFavoriteEnabled = webServiceFavoriteEnabled;
   }

   /**
    * Gets the query to find GroupParticipants
    * 
    * @return
    */
   public String getGetGroupParticipants()
   {
      return getGroupParticipants;
   }

   /**
    * Sets the query to find GroupParticipants
    * 
    * @param getGroupParticipants
    */
   public void setGetGroupParticipants(String getGroupParticipants)
   {
      this.getGroupParticipants = getGroupParticipants;
   }


   /**
    * Gets the query to select ExposedItems at Tip of Branch
    *
    * @return selectTipExposedItems the query to select ExposedItems at Tip of Branch
    */
   public String getSelectTipExposedItems()
   {
      return selectTipExposedItems;
   }

   /**
    * Sets the query to select ExposedItems at Tip of Branch
    *
    * @param selectTipExposedItems the query to select ExposedItems at Tip of Branch
    */
   public void setSelectTipExposedItems(String selectTipExposedItems)
   {
      this.selectTipExposedItems = selectTipExposedItems;
   }

   /**
    * Get the query to find the specific branch tip snapshot.
    *
    * @return findBranchTipQuery the query to find the specific branch tip
    */
   public String getFindBranchTipQuery()
   {
      return findBranchTipQuery;
   }

   /**
    * Sets the query to find the specific branch tip snapshot.
    *
    * @param findBranchTipQuery the query to find the specific branch tip
    */
   public void setFindBranchTipQuery(String findBranchTipQuery)
   {
      this.findBranchTipQuery = findBranchTipQuery;
   }

   /**
    * Gets the query to find active subscriptions for an ECMEvent
    *
    * @return getActiveSubscriptionsForEcmEvent the query to find active subscriptions for an ECMEvent
    */
   public String getGetActiveSubscriptionsForEcmEventQuery()
   {
      return getActiveSubscriptionsForEcmEvent;
   }

   /**
    * Sets the query to find active subscriptions for an ECMEvent
    *
    * @param getActiveSubscriptionsForEcmEventQuery the query to find active subscriptions for an ECMEvent
    */
   public void setGetActiveSubscriptionsForEcmEventQuery(String getActiveSubscriptionsForEcmEventQuery)
   {
      this.getActiveSubscriptionsForEcmEvent = getActiveSubscriptionsForEcmEventQuery;
   }

   /**
    * Gets the query to find a subscription's parentSnapshot and parentServer
    *
    * @return getSnapshotAndServerForEventSubscription
    */ 
   public String getGetSnapshotAndServerForEventSubscription() { 
      return getSnapshotAndServerForEventSubscription; 
   } 
 
   /** 
    * Sets the query to find a subscription's parentSnapshot and parentServer
    *  
    * @param getSnapshotAndServerForEventSubscription
    */ 
   public void setGetSnapshotAndServerForEventSubscription(String getSnapshotAndServerForEventSubscription) { 
      this.getSnapshotAndServerForEventSubscription = getSnapshotAndServerForEventSubscription; 
   } 

   /**
    * Sets the query to select all Event Subscriptions at a snapshot
    *
    * @param selectQuery the query to select all Event Subscriptions at a snapshot
    */
   public void setSelectEventSubscriptions(String selectQuery)
   {
      this.selectEventSubscriptions = selectQuery;
   }

   /**
    * Gets the query to select all Event Subscriptions at a snapshot
    *
    * @return selectEventSubscriptions the query to select all Event Subscriptions at a snapshot
    */
   public String getSelectEventSubscriptions()
   {
      return selectEventSubscriptions;
   }

   /**
    * Set the query to get all event subscriptions for the tip snapshot.
    *
    * @param selectQuery the query to get all event subscriptions for the tip snapshot
    */
   public void setSelectTipEventSubscriptions(String selectQuery)
   {
      this.selectTipEventSubscriptions = selectQuery;
   }

   /**
    * Gets the query to select all Event Subscriptions for the tip snapshot
    *
    * @return selectTipEventSubscriptions the query to get all event subscriptions for the tip snapshot
    */
   public String getSelectTipEventSubscriptions()
   {
      return selectTipEventSubscriptions;
   }

   /**
    * Set the query for selecting Active Bpd Instance Measures
    *
    * @param selectQuery
    */
   public void setSelectActiveBpdInstanceMeasures(String selectQuery)
   {
      this.selectActiveBpdInstanceMeasures = selectQuery;
   }

   /**
    * Get the query for selecting Active Bpd Instance Measures
    *
    * @return
    */
   public String getSelectActiveBpdInstanceMeasures()
   {
      return selectActiveBpdInstanceMeasures;
   }

   /**
    * Set the query for merging measure data into the Bpd Instance Measures
    *
    * @param mergeQuery
    */
   public void setMergeMeasureIntoBpdInstanceMeasures(String mergeQuery)
   {
      this.mergeMeasureIntoBpdInstanceMeasures = mergeQuery;
   }

   /**
    * Get the query for merging measure data into the Bpd Instance Measures
    *
    * @return
    */
   public String getMergeMeasureIntoBpdInstanceMeasures()
   {
      return this.mergeMeasureIntoBpdInstanceMeasures;
   }

   /**
    * Return query, which retrieves all favorites for external doc start event.
    */
   public String getFindFavoritesForExternalDocStartEvent()
   {
      return findFavoritesForExternalDocStartEvent;
   }

   /**
    * Set the query string to find favorites for external doc start event.
    * For more info see {@link #getFindFavoritesForExternalDocStartEvent()}
    */
   public void setFindFavoritesForExternalDocStartEvent(String findFavoritesForExternalDocStartEvent)
   {
      // Stored as given; the getter returns the same value unchanged.
      this.findFavoritesForExternalDocStartEvent = findFavoritesForExternalDocStartEvent;
   }
}
