/*
 * Obtains the next high value of a primary-key block for a table, choosing a route on each call:
 * an HTTP-tunneled EJB call, an in-process core delegate taken from the Registry, or a remote EJB
 * stub. The constructor used fixes which source getStub looks the stub up from: a JNDI scope, a
 * provider URL or a ServiceLocator. getStub caches one stub together with the source object it
 * came from. The core delegate is looked up once per instance, and the result is remembered.
 */
package com.alvilin.client.delegate;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.ejb.EjbCallHandler;
import com.alvilin.server.ejb.pk.PKGeneratorHome;
import com.alvilin.server.ejb.pk.PKGeneratorInterface;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PKGeneratorDelegateDefault implements PKGeneratorDelegate {

  private static final Logger logger = Logger.getLogger(PKGeneratorDelegateDefault.class.getName());

  private String providerUrl;
  private ServiceLocator locator;
  /**
   * When true, the direct in-process core call is skipped, and the flag is handed to
   * EjbCallHandler on the server route; it stays false unless a constructor sets it.
   */
  private boolean forceEjbCall;

  private String jndiScope;
  /**
   * Holds the jndiScope string, providerUrl string or ServiceLocator that produced cachedStub.
   * getStub compares it with ==, so a cache hit needs the very same object, not merely an equal
   * one.
   */
  private Object cacheContext;
  private PKGeneratorInterface cachedStub;

  // EJB Core vars
  private volatile PKGeneratorDelegate ejbCore = null;
  /**
   * Null until the first isEjbCoreExisting call. Once it is FALSE after a failed Registry lookup
   * it stays FALSE, so the lookup is never retried for this instance.
   */
  private volatile Boolean ejbCoreExists = null;


  public PKGeneratorDelegateDefault() {}

  public PKGeneratorDelegateDefault(final String providerUrl) {
    this.providerUrl = providerUrl;
  }

  public PKGeneratorDelegateDefault(final String providerUrl, final String jndiScope, final boolean forceEjbCall ) {
    this.providerUrl = providerUrl;
    this.jndiScope = jndiScope;
    this.forceEjbCall = forceEjbCall;
  }

  public PKGeneratorDelegateDefault(final ServiceLocator locator) {
    this.locator = locator;
  }

  public PKGeneratorDelegateDefault(final String providerUrl, final boolean forceEjbCall) {
    this.providerUrl = providerUrl;
    this.forceEjbCall = forceEjbCall;
  }

  public PKGeneratorDelegateDefault(final ServiceLocator locator, final boolean forceEjbCall) {
    this.locator = locator;
    this.forceEjbCall = forceEjbCall;
  }

  /**
   * Lazily initializes the ejbCore delegate (double-checked locking) and
   * returns whether it exists.
   */
  private boolean isEjbCoreExisting() {
    if (this.ejbCoreExists == null) {
      synchronized (this) {
        if (this.ejbCoreExists == null) {
          try {
            // Any exception from the Registry lookup, not only a missing entry, counts as the core
            // being absent.
            this.ejbCore = Registry.getInstance().getEjbCore( "PKGeneratorCore", PKGeneratorDelegate.class );
            this.ejbCoreExists = Boolean.TRUE;
          }
          catch (final Exception ex) {
            if (logger.isLoggable(Level.FINE)) {
              logger.logp( Level.FINE, PKGeneratorDelegate.class.getName(), "isEjbCoreExisting", "ejbCore.PKGeneratorCore does not exist." );
            }
            this.ejbCoreExists = Boolean.FALSE;
          }
        }
      }
    }
    return this.ejbCoreExists;
  }

  /**
   * Synchronized so that the cache check and the updates of cachedStub and cacheContext happen
   * together. jndiScope takes precedence over providerUrl, which takes precedence over the
   * locator. A NamingException, CreateException or RemoteException is wrapped in
   * ServiceLocatorException.
   */
  protected synchronized PKGeneratorInterface getStub() throws ServiceLocatorException {
    try {
      logger.entering(this.getClass().getName(), "getStub()");
      logger.fine("JNDIScope =" + jndiScope);
      logger.fine("ProviderURL =" + providerUrl);
      if (jndiScope != null) {
        if (jndiScope == this.cacheContext) {
          return this.cachedStub;
        }
        logger.fine("JNDI Scope Found, value = " + jndiScope );
        // Create Initial CTX
        InitialContext ctx = new InitialContext();
        logger.fine("Default Initial Context Created");
        // Create Lookup String
        String lookupString = jndiScope + "/" + "ejb/PKGenerator";
        logger.fine("JNDI lookupString Value =" + lookupString);
        try {
          final Object objref = ctx.lookup( lookupString );
          cachedStub = ((PKGeneratorHome)PortableRemoteObject.narrow( objref, PKGeneratorHome.class )).create();
        } finally {
          // Closing in finally releases the context even when lookup or create fails. cacheContext
          // is set only after a successful create, so a failure leaves the old cache untouched.
          ctx.close();
        }
        this.cacheContext = jndiScope;
        return cachedStub;
      }
      else if (providerUrl != null) {
        if (providerUrl == this.cacheContext) {
          return this.cachedStub;
        }
        logger.fine("Provider URL Found, value = " + providerUrl );
        // Create InitialContext with the provider URL
        Hashtable jndiProps = new Hashtable();
        // Only the provider URL is set here; every other JNDI property comes from the defaults
        // InitialContext uses.
        jndiProps.put( Context.PROVIDER_URL, providerUrl );
        InitialContext ctx = new InitialContext(jndiProps);
        try {
          logger.fine("Initial Context Created with jndi property Map created.");
          logger.fine("JNDI lookupString Value =ejb/PKGenerator");
          final Object objref = ctx.lookup("ejb/PKGenerator" );
          cachedStub = ((PKGeneratorHome)PortableRemoteObject.narrow( objref, PKGeneratorHome.class )).create();
        } finally {
          ctx.close();
        }
        this.cacheContext = providerUrl;
        return cachedStub;
      }
      else {
        // With no locator given, the default instance is fetched on each call, so the cache only
        // hits while getDefaultInstance returns the same object.
        final ServiceLocator serviceLocator = (this.locator == null ? ServiceLocator.getDefaultInstance() : this.locator);
        if (serviceLocator == this.cacheContext) {
          return this.cachedStub;
        }
        final Object objref = serviceLocator.lookup( "ejb/PKGenerator" );
        cachedStub = serviceLocator.proxyEJBHome((PKGeneratorHome)PortableRemoteObject.narrow( objref, PKGeneratorHome.class )).create();
        this.cacheContext = serviceLocator;
        return cachedStub;
      }
    } catch( NamingException e ) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException( e );
    } catch( CreateException e ) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException( e );
    } catch( RemoteException e ) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException( e );
    } finally {
      logger.exiting(this.getClass().getName(), "getStub()");
    }
  }


    /**
     * Routes are tried in this order: HTTP tunneling through the locator; the core through
     * EjbCallHandler on a server that skips the JNDI lookup; a direct core call inside the core
     * unless forceEjbCall is set; and otherwise the remote stub. Every exception, checked or not,
     * is converted by BusinessDelegateException.asBusinessDelegateException.
     */
    @Override
    public BigDecimal getNextHigh(final String tableId, final int blockSize)  throws BusinessDelegateException, AlraNoException {
        try {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
                Object[] paramObjects = new Object[] {tableId, blockSize};
                // Type names are given as strings matching the signature getNextHigh(String, int),
                // while blockSize travels boxed in the value array.
                String[] parameterTypes  = new String[] {"java.lang.String", "int"};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.PKGeneratorDelegate", "getNextHigh", parameterTypes, paramObjects);
                return (BigDecimal)objVal;
            }
            else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PKGenerator") && this.isEjbCoreExisting()) {
                return EjbCallHandler.handleEjbCallInDelegateDefault( new EjbCallHandler.EjbCallExecutor<BigDecimal>() {
                    @Override
                    public BigDecimal execute() throws Exception {
                        return ejbCore.getNextHigh( tableId , blockSize);
                    }
                }, logger, "PKGeneratorCore.getNextHigh", forceEjbCall );
            }
            else if (TWEnvironment.isInsideCore() && this.isEjbCoreExisting() && !forceEjbCall) {
                return ejbCore.getNextHigh( tableId, blockSize);
            }

             // getStub and the remote call both run inside the action handed to
             // WebsphereDelegateHelper, so a lookup failure surfaces from that call and is wrapped
             // below like any other exception.
             return (BigDecimal)WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive( locator,
                 new PrivilegedExceptionAction() {
                     @Override
                     public Object run() throws Exception {
                         final PKGeneratorInterface stub = getStub();
                         return stub.getNextHigh( tableId , blockSize);
                     }
                 }
             );

        } catch( Exception e ) {
             throw BusinessDelegateException.asBusinessDelegateException( e );
        }
    }
  }
