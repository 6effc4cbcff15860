/*
 * Plain holder of eleven string templates for instance inspection: count and total queries,
 * security, user and three numbered search filters, three instance-detail queries named by their
 * sort, and one for getting an instance id. Every getter returns exactly the stored string and
 * every setter replaces it with no validation, so null or empty templates reach callers unchanged.
 * Nothing in the class builds, combines or checks these strings.
 */
package com.alvilin.core.config.server;

public class WebInspectorQueryTemplates {
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016."; //$NON-NLS-1$

   /**
    * The count and total queries are separate slots, so callers can run either one on its own.
    */
   private String instanceCountQuery;
   private String instanceTotalQuery;
   private String securityFilter;
   private String userFilter;
   /**
    * The three numbered search filters are independent slots; nothing here relates, orders or
    * requires them.
    */
   private String searchFilter1;
   private String searchFilter2;
   private String searchFilter3;
   /**
    * The three detail-query fields differ only by the sort they are named for; choosing among them
    * is left to callers.
    */
   private String instanceDetailsQuerySortedByLastModifiedDatetime;
   private String instanceDetailsQuerySortedBySeverity;
   private String instanceDetailsQueryGenericSort;
   /**
    * Kept apart from the detail queries, so it can be set or read without touching the sort
    * variants.
    */
   private String instanceDetailsGetInstanceid;
   
   public String getInstanceCountQuery() {
      return instanceCountQuery;
   }
   public void setInstanceCountQuery(String instanceCountQuery) {
      this.instanceCountQuery = instanceCountQuery;
   }
   public String getInstanceTotalQuery() {
      return instanceTotalQuery;
   }
   public void setInstanceTotalQuery(String instanceTotalQuery) {
      this.instanceTotalQuery = instanceTotalQuery;
   }
   public String getSecurityFilter() {
      return securityFilter;
   }
   public void setSecurityFilter(String securityFilter) {
      this.securityFilter = securityFilter;
   }
   
   public String getUserFilter() {
      return userFilter;
   }
   public void setUserFilter(String userFilter) {
      this.userFilter = userFilter;
   } 
   
   public String getSearchFilter1() {
      return searchFilter1;
   }
   public void setSearchFilter1(String searchFilter1) {
      this.searchFilter1 = searchFilter1;
   } 
   public String getSearchFilter2() {
      return searchFilter2;
   }
   public void setSearchFilter2(String searchFilter2) {
      this.searchFilter2 = searchFilter2;
   } 
   public String getSearchFilter3() {
      return searchFilter3;
   }
   public void setSearchFilter3(String searchFilter3) {
      this.searchFilter3 = searchFilter3;
   }
   public String getInstanceDetailsQuerySortedByLastModifiedDatetime() {
      return instanceDetailsQuerySortedByLastModifiedDatetime;
   }
   /**
    * Like the other setters, this stores the argument directly, so passing null clears the
    * template.
    */
   public void setInstanceDetailsQuerySortedByLastModifiedDatetime(
         String instanceDetailsQuerySortedByLastModifiedDatetime) {
      this.instanceDetailsQuerySortedByLastModifiedDatetime = instanceDetailsQuerySortedByLastModifiedDatetime;
   }
   public String getInstanceDetailsQuerySortedBySeverity() {
      return instanceDetailsQuerySortedBySeverity;
   }
   public void setInstanceDetailsQuerySortedBySeverity(
         String instanceDetailsQuerySortedBySeverity) {
      this.instanceDetailsQuerySortedBySeverity = instanceDetailsQuerySortedBySeverity;
   }
   
   public String getInstanceDetailsGetInstanceid() {
      return instanceDetailsGetInstanceid;
   }
   
   public void setInstanceDetailsGetInstanceid(String instanceDetailsGetInstanceid) {
      this.instanceDetailsGetInstanceid = instanceDetailsGetInstanceid;
   }
   
   /**
    * Returns the stored generic-sort template, or null if it has not been set.
    */
   public String getInstanceDetailsQueryGenericSort() {
      return instanceDetailsQueryGenericSort ;
   }
   
   public void setInstanceDetailsQueryGenericSort(String instanceDetailsQueryGenericSort) {
      this.instanceDetailsQueryGenericSort = instanceDetailsQueryGenericSort;
   }
   
}
