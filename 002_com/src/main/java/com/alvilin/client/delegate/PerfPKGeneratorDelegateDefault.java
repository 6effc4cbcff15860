/*
 * Supplies the next high value for a table's key blocks by sending getNextHigh down one of four
 * paths. The first is a REST call through the EJB proxy helper when HTTP tunneling applies to the
 * locator. The second and third use an in-process core object from the Registry, either through
 * the EJB call handler on a server that skips the JNDI lookup, or directly inside the core unless
 * an EJB call is forced. The last is a remote EJB stub. The core object is resolved lazily per
 * instance, and the stub from getStub is reused while its lookup context stays the same object.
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
import com.alvilin.server.ejb.pk.PerfPKGeneratorHome;
import com.alvilin.server.ejb.pk.PerfPKGeneratorInterface;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PerfPKGeneratorDelegateDefault implements PerfPKGeneratorDelegate {

  private static final Logger logger = Logger.getLogger(PerfPKGeneratorDelegateDefault.class.getName());
  /**
   * Set only by isEjbCoreExisting, before ejbCoreExists becomes TRUE, so any thread that reads
   * TRUE through the volatile flag also sees this reference.
   */
  private volatile PerfPKGeneratorDelegate ejbCore = null;
  /**
   * Tri-state: null means the Registry has not been asked yet, while TRUE or FALSE is the cached
   * answer, and FALSE is kept whatever exception caused it.
   */
  private volatile Boolean ejbCoreExists = null;
  private String providerUrl;
  private ServiceLocator locator;
  private boolean forceEjbCall;
  private String jndiScope;
  /**
   * The scope string, provider URL or ServiceLocator that cachedStub was built from; getStub
   * compares it by reference to decide whether the cached stub can be returned.
   */
  private Object cacheContext;
  private PerfPKGeneratorInterface cachedStub;

  public PerfPKGeneratorDelegateDefault() {

  }

  public PerfPKGeneratorDelegateDefault(String providerUrl) {
    this.providerUrl = providerUrl;
  }

  /**
   * When jndiScope is non-null it takes precedence over providerUrl and locator in getStub.
   */
  public PerfPKGeneratorDelegateDefault(String providerUrl,
                                        String jndiScope,
                                        boolean forceEjbCall) {
    this.providerUrl = providerUrl;
    this.jndiScope = jndiScope;
    this.forceEjbCall = forceEjbCall;
  }


  /**
   * With no provider URL or scope, getStub looks up through this locator, and a null locator falls
   * back to ServiceLocator.getDefaultInstance().
   */
  public PerfPKGeneratorDelegateDefault(ServiceLocator locator) {
    this.locator = locator;
  }

  public PerfPKGeneratorDelegateDefault(String providerUrl,
                                        boolean forceEjb) {
    this.providerUrl = providerUrl;
    this.forceEjbCall = forceEjb;
  }

  public PerfPKGeneratorDelegateDefault(ServiceLocator locator,
                                        boolean forceEjb) {
    this.locator = locator;
    this.forceEjbCall = forceEjb;
  }

  /**
   * Double-checked lookup of the in-process core. The unsynchronized null test avoids locking
   * after the answer is known, and the second test inside the lock keeps two threads from both
   * querying the Registry. Any exception from the Registry counts as absence.
   */
  private boolean isEjbCoreExisting() {
    if (ejbCoreExists == null) {
      synchronized (this) {
        if (ejbCoreExists == null) {
          try {
            ejbCore = Registry.getInstance().getEjbCore("PerfPKGeneratorCore", PerfPKGeneratorDelegate.class);
            ejbCoreExists = Boolean.TRUE;
          } catch (Exception ex) {
            if (logger.isLoggable(Level.FINE)) {
              logger.logp(Level.FINE, com.alvilin.client.delegate.PerfPKGeneratorDelegate.class.getName(), "isEjbCoreExisting", "ejbCore.PerfPKGeneratorCore does not exist.");
            }
            ejbCoreExists = Boolean.FALSE;
          }
        }
      }
    }
    return ejbCoreExists.booleanValue();
  }

  /**
   * Synchronized so cachedStub and cacheContext are read and replaced together. If the current
   * context is the same object the stub was built from, the cached stub is returned. Otherwise it
   * looks up the home, narrows it and calls create(), and naming, create and remote failures are
   * wrapped in ServiceLocatorException.
   */
  protected synchronized PerfPKGeneratorInterface getStub() throws ServiceLocatorException {
    try {
      logger.entering(getClass().getName(), "getStub()");
      logger.fine("JNDIScope =" + jndiScope);
      logger.fine("ProviderURL =" + providerUrl);

      javax.naming.InitialContext ctx;
      if (jndiScope != null) {
        if (jndiScope == cacheContext) {
          return cachedStub;
        }
        logger.fine("JNDI Scope Found, value = " + jndiScope);
        ctx = new javax.naming.InitialContext();
        logger.fine("Default Initial Context Created");

        // For example, a scope of "java:comp/env" gives "java:comp/env/ejb/PerfPKGenerator".
        String lookupString = jndiScope + "/" + "ejb/PerfPKGenerator";
        logger.fine("JNDI lookupString Value =" + lookupString);
        try {
          cachedStub = ((PerfPKGeneratorHome) PortableRemoteObject.narrow(ctx.lookup(lookupString),
                  PerfPKGeneratorHome.class)).create();
        } finally {
          // The context is closed even if lookup or create fails, and cacheContext is updated only
          // after success, so a failed attempt is retried on the next call.
          ctx.close();
        }
        cacheContext = jndiScope;
        return cachedStub;
      } else if (providerUrl != null) {
        if (providerUrl == cacheContext) {
          return cachedStub;
        }
        logger.fine("Provider URL Found, value = " + providerUrl);
        // Only PROVIDER_URL is set here; other JNDI settings are left to the usual InitialContext
        // environment resolution.
        Hashtable jndiProps = new Hashtable();
        jndiProps.put(javax.naming.Context.PROVIDER_URL, providerUrl);
        ctx = new javax.naming.InitialContext(jndiProps);
        logger.fine("Initial Context Created with jndi property Map created.");

        logger.fine("JNDI lookupString Value =ejb/PerfPKGenerator");
        try {
          cachedStub = ((PerfPKGeneratorHome) PortableRemoteObject.narrow(ctx.lookup("ejb/PerfPKGenerator"),
                  PerfPKGeneratorHome.class)).create();
        } finally {
          ctx.close();
        }
        cacheContext = providerUrl;
        return cachedStub;
      } else {

        // The local variable shadows the field, so a null field falls back to the default locator
        // without changing the field.
        ServiceLocator locator = this.locator == null ? ServiceLocator.getDefaultInstance() : this.locator;
        if (locator == cacheContext) {
          return cachedStub;
        }
        PerfPKGeneratorHome home = (PerfPKGeneratorHome) PortableRemoteObject.narrow(locator.lookup("ejb/PerfPKGenerator"),
                PerfPKGeneratorHome.class);
        // Unlike the other two branches, the home passes through the locator's proxyEJBHome before
        // create().
        cachedStub = locator.proxyEJBHome(home).create();
        cacheContext = locator;
        return cachedStub;
      }
    } catch (NamingException e) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException(e);
    } catch (CreateException e) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException(e);
    } catch (java.rmi.RemoteException e) {
      logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
      throw new ServiceLocatorException(e);
    } finally {
      logger.exiting(getClass().getName(), "getStub()");
    }
  }


  @Override
  public BigDecimal getNextHigh(final String tableId,
                                final int blockSize) throws
          BusinessDelegateException,
          AlraNoException {
    try {

      // Checked first, so tunneling wins over every in-process path; locator is null here when the
      // delegate was built from a URL or scope.
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
        Object[] paramObjects = {tableId, blockSize};
        // Type names travel with the values so the remote side can match the primitive int
        // parameter, even though blockSize is boxed to Integer in paramObjects.
        String[] parameterTypes = {"java.lang.String", "int"};
        Object objVal = EJBProxyRestHelper.callEJB(
                locator,
                "com.alvilin.client.delegate.PerfPKGeneratorDelegate",
                "getNextHigh",
                parameterTypes,
                paramObjects);
        return (BigDecimal) objVal;
      } else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPKGenerator") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<BigDecimal>() {
          @Override
          public BigDecimal execute() throws Exception {
            return ejbCore.getNextHigh(tableId, blockSize);
          }
        }, logger, "PerfPKGeneratorCore.getNextHigh", forceEjbCall);
      } else {
        // With forceEjbCall set, the call goes through the remote stub even when the core object
        // is available in this process.
        if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
          return ejbCore.getNextHigh(tableId, blockSize);
        } else {
          // getStub runs inside the action, so the lookup and create happen under the current
          // subject as well as the remote call itself.
          return (BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator,
                  new java.security.PrivilegedExceptionAction() {
                    @Override
                    public Object run() throws Exception {
                      PerfPKGeneratorInterface stub = getStub();
                      return stub.getNextHigh(tableId, blockSize);
                    }
                  }
          );
        }
      }
    } catch (Exception e) {
      // Exceptions from every branch, including ServiceLocatorException from getStub, are
      // funnelled through asBusinessDelegateException.
      throw BusinessDelegateException.asBusinessDelegateException(e);
    }
  }

}
