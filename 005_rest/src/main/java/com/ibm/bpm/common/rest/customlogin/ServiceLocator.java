/*
 * Finds and caches JNDI objects for a WebSphere client, and logs in to get the security subject
 * used for protected lookups. Callers either build their own locator through getInstance or share
 * a lazily built default locator whose user, password and URLs come from resetServiceLocator. Each
 * locator wraps one InitialContext and a per-instance cache keyed by the qualified name. A
 * thread-local NDLookupContext rewrites names into cell, cluster, server or corbaname form before
 * lookup and caching. Another thread-local holds the credentials that proxies around EJB homes and
 * their created beans install for the length of each call and then restore.
 */
package com.ibm.bpm.common.rest.customlogin;

import com.ibm.bpm.common.trace.Trace;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.core.IBrowserCookieHelper;
import com.alvilin.core.ILoginCallback;
import com.alvilin.core.config.TWConfiguration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.transaction.UserTransaction;

/**
 * The ServiceLocator class finds EJBs through the use of JNDI lookups.
 */
public class ServiceLocator
{
   public final static String COPYRIGHT =
         "\n\n(C) Copyright IBM Corporation 2012.\n\n";

    /**
    * Logger for this class
    */
   private final static Logger logger = 
      Trace.getLogger(ServiceLocator.class.getPackage().getName());

   private final static String CLASS_NAME = ServiceLocator.class.getName();

   /**
    * These two keys carry the repository service and pc URLs inside the Properties given to the
    * constructor, next to the standard JNDI keys, and they reach InitialContext's environment
    * along with them.
    */
   private final static String REPO_SERIVCE_URL = "repoServiceUrl";
   private final static String PC_URL = "pcUrl";

   /**
    * Built lazily by getDefaultInstance from the defaults below and set back to null by
    * resetServiceLocator, so the next call rebuilds it from the new defaults; every read and write
    * goes through a synchronized static method.
    */
   private static ServiceLocator defaultInstance;
   private static String defaultUser;
   private static String defaultPassword;

   // When null, getDefaultProviderUrl() falls back to the System value of java.naming.provider.url
   private static String defaultProviderUrl = null;

   /**
    * Overwritten by every resetServiceLocator call, so passing null clears it, whereas
    * defaultPcUrl is only replaced by a non-null value and otherwise keeps the previous one.
    */
   private static String defaultRepoServiceUrl = null;
   private static String defaultPcUrl;
   private static ILoginCallback loginCallback = null;
   private static IBrowserCookieHelper browserCookieHelper = null;
   private static boolean bindCredentials = false;
   /**
    * One lock shared by all instances, so subject creation and clearing on any locator wait for
    * each other, and a slow login on one locator holds up the others.
    */
   private static final Object credentialsLock = new Object();

   /**
    * Credentials of the proxied call now running on this thread; PushCredentialInvocationHandler
    * sets this to the locator's credentials during each call and restores the earlier value
    * afterwards.
    */
   private static final ThreadLocal<Pair<Principal, Object>> threadCredentials =
         new ThreadLocal<Pair<Principal, Object>>();

   /**
    * Set per thread by setNDLookupContext and read by qualifyName; it stays on the thread until
    * clearNDLookupContext, so every lookup on that thread, through any locator, is qualified with
    * it.
    */
   private static final ThreadLocal<NDLookupContext> threadNDLookup =
         new ThreadLocal<NDLookupContext>();

   private Pair<Principal, Object> credentials;
   private boolean subjectInitialized;
   private Subject subject = null;
   /**
    * Null after cleanup, from which point any lookup that misses the cache ends in a
    * NullPointerException.
    */
   private InitialContext initialContext;
   /**
    * Keyed by the qualified name, so one short name looked up under different ND contexts gets
    * separate entries; the synchronized wrapper lets several threads share one instance's cache.
    */
   private Map<String, Object> jndiObjects;
   /**
    * Read from configuration on the first lookup of a name starting with "jms" and then kept for
    * this instance's lifetime, so a configuration change needs a new locator.
    */
   private Boolean cacheJmsJndiLookups;
   private final String user;
   private final String password;
   private final String providerUrl;
   private final String repoServiceUrl;
   private final String pcUrl;
   // path part of the repo service url without a trailing "/", i.e. everything after the
   // hostname and port
   private static String repoServiceUrlPrefix = "";

