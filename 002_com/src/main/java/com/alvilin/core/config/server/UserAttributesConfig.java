/*
 * Plain holder of user-attribute settings: cache expiry and size limits, a slow-query threshold, a
 * query string, and a nested REST authorization object. It has no behaviour beyond getters,
 * setters and a toString that embeds the nested object's own toString.
 */
package com.alvilin.core.config.server;

public class UserAttributesConfig {

   public static final String COPYRIGHT =
      "\n\n(C) Copyright IBM Corporation 2011, 2014.\n\n"; //$NON-NLS-1$

   // cache settings for user attribute values
   private int cacheExpirationTime;
   private int cacheMaxSize;
   
   // threshold for queries considered slow
   private int queryPerformanceThreshold;
   
   // optional query to retrieve the user locale
   private String userLocaleQuery;

   // control if a attribute value can be read or set by self
   private UserAttributeValuesRESTAuthorization restAuthorization;

   public int getQueryPerformanceThreshold() {
      return queryPerformanceThreshold;
   }

   public void setQueryPerformanceThreshold(int queryPerformanceThreshold) {
      this.queryPerformanceThreshold = queryPerformanceThreshold;
   }

   public int getCacheExpirationTime() {
      return cacheExpirationTime;
   }

   public void setCacheExpirationTime(int cacheExpirationTime) {
      this.cacheExpirationTime = cacheExpirationTime;
   }

   public int getCacheMaxSize() {
      return cacheMaxSize;
   }

   public void setCacheMaxSize(int cacheMaxSize) {
      this.cacheMaxSize = cacheMaxSize;
   }

   /**
    * The FindUserAttributeQuery accessor pair reads and writes the userLocaleQuery field, since
    * there is no separate field. A value set through setFindUserAttributeQuery therefore shows in
    * toString under userLocaleQuery.
    */
   public String getFindUserAttributeQuery() {
      return userLocaleQuery;
   }

   public void setFindUserAttributeQuery(String userAttributeQuery) {
      this.userLocaleQuery = userAttributeQuery;
   }

   public UserAttributeValuesRESTAuthorization getRestAuthorization() {
      return restAuthorization;
   }

   public void setRestAuthorization(UserAttributeValuesRESTAuthorization restAuthorization) {
      this.restAuthorization = restAuthorization;
   }

   @Override
   public String toString() {
      // restAuthorization is appended by string concatenation, so a null value prints as "null"
      // rather than throwing.
      return "UserAttributesConfig [cacheExpirationTime=" + cacheExpirationTime + ", cacheMaxSize="
            + cacheMaxSize + ", queryPerformanceThreshold=" + queryPerformanceThreshold
            + ", userLocaleQuery=" + userLocaleQuery + ", REST Authorization: " + restAuthorization + "]";
   }
}
