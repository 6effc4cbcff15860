/*
 * Holds web workflow settings as mutable fields with defaults: a coach transition scope stored as
 * an int, a flag for enforcing input parameters, a session bean cache expiry timeout, and a flag
 * for checking the service type when a service is executed by name. Setters store what they are
 * given with no range checks. The two scope predicates compare the stored int against the two
 * scope constants, so any value other than 0 or 1 makes both of them return false.
 */
package com.alvilin.core.config.server;

public class WebWorkflowManagerConfig
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2001, 2015.\n\n";
   public static final int COACH_TRANSITION_SCOPE_REQUEST = 0;
   public static final int COACH_TRANSITION_SCOPE_SESSION = 1;

   public static final int SESSION_BEAN_CACHE_EXPIRY_TIMEOUT = 60; //This cache should expire after a
                                                             //minute of nonuse by a session.

   private int coachTransitionScope = COACH_TRANSITION_SCOPE_SESSION;

   private boolean enforceInputParameter = true;
   /**
    * Starts from the constant, so editing that constant changes the default; the setter accepts
    * zero or a negative number unchanged.
    */
   private int sessionBeanCacheExpiryTimeout = SESSION_BEAN_CACHE_EXPIRY_TIMEOUT;
   private boolean enforceCorrectServiceTypeForExecuteServiceByName = true;

   /**
    *	Returns the coachTransitionScope.
    *	@return int
    */
   public int getCoachTransitionScope()
   {
      return coachTransitionScope;
   }

   /**
    *	Sets the coachTransitionScope.
    *	@param coachTransitionScope The coachTransitionScope to set
    */
   public void setCoachTransitionScope(int coachTransitionScope)
   {
      this.coachTransitionScope = coachTransitionScope;
   }

   /**
    * True only for exactly 0; the default scope of 1 makes this false until
    * setCoachTransitionScope(0) is called.
    */
   public boolean isCoachTransitionScopeRequest() {
      return coachTransitionScope == COACH_TRANSITION_SCOPE_REQUEST;
   }

   public boolean isCoachTransitionScopeSession() {
      return coachTransitionScope == COACH_TRANSITION_SCOPE_SESSION;
   }

   public boolean isEnforceInputParameter()
   {
      return enforceInputParameter;
   }

   public void setEnforceInputParameter(boolean enforceInputParam)
   {
      enforceInputParameter = enforceInputParam;
   }

   public void setSessionBeanCacheExpiryTimeout(int expiryTimeout) {
      sessionBeanCacheExpiryTimeout = expiryTimeout;
   }

   public int getSessionBeanCacheExpiryTimeout() {
      return sessionBeanCacheExpiryTimeout;
   }

   public void setEnforceCorrectServiceTypeForExecuteServiceByName(boolean enforceCorrectServiceTypeForExecuteServiceByNameParam)
   {
      enforceCorrectServiceTypeForExecuteServiceByName = enforceCorrectServiceTypeForExecuteServiceByNameParam;
   }

   public boolean getEnforceCorrectServiceTypeForExecuteServiceByName()
   {
      return enforceCorrectServiceTypeForExecuteServiceByName;
   }

}