   /**
    * Only called from getInstance() functions
    * 
    * @param properties
    * @throws NamingException
    */
   private ServiceLocator(Properties properties)
           throws NamingException
   {
      if (logger.isLoggable(Level.FINE))
      {
         logger.entering(CLASS_NAME, "constructor");
      }

      String methodName = "ServiceLocator";

      jndiObjects = Collections.synchronizedMap (CollectionsFactory.<String, Object>newHashMap());

      // Keys that are absent yield null; with a null user or password, getSubject never logs in
      // and returns only a subject stored earlier.
      user = properties.getProperty(InitialContext.SECURITY_PRINCIPAL);
      password = properties.getProperty(InitialContext.SECURITY_CREDENTIALS);
      providerUrl = properties.getProperty(InitialContext.PROVIDER_URL);
      repoServiceUrl = properties.getProperty(REPO_SERIVCE_URL);
      pcUrl = properties.getProperty(PC_URL);

      // this has to be done here, only place we get the repoServiceUrl is here
      if (repoServiceUrl != null)
      {
         try
         {
            URL tmpRepoServiceURL = new URL(repoServiceUrl);
            repoServiceUrlPrefix = tmpRepoServiceURL.getPath();
            if (repoServiceUrlPrefix != null)
            {
               repoServiceUrlPrefix = repoServiceUrlPrefix.trim();
               if (repoServiceUrlPrefix.endsWith("/"))
               {
                  repoServiceUrlPrefix = repoServiceUrlPrefix.substring(0, repoServiceUrlPrefix.length() -1 );
               }
            }
         }
         catch (Exception e)
         {
            // A malformed URL is only logged; construction goes on and repoServiceUrl keeps the
            // unparsed string.
            if (logger.isLoggable(Level.SEVERE))
            {
               logger.logp(Level.SEVERE, CLASS_NAME, "resetServiceLocator", e.getMessage(), e);
            }
         }
      }

      logger.logp(Level.FINE, CLASS_NAME, methodName, "Creating ServiceLocator "
              + "with parameters " 			 //$NON-NLS-1$
              + "(" + user + ", " 			 //$NON-NLS-1$ //$NON-NLS-2$
              + "********" + ", " 				 //$NON-NLS-1$
              + providerUrl 
              + ")");			 //$NON-NLS-1$ //$NON-NLS-2$

      // Done last, so a NamingException here aborts construction after the static prefix has
      // already changed; getInstance and getDefaultInstance wrap it in a ServiceLocatorException.
      initialContext = new InitialContext(properties);
   }

   /**
    * Drops every cached entry of this instance only; other locators, including the default one,
    * keep theirs.
    */
   public void clearCache ()
   {
      jndiObjects.clear ();
   }  

   /**
    * Every time you get an instance of ServiceLocator, you have to cleanup it before destroying it
    * This can be done by a image like ServiceLocator sl = null; try { sl =
    * ServiceLocator.getInstance(user, password); // }catch( ServiceLocatorException e ){ // some
    * handling logic for the exception } finally{ if(sl!=null) sl.cleanup(); }
    * 
    * @param user
    * @param password
    * @param providerUrl
    * @return instance of a ServiceLocator
    * @throws ServiceLocatorException
    */
   public synchronized static ServiceLocator getInstance(String user, String password, String providerUrl)
           throws ServiceLocatorException
   {
      return getInstance (user, password, providerUrl, null, null);
   }


