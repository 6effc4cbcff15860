/*
 * Static WebSphere security helpers that find the JAAS Subject for the current thread, get user
 * names from its principals or WSCredentials, and run actions as a given Subject. Subject lookup
 * tries the caller subject, then the run-as subject, then ServiceLocator's default, and does so
 * only in a server environment. Every Subject-based doAs goes through WSSubject.doAs with the
 * setCallerSubject flag, and doAsCurrentSubjectContextSensitive picks which variant to use.
 * reloginIfNeeded checks a credential's remaining lifetime and may log in again.
 * getClassLoaderPaths collects class path entries along the context class loader chain. The flag
 * and both loggers are set once, when the class is loaded.
 */
package com.alvilin.client.delegate.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.ibm.websphere.security.cred.WSCredential;
import com.ibm.ws.classloader.CompoundClassLoader;
import com.ibm.ws.classloader.ReloadableClassLoader;
import com.alvilin.client.delegate.BusinessDelegateException;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBContext;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Helper methods to access Websphere specific settings.
 */
public class WebsphereDelegateHelper {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2004, 2018.\n\n";
	private static final String CLASS_NAME = WebsphereDelegateHelper.class.getName();
	private static final Logger subjectLogger = Logger.getLogger("WebsphereDelegateHelper.subject.trace", "WLEPIIMessages");
	/**
	 * Fixed at class initialization, so changing the system property later has no effect.
	 * Boolean.parseBoolean gives false for any value other than a case-insensitive "true".
	 */
	private static final boolean setCallerSubject;

	private static final Logger logger = Logger.getLogger(CLASS_NAME, "WLEPIIMessages");

	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
		LoggerHelper.addLoggerToGroup(subjectLogger, CLASS_NAME);

