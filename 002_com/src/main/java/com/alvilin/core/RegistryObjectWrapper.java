package com.alvilin.core;

import com.ibm.bpm.config.model.simpleType.ComponentType;
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.alvilin.logger.WLELoggerConstants;

import java.lang.ref.SoftReference;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class for fetching objects from the registry. Will cache the fetched object
 * for use by subsequent calls to get().
 * @param <T> The class of the object being wrapped.
 */
public class RegistryObjectWrapper<T> {
  public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014, 2018.";

  private static final String CLASS_NAME = RegistryObjectWrapper.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

  static {
    LoggerHelper.addLoggerToGroup(LOGGER, WLELoggerConstants.WLE_LOGGER);
  }

  /**
   * Whether the current server has the Process Server component configured. If true, the wrapped
   * instance is held by a soft reference.
   */
  private static Boolean isAppTarget = null;

  private final Registry.Key<T> registryKey;
  private volatile SoftReference<T> softRef = null;
  private boolean useSoftReference = false;

  /**
   * Despite its name, this is a strong reference, so the cached object lives as long as the
   * wrapper.
   */
  private volatile T weakRef = null;

  /**
   * Creates a new registry object wrapper.
   * @param registryKey The key to use to retrieve the wrapped instance from the registry. May not
   *   be null.
   * @param useSoftReferenceInAppTarget If true and the current server is an application target (it is
   *   configured to have the Process Server component), the instance is held by a soft reference,
   *   otherwise, it is held in a plain field.
   */
  public RegistryObjectWrapper(Registry.Key<T> registryKey, boolean useSoftReferenceInAppTarget)
  {
    this.registryKey = registryKey;
    // Wrappers built with false never trigger the check and always cache in the plain field.
    if (useSoftReferenceInAppTarget && isAppTarget == null) {
      isAppTarget =
        AccessController.doPrivileged(new PrivilegedAction<Boolean>() {
          @Override
          public Boolean run() {
            AdminService adminService = AdminServiceFactory.getAdminService();
            // Without an AdminService, or when the configuration check fails, the answer is false
            // and the plain field is used.
            if (adminService != null) {
              try {
                return ConfigurationSpi.isBpmComponentConfigured(null, ComponentType.ProcessServer);
              } catch (ConfigException e) {
                if (LOGGER.isLoggable(Level.WARNING)) {
                  LOGGER.log(Level.WARNING, e.getClass().getName() + " (" + e.getMessage() + ")", e);
                }

                Manager.Ffdc.log(e, RegistryObjectWrapper.class, CLASS_NAME + ".<init>", "0x01");
              }
            }

            return Boolean.FALSE;
          }
        });

      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.logp(Level.FINE, CLASS_NAME, "<init>", "Setting isAppTarget=" + isAppTarget);
      }
    }

    this.useSoftReference = useSoftReferenceInAppTarget && isAppTarget != null && isAppTarget;
  }

  /**
   * Gets the registry instance for the current wrapper instance.
   * @return The registry instance.
   */
  public T get() {
    final String METHOD_NAME = "get";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS_NAME, METHOD_NAME);
    }

    T result = null;
    if (useSoftReference) {
      // The garbage collector may clear the soft reference, and the object is then fetched from
      // the registry again. Fetching and storing are not atomic, so concurrent callers may each
      // fetch; the last store is kept.
      result = softRef == null ? null : softRef.get();
      if (result == null) {
        result = Registry.getInstance().getObject(registryKey);
        softRef = new SoftReference<T>(result);
      }
    }
    else {
      result = weakRef;
      if (result == null) {
        // A null from the registry is not cached, so it is looked up again on every call.
        result = Registry.getInstance().getObject(registryKey);
        weakRef = result;
      }
    }

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS_NAME, METHOD_NAME, result);
    }

    return result;
  }

}