   /**
    * Builds a new locator on every call, so nothing is shared with the default instance apart from
    * the static prefix. Only non-null arguments become properties, and the password is stored only
    * when a user is given. A user needs a non-null password: Properties rejects null values, and
    * that exception is thrown before the try block, so it escapes unwrapped.
    */
   public synchronized static ServiceLocator getInstance (String user, String password, String providerUrl, String repoServiceUrl, String pcUrl)
                 throws ServiceLocatorException
   {
      Properties properties = new Properties();
      if (user != null)
      {
         properties.put(InitialContext.SECURITY_PRINCIPAL, user);
         properties.put(InitialContext.SECURITY_CREDENTIALS, password);
      }
      if (providerUrl != null)
      {
         properties.put(InitialContext.PROVIDER_URL, providerUrl);
      }
      if (repoServiceUrl != null)
      {
         properties.put(REPO_SERIVCE_URL, repoServiceUrl);
      }
      if (pcUrl != null)
      {
         properties.put(PC_URL, pcUrl);
      }
      try
      {
         return new ServiceLocator(properties);
      }
      catch (Exception e)
      {
         throw new ServiceLocatorException(e);
      }
   }

   /**
    * Returns the current default without creating it, so callers such as clearDefaultSubject that
    * act only on an existing default cause no login and no naming connection.
    */
   private synchronized static ServiceLocator peekDefaultInstance()
   {
      return defaultInstance;
   }

   /**
    * Get the default ServiceLocator object. It is created on first use from the defaults set
    * with the resetServiceLocator() method.
    * 
    * @return instance of a ServiceLocator
    * @throws ServiceLocatorException If the ServiceLocator cannot be created.
    */
   public synchronized static ServiceLocator getDefaultInstance()
           throws ServiceLocatorException
   {
      // On failure the field stays null and the exception is wrapped, so the next call tries
      // again. A non-null default user with a null default password makes put throw, and that
      // exception is wrapped as well.
      if (defaultInstance == null)
      {
         try
         {
            Properties properties = new Properties();
            if (defaultUser != null)
            {
               properties.put(InitialContext.SECURITY_PRINCIPAL, defaultUser);
               properties.put(InitialContext.SECURITY_CREDENTIALS, defaultPassword);
            }
            // Before any resetServiceLocator call this URL can be null, leaving InitialContext to
            // its usual environment defaults; after a reset it is never null, because reset
            // substitutes the corbaloc root.
            if (defaultProviderUrl != null)
            {
               properties.put(InitialContext.PROVIDER_URL, defaultProviderUrl);
            }
            else
            {
               logger.logp(Level.FINE, CLASS_NAME, "getDefaultInstance", "using no defaultProviderUrl");
               defaultProviderUrl = null;
            }
            if (defaultRepoServiceUrl != null)
            {
               properties.put(REPO_SERIVCE_URL, defaultRepoServiceUrl);
            }
            if (defaultPcUrl != null)
            {
               properties.put(PC_URL, defaultPcUrl);
            }
            // This system property is copied only into the default locator's environment;
            // instances from getInstance do not get it.
            String jndiOnlyProperty = System.getProperty("com.ibm.websphere.naming.jndi.security.jndionly");
            if (jndiOnlyProperty != null)
            {
            properties.put("com.ibm.websphere.naming.jndi.security.jndionly", jndiOnlyProperty);
         }
            defaultInstance = new ServiceLocator(properties);
         }
         catch (Exception e)
         {
            defaultInstance = null;
            throw new ServiceLocatorException(e);
         }
      }
      return defaultInstance;
   }

   /**
    * Reset the default ServiceLocator with a user and credentials.
    * 
    * @param user Default user
    * @param password Default credentials
    */
   public synchronized static void resetServiceLocator(String user, String password) 
   {
      resetServiceLocator (user, password, null);
   }
   
   public synchronized static void resetServiceLocator(String user, String password, String defaultProviderUrl) 
   {
      resetServiceLocator (user, password, defaultProviderUrl, null, null);
   }