		/**
		 * Passed to WSSubject.doAs as the flag for setting the caller subject; defaults to "true".
		 */
		setCallerSubject = Boolean.parseBoolean(System.getProperty("bpm.set.caller.subject", "true"));
	}

	/**
	 * Only static members are used, so no instances are made.
	 */
	private WebsphereDelegateHelper() {
	}

	/**
	 * @return the JAAS Subject associated with the current thread. If there is
	 *         no Subject associated with the current thread return the default
	 *         Subject.
	 */
	@Deprecated
	public static Subject getCurrentSubject() throws BusinessDelegateException {
		// WebSphere thread subjects are read only in a server or performance server. Anywhere else
		// the method goes straight to the default Subject at the end.
		if (TWEnvironment.isServer() || TWEnvironment.isPerformanceServer()) {
			try {
				// doPrivileged stops the permission check at this class, so callers further down
				// the stack need no permission to read the thread's subjects.
				Subject threadSubject = AccessController.doPrivileged(new PrivilegedExceptionAction<Subject>() {
					@Override
					public Subject run() throws WSSecurityException {
						Subject threadSubject = WSSubject.getCallerSubject();
						if (threadSubject != null) {
							return threadSubject;
						}
						// This is reached only when there is no caller subject. It may also return
						// null.
						return WSSubject.getRunAsSubject();
					}
				});
				// If both the caller and the run-as subject are null, control falls through to the
				// default Subject.
				if (threadSubject != null) {
					return threadSubject;
				}
			} catch (PrivilegedActionException pae) {
				// A WSSecurityException thrown inside run() arrives wrapped, so its cause is
				// unwrapped before being turned into a BusinessDelegateException.
				throw BusinessDelegateException.asBusinessDelegateException(pae.getCause());
			}
		}

		return ServiceLocator.getDefaultSubject();
	}

	/**
	 * Returns null when the Subject is null or has no principals. Otherwise it uses the first
	 * principal the Set's iterator gives, and which one that is depends on the Set implementation.
	 */
	public static String getUserNameFromSubject(Subject currentSubject) {
		final String METHOD_NAME = "getUserNameFromSubject";
		String username = null;
		if (null != currentSubject) {
			Set<Principal> principals = currentSubject.getPrincipals();
			if (principals != null && !principals.isEmpty()) {
				Iterator<Principal> it = principals.iterator();
				if (it.hasNext()) {
					Principal pr = it.next();
					username = pr.getName();
					// Strip everything up to the last '/' (if present) from the username

					int slash = username.lastIndexOf('/');
					// Example: "realm/alice" becomes "alice", and "a/b/carol" becomes "carol". A
					// name without '/' is kept unchanged.
					if (slash >= 0) {
						username = username.substring(slash + 1);
					}

					if (logger.isLoggable(Level.FINEST)) {
						logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Get username {0} from {1}", new Object[] { username, currentSubject });
					}
				}
			}
		}
		return username;
	}

	/**
	 * @return the JAAS run-as Subject associated with the current thread, or
	 *         null when not running in a server.
	 */
	public static Subject getCurrentRunAsSubject() throws BusinessDelegateException {
		// Stays null outside a server environment. There is no default-Subject fallback here,
		// unlike getCurrentSubject.
		Subject threadSubject = null;
		if (TWEnvironment.isServer() || TWEnvironment.isPerformanceServer()) {
			try {
				threadSubject = AccessController.doPrivileged(new PrivilegedExceptionAction<Subject>() {
					@Override
					public Subject run() throws WSSecurityException {
						return WSSubject.getRunAsSubject();
					}
				});
			} catch (PrivilegedActionException pae) {
				throw BusinessDelegateException.asBusinessDelegateException(pae.getCause());
			}
		}
		return threadSubject;
	}

	/**
	 * Wrap the given Runnable with a PrivilegedExceptionAction and execute it in the given Subject's context
	 *
	 * @param runnable
	 * @param subject
	 * @param tracker
	 *            (optional)
	 * @return the wrapped Runnable
	 */
	public static Runnable wrapRunnableWithDoAs(final Runnable runnable, final Subject subject, final ThreadTracker tracker) {
		// Nothing runs until the returned Runnable's run() is called, possibly on another thread.
		// The subject and tracker are captured now.
		return new Runnable() {
			@Override
			public void run() {
				try {
					WebsphereDelegateHelper.doAs(subject, new PrivilegedExceptionAction() {
						@Override
						public Object run() throws Exception {
							if (tracker != null) {
								// The tracker's start and end bracket the runnable. Because end()
								// sits in the finally block, it runs even when the runnable
								// throws.
								tracker.start();
							}
							try {
								runnable.run();
							} finally {
								if (tracker != null) {
									tracker.end();
								}
							}
							return null;
						}
					});
				} catch (BusinessDelegateException e) {
					// Any exception from the runnable, unchecked ones included, comes back wrapped
					// by doAs and is only logged here. The thread running the wrapper never sees
					// it.
					Object[] params = { runnable, subject, e };
					WLELoggerUtils.logError(logger, "client.delegate.common.exceptionRunnableWithDoAs", params, e);
				}
			}
		};
	}

	/**
	 * Perform a Privileged Action as a new Subject by performing a login on it using the given user information. This implementation of "doAs" will perform the
	 * wrapped action as the new Subject regardless of the current Subject in the current context.
	 *
	 * @param username
	 * @param password
	 * @param action
	 * @return
	 * @throws BusinessDelegateException
	 */
	public static Object doAs(final String username, final String password, final PrivilegedExceptionAction action)
			throws BusinessDelegateException, LoginException {
		try {
			LoginContext ctx = AccessController.doPrivileged(new PrivilegedExceptionAction<LoginContext>() {
				@Override
				public LoginContext run() throws LoginException {
					// Builds a login for the "WSLogin" configuration. The callback handler
					// supplies the given user name and password with a null realm.
					return new LoginContext("WSLogin", new WSCallbackHandlerImpl(username, null, password));
				}
			});
			// Login happens outside doPrivileged, so a failed login throws LoginException straight
			// to the caller.
			ctx.login();
			final Subject subject = ctx.getSubject();
			// Runs the action as the newly logged-in Subject. A BusinessDelegateException thrown
			// inside reaches the catch below wrapped in a PrivilegedActionException.
			return AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
				@Override
				public Object run() throws BusinessDelegateException {
					return WebsphereDelegateHelper.doAs(subject, action);
				}
			});
		} catch (PrivilegedActionException e) {
			// doPrivileged wraps only checked exceptions. The two run() methods above declare only
			// LoginException and BusinessDelegateException, so one of those two is expected as the
			// cause.
			Throwable cause = e.getCause();
			if (cause instanceof LoginException) {
				throw (LoginException) cause;
			} else if (cause instanceof BusinessDelegateException) {
				throw (BusinessDelegateException) cause;
			} else {
				// this can't happen
				throw new RuntimeException(cause);
			}
		}
	}

	public static Object doAs(final Subject subject, final PrivilegedExceptionAction action) throws BusinessDelegateException {
		try {
			// setCallerSubject decides whether WebSphere also sets the caller subject while the
			// action runs.
			return WSSubject.doAs(subject, action, setCallerSubject);
		} catch (PrivilegedActionException pae) {
			// The exception thrown by the action itself is unwrapped. Any other exception, runtime
			// ones included, is wrapped directly by the next catch.
			throw BusinessDelegateException.asBusinessDelegateException(pae.getException());
		} catch (Exception e) {
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
	}

	public static <T> T doAs(final Subject subject, final PrivilegedAction<T> action) {
		// The cast is unchecked, and no exception translation is done: runtime exceptions from the
		// action pass through unchanged.
		return (T) WSSubject.doAs(subject, action, setCallerSubject);
	}

	public static Object doAsCurrentSubjectContextSensitive(final PrivilegedExceptionAction action) throws BusinessDelegateException {
		// A null locator always skips the bound-credentials branch.
		return doAsCurrentSubjectContextSensitive((ServiceLocator) null, action);
	}

	/**
	 * This method can be used to execute work in either client or server code.
	 * Depending on the environment it will call the doAs method to execute as a
	 * different subject.
	 */
	@SuppressWarnings("deprecation")
	public static Object doAsCurrentSubjectContextSensitive(final ServiceLocator owningServiceLocator, final PrivilegedExceptionAction action)
			throws BusinessDelegateException {
		// Order of preference: first the locator's own Subject when credentials are bound, then on
		// a client the Subject from getCurrentSubject, and otherwise the action runs without
		// switching Subject.
		if (owningServiceLocator != null && ServiceLocator.isBindCredentials()) {
			return doAs(owningServiceLocator.getSubject(), action);
		} else if (TWEnvironment.isClient()) {
			// run the work as the current subject
			return doAs(getCurrentSubject(), action);
		} else {
			try {
				// Runs under the identity already on the thread, only inside a privileged block.
				// Exceptions are translated the same way as in doAs.
				return AccessController.doPrivileged(action);
			} catch (PrivilegedActionException pae) {
				throw BusinessDelegateException.asBusinessDelegateException(pae.getException());
			} catch (Exception e) {
				throw BusinessDelegateException.asBusinessDelegateException(e);
			}
		}
	}

	/**
	 * Walks from the thread's context class loader up through its parents until getParent returns
	 * null. Each loader's paths are added before its parent's paths.
	 */
	public static List<String> getClassLoaderPaths() {
		final String METHOD_NAME = "getClassLoaderPaths";
		List<String> list = new ArrayList<String> ();
	    ClassLoader cl = Thread.currentThread().getContextClassLoader();
		while(cl != null) {
		    if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "classloader=" + cl);
			// The same list instance is passed in and returned, so the reassignment just keeps the
			// accumulated list.
			list = getClassLoaderPaths(cl, list);
			cl = cl.getParent();
		}
		return list;
	}

    private static List<String> getClassLoaderPaths(ClassLoader cl, List<String> list ) {
    	final String METHOD_NAME = "getClassLoaderPaths";
    	// ReloadableClassLoader is checked first. A loader of any other type adds no paths.
    	if (cl instanceof ReloadableClassLoader) {
    		addReloadableClassLoaderPaths((ReloadableClassLoader)cl, list);
    	} else if (cl instanceof CompoundClassLoader) {
    		CompoundClassLoader ccl = (CompoundClassLoader)cl;
    		addCompoundClassLoaderPaths(ccl, list);
			// The paths of a compound loader's library class loaders are added after the loader's
			// own paths.
			CompoundClassLoader[] lcls = ccl.getLibraryClassLoaders();
			if (lcls != null && lcls.length > 0) {
				for (CompoundClassLoader lcl : lcls) {
				    if (logger.isLoggable(Level.FINE)) logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "library classloader=" + lcl);
					addCompoundClassLoaderPaths(lcl, list);
				}
			}
    	}
        return list;
    }

    /**
     * Paths are appended in the order given, and duplicates are not removed. A null path array
     * adds nothing.
     */
    private static void addCompoundClassLoaderPaths(CompoundClassLoader cl, List<String> list) {
    	String[] paths = cl.getPaths();
    	if (paths != null) {
    		for (String path : paths) {
    			list.add(path);
    		}
    	}
    }
    
    private static void addReloadableClassLoaderPaths(ReloadableClassLoader cl, List<String> list) {
    	String[] paths = cl.getPaths();
    	if (paths != null) {
    		for (String path : paths) {
    			list.add(path);
    		}
    	}
    }
    
    /**
     * Reads the security name from the Subject's first public WSCredential. Returns null for a
     * null Subject or one with no WSCredential. An exception while reading is logged as SEVERE and
     * also gives null.
     */
    public static String getUserNameFromWSCredential(Subject subject) {
        final String METHOD_NAME = "getUserNameFromWSCredential";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASS_NAME, "getUserNameFromWSCredential", subject);
        String userName = null;
        if (subject != null) {
            Set<WSCredential> wscreds = subject.getPublicCredentials(WSCredential.class);
            if (null != wscreds && wscreds.size() > 0) {
            	if (logger.isLoggable(Level.FINEST) && wscreds.size() > 1) logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "wscreds.size(): " + wscreds.size());
                WSCredential wscred = wscreds.iterator().next();
                try {
                    userName = wscred.getSecurityName();
                }
                catch (Exception e) {
                    if (logger.isLoggable(Level.SEVERE)) logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
                }
            } else if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "No WSCredential inside subject");
            }
        }
        if (logger.isLoggable(Level.FINEST)) logger.exiting(CLASS_NAME, "getUserNameFromWSCredential", userName);
        return userName;
    }

    public static String getCurrentUsername (EJBContext context) {
        final String METHOD_NAME = "getCurrentUsername";
        if (logger.isLoggable(Level.FINER)) logger.entering(CLASS_NAME, "getCurrentUsername", context);
        String username = null;
        if (null != context) {
            // The EJB caller principal is tried first. Only a null name or "UNAUTHENTICATED" leads
            // to the fallbacks below.
            username = context.getCallerPrincipal().getName();
            if (logger.isLoggable(Level.FINEST))logger.logp(Level.FINEST, CLASS_NAME, "username read from EJBContext: ", username);
        }
        if (username == null || "UNAUTHENTICATED".equals(username)) {
            try {
                // Next comes the run-as Subject's credential, and then the Subject from
                // getCurrentSubject, which tries caller, run-as and default in turn.
                Subject runAsSubject = getCurrentRunAsSubject();
                username = getUserNameFromWSCredential(runAsSubject);
                if(username == null || "UNAUTHENTICATED".equals(username)) {
                    Subject currentSubject = getCurrentSubject();
                    username = getUserNameFromWSCredential(currentSubject);
                }
            } catch (BusinessDelegateException e) {
                // After a lookup failure the last name found is returned. This may still be null
                // or "UNAUTHENTICATED".
                logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
            }
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(CLASS_NAME, METHOD_NAME, username);
        return username;
    }

    /**
     * Look at the WSCredential object, if it is authenticated and has not passed the specified threshold, then we don't do relogin.
     * Otherwise, perform re-login, but return null if the new subject has the same expiration as the old subject.
     *
     * @param subject    the old subject
     */
    public static Subject reloginIfNeeded(Subject subject, String username, String password) {
        final String METHOD_NAME = "reloginIfNeeded";

        if (subjectLogger.isLoggable(Level.FINER)) {
        	subjectLogger.entering(CLASS_NAME, METHOD_NAME, new Object[]{username, subject});
        }

        // Starts as true, so a null subject, a missing or unauthenticated credential, or any
        // exception while checking all lead to a relogin.
        boolean needRelogin = true;
        long timeToExpire = 0;
        long expiryAt = 0;
        Subject newSubject = null;
        WSCredential wscred = null;

        try {
            if (subject != null) {

                Set<WSCredential> wscreds = subject.getPublicCredentials(WSCredential.class);
                if (wscreds != null && !wscreds.isEmpty()) {
                    wscred = wscreds.iterator().next();

                    if (subjectLogger.isLoggable(Level.FINE) && wscred.isUnauthenticated()) {
                    	subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Subject@" + subject.hashCode() + " --- wscred.isUnauthenticated(): " + wscred.isUnauthenticated());
                    }

                    // only an authenticated credential can skip the relogin
                    if (!wscred.isUnauthenticated()) {
                    	expiryAt = wscred.getExpiration();
                    	timeToExpire = wscred.getExpiration() - System.currentTimeMillis();
                        // if time to expire is longer than relogin grace period then no need to do relogin
                        if (timeToExpire > TWConfiguration.getInstance().getServer().getReLoginThreshold()) {
                            needRelogin = false;
                            if (subjectLogger.isLoggable(Level.FINE)) {
                            	// expiry information
                            	Timestamp timestamp = new Timestamp(expiryAt);
                            	subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Subject@" + subject.hashCode() + " expires at " + timestamp + " (in " + timeToExpire + " ms), no need to relogin.");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
        	subjectLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
        }

        if (needRelogin) {

            if (subjectLogger.isLoggable(Level.FINE)) {
                // timeToExpire is positive only when an authenticated credential was read but was
                // within the threshold. In that case subject is known to be non-null for the
                // hashCode call.
                if (timeToExpire > 0) {
                	// expiry information
                	Timestamp timestamp = new Timestamp(expiryAt);
                	subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Subject@" + subject.hashCode() + " expires at " + timestamp + " (in " + timeToExpire + " ms), perform relogin...");
                }
                else subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Perform relogin...");
            }
            // re-login attempt
            newSubject = ServiceLocator.getSubject(username, password);
            if (newSubject != null) {
                Set<WSCredential> wscreds = newSubject.getPublicCredentials(WSCredential.class);
                if (wscreds != null && !wscreds.isEmpty()) {
                    wscred = wscreds.iterator().next();
                    try {
                        // An expiration equal to the old one is treated as the same login, so null
                        // is returned instead of the new Subject. When the old Subject had no
                        // authenticated credential, expiryAt is 0 and this matches only if the new
                        // expiration is also 0.
                        if (wscred.getExpiration() == expiryAt) {
                            if (subjectLogger.isLoggable(Level.FINE))
                            	subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Subject@" + newSubject.hashCode() + " (isSameSubject) \n" + newSubject);
                            newSubject = null;	// use the old Subject to avoid failures
                        }
                    } catch (Exception ex) {
                        // ignore exceptions
                    }
                }
            } else {
                if (subjectLogger.isLoggable(Level.FINE))
                	subjectLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Login failed.");
            }
        }
        if (subjectLogger.isLoggable(Level.FINER))
        	subjectLogger.exiting(CLASS_NAME, METHOD_NAME, newSubject);
        // Null means the caller should keep the old Subject: either no relogin was needed, the
        // login failed, or the expiration did not change. Non-null is the replacement Subject.
        return newSubject;
    }

    /**
     * print out expiry information for the Subject.
     *
     * @param location    will be included in the trace
     */
    public static void traceSubject(final String location) {
        try {
			// Reads the run-as Subject directly, without doPrivileged. A failure is only printed
			// to standard error.
			Subject runAsSubject = WSSubject.getRunAsSubject();
			traceSubject(location, runAsSubject);
		} catch (WSSecurityException e) {
			e.printStackTrace();
		}
    }

    /**
     * print out expiry information for the Subject.
     *
     * @param location    will be included in the trace
     * @param currentRunAsSubject     the subject object
     */
    public static void traceSubject(final String location, Subject currentRunAsSubject) {
        final String METHOD_NAME = "traceSubject";
        // All work is skipped unless FINE is enabled on the subject logger. The location string is
        // logged in place of the source method name.
        if (subjectLogger.isLoggable(Level.FINE)) {
            try {
            	if (currentRunAsSubject != null) {
                    Set<WSCredential> wscreds = currentRunAsSubject.getPublicCredentials(WSCredential.class);
                    if (wscreds != null && !wscreds.isEmpty()) {
                        WSCredential wscred = wscreds.iterator().next();
                        if (wscred.isUnauthenticated()) {
                        	subjectLogger.logp(Level.FINE, CLASS_NAME, location, "Subject@" + currentRunAsSubject.hashCode() + " wscred.isUnauthenticated(): true");
                        } else {
                        	String securityName = wscred.getSecurityName();
                        	Timestamp expiryAt = new Timestamp(wscred.getExpiration());
                        	// The value is negative when the credential has already expired.
                        	long timeBeforeExpire = wscred.getExpiration() - System.currentTimeMillis();
                        	subjectLogger.logp(Level.FINE, CLASS_NAME, location, "Subject@" + currentRunAsSubject.hashCode() + " (securityName: " + securityName + ") expires at " + expiryAt + " (in " + timeBeforeExpire + " ms) \n" + currentRunAsSubject );
                        }
                    } else {
                    	subjectLogger.logp(Level.FINE, CLASS_NAME, location, "Subject@" + currentRunAsSubject.hashCode() + " --- WSCredential not found\n" + currentRunAsSubject );
                	}
            	} else {
            		if (subjectLogger.isLoggable(Level.FINE)) {
                		subjectLogger.logp(Level.FINE, CLASS_NAME, location, "currentRunAsSubject is null" );
                	}
            	}
            } catch (Exception e) {
            	// Failures while reading the credential are logged as SEVERE and not propagated.
            	subjectLogger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, e.getMessage(), e);
            }
        }
    }

}