   /**
    * Reset the default ServiceLocator with the given user, credentials and urls.
    * 
    * @param user Default user
    * @param password Default credentials
    */
   public synchronized static void resetServiceLocator(String user, String password, String defaultProviderUrl, String defaultRepoServiceUrl, String defaultPcUrl)
   {
      String methodName = "resetServiceLocator";
      logger.logp(Level.FINE, CLASS_NAME, methodName, "resetServiceLocator (" 
              + user + ", " + "********" + ", " 
              + defaultProviderUrl + ")");	 

      // The previous default locator is dropped without cleanup, and its stored subject goes with
      // it; the next getDefaultInstance builds a fresh locator that logs in again on demand.
      defaultUser = user;
      defaultPassword = password;
      
      if (defaultProviderUrl != null)
      {
         ServiceLocator.defaultProviderUrl = defaultProviderUrl;
      }
      else
      {
         logger.logp(Level.FINE, CLASS_NAME, methodName, "using 'corbaloc:rir:/NameServiceServerRoot' for " 
               +	" defaultProviderUrl");
         // A null URL stands for the local name server root, so getDefaultProviderUrl falls back
         // to the system property only until the first reset.
         ServiceLocator.defaultProviderUrl = "corbaloc:rir:/NameServiceServerRoot";
      }
      if (defaultPcUrl != null)
      {
         ServiceLocator.defaultPcUrl = defaultPcUrl;
      }
      ServiceLocator.defaultRepoServiceUrl = defaultRepoServiceUrl;
      defaultInstance = null;
   }

   /**
    * Looks up the given JNDI name, qualified with the thread's ND lookup context, and caches the result.
    * 
    * @param name
    *            the JNDI name to be looked up
    * @return the object bound to the name
    */
   public Object lookup(String name)
           throws NamingException
   {
      String methodName = "lookup";
      if (logger.isLoggable(Level.FINE))
      {
         logger.entering(CLASS_NAME, "lookup", new Object[] { name });
      }

      // the cache is keyed by the qualified name, which qualifyName() may or may not
      // qualify with cell and cluster info. Names starting with "jms" are only cached
      // if caching of JMS JNDI lookups is configured.
      String qualifiedName = qualifyName (name);
      Object result = null;
    
      // The test uses the unqualified name, while the cache key is the qualified one. With JMS
      // caching off, such names always go to the naming context, though each result is still
      // stored in the cache.
      if (name.startsWith ("jms"))
      {
         if (cacheJmsJndiLookups == null)
         {
            cacheJmsJndiLookups = (TWConfiguration.getInstance().getCommon().isCacheJmsJndiLookups() ? Boolean.TRUE : Boolean.FALSE);
         }
         if (cacheJmsJndiLookups == true)
         {
            result = jndiObjects.get(qualifiedName);
         }
      }
      else
      {
         result = jndiObjects.get(qualifiedName);
      }

      // A cached entry is never treated as present when null, so a null result is looked up again
      // each time. An exception from initialContext.lookup propagates, and nothing is cached for
      // that name.
      if (result == null)
      {
         if (logger.isLoggable(Level.FINE))
         {
            logger.logp(Level.FINE, CLASS_NAME, methodName, "chache miss: invoking " +
                  "initialContext.lookup(), name = " + qualifiedName); //$NON-NLS-1$
         }
         result = initialContext.lookup(qualifiedName);
         jndiObjects.put(qualifiedName, result);
      }
      else
      {
         logger.fine ("chache hit");
      }

      if ( logger.isLoggable (Level.FINE) )
      {
         logger.exiting (CLASS_NAME, "lookup", result);
      }

      return result;
   }

   /**
    * Looks up the given JNDI name and narrows the result to the given class.
    * 
    * @param name
    *            the JNDI name to be looked up
    * @param theClass
    *            the class to narrow to
    * @return the narrowed object
    */
   public <T> T lookupUnprotected(String name, Class<T> theClass)
           throws NamingException
   {
	  // narrow checks or converts the remote stub to theClass and throws ClassCastException when
	  // it cannot; the cache holds the raw lookup result, not the narrowed one.
	  return (T) PortableRemoteObject.narrow(lookup(name), theClass);
   }
   
   /**
    * Looks up the given JNDI name as this locator's subject and narrows the result to the given class.
    * 
    * @param name
    *            the JNDI name to be looked up
    * @param theClass
    *            the class to narrow to
    * @return the narrowed object
    */
   public <T> T lookup(String name, Class<T> theClass)
           throws NamingException
   {
      // The subject comes from getSubject, so the first call may perform a login while holding the
      // lock shared by all locators.
      try
      {
         // The lookup runs as this locator's subject. Exceptions other than NamingException reach
         // the caller as a NamingException carrying the original message and cause.
         return (T) WSSubject.doAs(getSubject(), new PrivilegedExceptionAction()
         {
            public Object run()
                    throws NamingException
            {
               return lookupUnprotected(name, theClass);
            }
         });
      }
      catch (Exception e)
      {
    	  e.printStackTrace();
         // Example: a PrivilegedActionException whose cause is a NameNotFoundException rethrows
         // that NameNotFoundException as is, while an exception with no cause becomes the root
         // cause of a new NamingException.
         Throwable cause = (e instanceof PrivilegedActionException && e.getCause() != null) ? e.getCause() : e;
         if (cause instanceof NamingException)
            throw (NamingException) cause;
         else
         {
            NamingException ne = new NamingException(cause.getMessage());
            ne.setRootCause(cause);
            throw ne;
         }

      }
   }

   /**
    * Closes and forgets the naming context; a second call does nothing. The cache is kept, so
    * names already cached still resolve afterwards.
    */
   public void cleanup()
           throws NamingException
   {
      if (initialContext != null)
      {
         initialContext.close();
         initialContext = null;
      }
   }

   public UserTransaction getUserTransaction()
       throws NamingException
   {
     // The transaction name comes from the common configuration and goes through the plain cached
     // lookup, not under the subject; the result is cast without narrowing.
     if (TWConfiguration.getInstance().getCommon().getUserTransactionName() == null) {
         logger.log(Level.SEVERE, "client.delegate.common.userTransactionNameNotSet");
         throw new NamingException("client.delegate.common.userTransactionNameNotSet");
     }
     return (UserTransaction) lookup (TWConfiguration.getInstance().getCommon().getUserTransactionName());
   }

   public synchronized static String getDefaultUser()
   {
      return defaultUser;
   }

   public synchronized static String getDefaultPassword()
   {
      return defaultPassword;
   }

   // Only use defaultProviderUrl if it has been set otherwise use System value java.naming.provider.url
   public synchronized static String getDefaultProviderUrl()
   {
      if ( defaultProviderUrl == null )
      {
         return System.getProperty(InitialContext.PROVIDER_URL);
      }
      else
      {
      return defaultProviderUrl;
   }

   }

   /**
    * Clears only the default locator's stored subject; instances from getInstance keep theirs.
    */
   public static void clearDefaultSubject()
   {
      ServiceLocator defaultServiceLocator = peekDefaultInstance();
      if (defaultServiceLocator != null)
      {
         defaultServiceLocator.clearSubject();
      }
   }
   
   /**
    * Creates the default locator if needed and logs in with its credentials; a creation failure is
    * swallowed and reported as null, the same value a failed login gives.
    */
   public static Subject getDefaultSubject()
   {
	   try {
		return getDefaultInstance().getSubject();
	} catch (ServiceLocatorException e) {
		return null;
	}
   }
   
   /**
    * Resetting subjectInitialized makes the next getSubject log in again instead of returning the
    * cleared subject.
    */
   public void clearSubject()
   {
      synchronized (credentialsLock)
      {
         subject = null;
         subjectInitialized = false;
      }
   }

   // Logs in with this locator's user and password; the subject is kept until clearSubject().
   public Subject getSubject()
   {
      String methodName = "getSubject";

      // While credentialsLock is held, getDefaultProviderUrl takes the class lock, and on the
      // default path the static getSubject also takes it through getDefaultInstance.
      synchronized (credentialsLock)
      {
         if (!subjectInitialized)
         {
            // With no user or no password nothing is attempted, and the stored subject is
            // returned: null unless one was set earlier.
            if (user != null)
            {
               if (password != null)
               {
                  // A locator aimed at the default provider URL logs in through getSubject(user,
                  // password); any other provider URL gets its own login against that URL.
                  if (Objects.equals(getDefaultProviderUrl(), providerUrl))
                  {
                     subject = getSubject (user, password);
                     logger.logp(Level.FINE, CLASS_NAME, methodName, "Initializing subject for "
                                                     + user + " returned " + subject);
                     // A null subject from a failed login leaves the flag false, so the next call
                     // retries the login instead of keeping the failure.
                     subjectInitialized = subject != null;
                  }
                  else
                  {
                     try
                     {
                        // Example: a locator whose providerUrl differs from the default URL passes
                        // this explicit naming factory and its own URL to the callback handler
                        // along with the user and password.
                        Map<String, String> properties = new HashMap<String, String>();
                        properties.put(InitialContext.
                                  INITIAL_CONTEXT_FACTORY,
                                  "com.ibm.websphere.naming.WsnInitialContextFactory");
                        properties.put(InitialContext.PROVIDER_URL, providerUrl);
                        // the null is suposed to be the realm, we shouldn't need that
                        CallbackHandler loginCallBack =
                              new WSCallbackHandlerImpl(user, null, password, properties);
                        LoginContext loginContext = new LoginContext("WSLogin", loginCallBack);
                        loginContext.login();
                        // Only a successful login sets the flag and stores the subject; on failure
                        // null is returned and the next call tries again.
                        subjectInitialized = true;
                        return subject = loginContext.getSubject();
                     }
                     catch (Exception e)
                     {
                        Object[] logParameters = new Object[] {user, e};
                        logger.logp(Level.SEVERE, CLASS_NAME, methodName,
                              "Login for user {0} failed: {1}", logParameters);
   }
                     return null;
                  }
               }
            }
         }
         return subject;
      }
   }

   public static Subject getSubject(String user, String password)
   {
      Subject result = null;
      try {
         // Looks up the empty name through the default locator first, which creates that locator
         // if needed and performs a naming lookup before the login; a failure there is handled
         // like a login failure, and the result stays in the default locator's cache.
         getDefaultInstance().lookup("");
         
         CallbackHandler loginCallBack;
         loginCallBack =  new WSCallbackHandlerImpl(user, null, password);
         LoginContext loginContext = new LoginContext("WSLogin", loginCallBack);
         loginContext.login();
         result = loginContext.getSubject();
      }
      catch (Exception e)
      {
         Object[] logParameters = { user, e};
         // Failures are only logged, so callers get null and must check for it.
         logger.logp(Level.SEVERE, CLASS_NAME, "getSubject",
               "Login for user {0} failed: {1}", logParameters);
}
      return result;
   }

   public String getUser()
   {
      return user;
   }

   public String getPassword()
   {
      return password;
   }
   
   public String getProviderUrl()
   {
      return providerUrl;
   }

   public static boolean isBindCredentials()
   {
      return bindCredentials;
   }

   public synchronized static void setBindCredentials(boolean bindCredentials)
   {
      ServiceLocator.bindCredentials = bindCredentials;
   }

   /**
    * Returns the credentials that the proxies push onto the thread; while this is null,
    * proxyEJBHome wraps nothing.
    */
   public Pair<Principal, Object> getCredentials()
   {
      return credentials;
   }

   public static Pair<Principal, Object> getThreadCredentials()
   {
      return threadCredentials.get();
   }

   /**
    * The context applies to every later lookup on this thread until it is cleared, including
    * lookups through the default locator.
    */
   public static void setNDLookupContext(NDLookupContext lookupContext)
   {
      threadNDLookup.set(lookupContext);
   }

   public static void clearNDLookupContext()
   {
      threadNDLookup.remove();
   }

   /**
    * Wrapping is skipped when no credentials are held or when home is already wrapped by a
    * HomeInvocationHandler, so repeated calls do not stack proxies. The proxy implements only the
    * interfaces that getInterfaces reports for the runtime class, so T must be one of those.
    */
   public final <T> T proxyEJBHome(T home)
   {
      if (credentials != null)
      {
         Class<?> homeClass = home.getClass();
         if (!Proxy.isProxyClass(homeClass) ||
               !(Proxy.getInvocationHandler(home) instanceof HomeInvocationHandler))
         {
            return (T) Proxy.newProxyInstance(
                  homeClass.getClassLoader(),
                  homeClass.getInterfaces(),
                  new HomeInvocationHandler(home));
         }
      }
      return home;
   }

   /**
    * Null passes through unchanged, and an object already wrapped by a
    * PushCredentialInvocationHandler is returned as it is.
    */
   private Object proxyEJBImplementation(Object impl)
   {
      if (impl != null)
      {
         Class<?> implClass = impl.getClass();
         if (!Proxy.isProxyClass(implClass) ||
               !(Proxy.getInvocationHandler(impl) instanceof PushCredentialInvocationHandler))
         {
            return Proxy.newProxyInstance(
                  implClass.getClassLoader(),
                  implClass.getInterfaces(),
                  new PushCredentialInvocationHandler(impl));
         }
      }
      return impl;
   }

   /**
    * An inner, non-static class, so each call reads the enclosing locator's credentials field as
    * it is at call time, not a copy taken when the proxy was made.
    */
   private class PushCredentialInvocationHandler implements InvocationHandler
   {
      private final Object real;

      PushCredentialInvocationHandler(Object real)
      {
         this.real = real;
      }

      public Object invoke (Object proxy, Method method, Object[] args)
            throws Throwable
      {
         Object returnObject = null;
         // Saving the old value and restoring it in finally keeps nested proxied calls correct: an
         // inner call puts back the outer call's credentials even when the target throws.
         Pair<Principal, Object> oldCreds = threadCredentials.get();
         try
         {
            threadCredentials.set(credentials);
            returnObject = method.invoke(real, args);
         }
         catch (InvocationTargetException e)
         {
            // Unwrapping lets the caller see the target's own exception instead of the reflection
            // wrapper.
            throw e.getTargetException();
         }
         finally
         {
            threadCredentials.set(oldCreds);
         }
         return returnObject;
      }
   }

   private class HomeInvocationHandler extends PushCredentialInvocationHandler
   {
      HomeInvocationHandler(Object home)
      {
         super(home);
      }

      /**
       * Example: a no-argument create() on a home returns a bean whose own method calls also run
       * with the locator's credentials, while create(String) and all other methods return their
       * results unwrapped.
       */
      @Override
      public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable
      {
         Object returnObject = super.invoke(proxy, method, args);
         if (method.getName().equals("create") && 
               (method.getParameterTypes().length==0))
         {
            returnObject = proxyEJBImplementation(returnObject);
         }
         return returnObject;
   }
   }
   

   /**
    * Without a context on this thread the name is used as given, so the cache key and the
    * looked-up name are the same.
    */
   private String qualifyName(String name)
   {
      NDLookupContext ndContext = threadNDLookup.get();
      if (ndContext == null)
         return name;
      return ndContext.qualifyName(name);
   }





   /**
    * May carry several targets at once, but qualifyName uses only the first form whose parts are
    * set.
    */
   public static class NDLookupContext
   {
      private String clusterName;
      private String nodeName;
      private String serverName;
      private String corbaServer;

      public static NDLookupContext forCluster(String clusterName)
      {
         NDLookupContext context = new NDLookupContext();
         context.setClusterName(clusterName);
         return context;
      }

      public static NDLookupContext forServer(String nodeName, String serverName)
      {
         NDLookupContext context = new NDLookupContext();
         context.setNodeName(nodeName);
         context.setServerName(serverName);
         return context;
      }

      /**
       * Example: forCorbaServer("host", 2809) stores "host:2809".
       */
      public static NDLookupContext forCorbaServer(String hostname, int port)
      {
         NDLookupContext context = new NDLookupContext();
         context.setCorbaServer(hostname + ":" + port);
         return context;
      }

      public String getClusterName()
      {
         return clusterName;
      }

      public void setClusterName(String clusterName)
      {
         this.clusterName = clusterName;
      }

      public String getNodeName()
      {
         return nodeName;
      }

      public void setNodeName(String nodeName)
      {
         this.nodeName = nodeName;
      }

      public String getServerName()
      {
         return serverName;
      }

      public void setServerName(String serverName)
      {
         this.serverName = serverName;
      }

      public String getCorbaServer() {
         return corbaServer;
      }
  
      public void setCorbaServer(String corbaServer) {
         this.corbaServer = corbaServer;
      }
  
      /**
       * Order of precedence is cluster, then node and server together, then corba server, then the
       * bare name; each value is overridden by its system property, even when the field is null.
       * Example with "jdbc/ds": cluster "C1" gives "cell/clusters/C1/jdbc/ds"; node "N1" and
       * server "S1" give "cell/nodes/N1/servers/S1/jdbc/ds"; "host:2809" gives
       * "corbaname:iiop:host:2809#jdbc/ds".
       */
      public String qualifyName(String name)
      {
         final String cellRoot = "cell/";

         String cluster = System.getProperty("bpm.locator.cluster", this.clusterName);
         if (cluster != null)
            return cellRoot + "clusters/" + cluster + "/" + name;

         String node = System.getProperty("bpm.locator.nodename", this.nodeName);
         String server = System.getProperty("bpm.locator.servername", this.serverName);
         // A node without a server, or a server without a node, skips this form and falls through
         // to the corba server check.
         if (node != null && server != null)
            return cellRoot + "nodes/" + node + "/servers/" + server + "/" + name;

         String corbaServerString = System.getProperty("bpm.locator.corbaserver", this.corbaServer);
         if (corbaServerString != null)
            return "corbaname:iiop:" + corbaServerString + "#" + name;
         
         return name;
      }
   }

   /**
    * @return the loginCallback
    */
   public static ILoginCallback getLoginCallback()
   {
      return loginCallback;
   }

   /**
    * @param loginCallback the loginCallback to set
    */
   public static void setLoginCallback(ILoginCallback loginCallback)
   {
      ServiceLocator.loginCallback = loginCallback;
   }

   public String getRepoServiceUrl()
   {
      return repoServiceUrl;
   }
      
   public String getPcUrl()
   {
      return pcUrl;
   }

	/**
	 * Static value from the last constructed locator whose repoServiceUrl parsed, or "" if there
	 * was none; the constructor shows how it is derived.
	 */
	public static String getRepoServiceUrlPrefix() {
		return repoServiceUrlPrefix;
	}

	/**
	 * Held statically like the login callback, so one helper serves every locator, and setting it
	 * replaces it for all of them at once.
	 */
	public static IBrowserCookieHelper getBrowserCookieHelper() {
		return browserCookieHelper;
	}

	public static void setBrowserCookieHelper(
			IBrowserCookieHelper browserCookieHelper) {
		ServiceLocator.browserCookieHelper = browserCookieHelper;
	}
	
}
