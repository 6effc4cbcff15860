/*
 * Keeps one shared Registry bean that wraps a Spring application context and hands out its beans
 * by name. On first use getInstance loads registry.xml from the classpath under double-checked
 * locking. Fetching the bean named registry installs it through setInstance, and
 * setApplicationContext installs any Registry bean when the context creates it. getObject casts
 * each bean to the requested class inside a privileged block, and Key keeps a bean name paired
 * with its class.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Registry implements ApplicationContextAware {
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2007, 2015.";

  private static final String CLASS_NAME = Registry.class.getName();
	private static Logger logger = Logger.getLogger(CLASS_NAME, "WLEPIIMessages");
	static{
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);	
	}
	
	/**
	 * volatile so the unsynchronized first check in getInstance sees a fully assigned reference.
	 */
	private static volatile Registry instance;
	
	/**
	 * Set only by setApplicationContext; every lookup and publish call delegates to it.
	 */
	private ApplicationContext ctx;

  /**
   * Set only by load, and only after loading returns normally; installing an instance through
   * setInstance or initializeFromAppContext leaves it false.
   */
  private static boolean ready = false;

	public static boolean isReady() {
		String METHOD_NAME = "isReady";
		boolean isReady = true;
		if (!ready) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Registry not ready to use.");
			isReady = false;
		}
		return isReady;
	}
  
	public static void load() {
		Registry.loadFromClasspath("registry.xml");
		ready = true;
	}

	public static void loadFromClasspath(String resourceName) {
		String METHOD_NAME = "loadFromClasspath";
		boolean traceOn = logger.isLoggable(Level.FINER);
		
		if (traceOn) {
			logger.entering(CLASS_NAME, "loadFromClasspath", resourceName);
		}
		try {
			// The context is built inside doPrivileged so bean creation runs with this code's
			// permissions; BeansException is unchecked and passes straight through, and only
			// checked exceptions arrive wrapped in PrivilegedActionException.
			PrivilegedExceptionAction<Void> action = new PrivilegedExceptionAction<Void>() {
		        public Void run() throws BeansException {
		        	ApplicationContext ctx = new ClassPathXmlApplicationContext(resourceName);
		        	initializeFromAppContext(ctx);
		            return null;
		        }
		    };
		    AccessController.doPrivileged(action);
		} catch (PrivilegedActionException ex) {
			Manager.Ffdc.log(ex, CLASS_NAME, "loadFromClasspath", "64",
					new Object[] { resourceName });
			// use the chained exception if there is one
			Throwable t = ex.getCause()!=null?ex.getCause(): ex; 
			// Callers always get an unchecked exception: the cause as-is when it is a
			// RuntimeException, otherwise wrapped.
			RuntimeException rte = (t instanceof RuntimeException) ? (RuntimeException) t: new RuntimeException(t);
			if (traceOn) {
				logger.throwing(CLASS_NAME, "loadFromClasspath", rte);
			}
			throw rte;
		}
		if (traceOn) {
			logger.exiting(CLASS_NAME, "loadFromClasspath");
		}
	}

	public static void initializeFromAppContext(ApplicationContext ctx) {
		String METHOD_NAME = "initializeFromAppContext";
		logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "initializeFromAppContext " + ctx);
		// The context must define a bean named registry of type Registry; getBean throws
		// otherwise.
		Registry instance = ctx.getBean("registry", Registry.class);
		setInstance(instance);
	}

	public static Registry getInstance() {
	    try {
          // The unlocked check keeps the common path lock-free, and the second check under the
          // lock stops a thread that waited from loading again.
          if (instance == null) {
        	  synchronized (Registry.class) {
        		  if (logger.isLoggable(Level.FINEST))
        			  logger.finest("Registry: Got the lock for Registry.class: " + Registry.class
        					  + ", instance: " + instance);

        		  if (instance == null) {
        			  if (logger.isLoggable(Level.FINEST)) {
        				  logger.finest("Registry --- Loading Registry: " + 
        						  Thread.currentThread().getContextClassLoader().getResource("registry.xml"));
        				  logger.finest("Registry --- The class object for Registry.class is: " 
        						  + Registry.class.hashCode());
        				  logger.finest("Registry --- Registry.class loaded by classloader: " + 
        						  Registry.class.getClassLoader());
        				  logger.finest("Registry --- Thread classloader is: " 
        						  + Thread.currentThread().getContextClassLoader());
        				  logger.finest("Registry --- \n" + getStackTrace());
        			  }
        			  load();
        			  if (logger.isLoggable(Level.FINEST)) {
        				  logger.finest("Registry --- Loaded Registry: " + 
        						  Thread.currentThread().getContextClassLoader().getResource("registry.xml"));
        			  }
        		  } 
        		  else {
        			  logger.finest("Registry --- Already loaded Registry: " + 
        					  Thread.currentThread().getContextClassLoader().getResource("registry.xml"));
        		  }
        	  }
          }
                          
          return instance;
      } catch (Throwable t) {
          // Any failure, including one from load, is logged and rethrown as IllegalStateException;
          // if it came before an instance was set, the next call tries to load again.
          WLELoggerUtils.logError(logger, "core.failedToInitializeRegistry", new Object[] {t}, t);
          throw new IllegalStateException("Failed to initialize registry", t);
      }
  }
	
	/**
	 * Used only for FINEST diagnostics; each frame becomes a line such as at a.b.C.m(C.java:10).
	 */
	private static String getStackTrace() {
		StringBuilder stackTrace = new StringBuilder();

		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		//skip the first two entries as they correspond to Thread.getStackTrace and this method
		for (int i = 2; i < stacks.length; i++) {
			StackTraceElement stack = stacks[i];
			stackTrace.append("  at ").append(stack.getClassName()).append(".").append(stack.getMethodName());
			stackTrace.append("(").append(stack.getFileName()).append(":").append(stack.getLineNumber()).append(")").append("\n");
		}

		return stackTrace.toString();
	}

	/**
	 * Locks Registry.class, the same monitor getInstance holds while loading; the lock is
	 * reentrant, so load can reach this method from inside that block.
	 */
	public static synchronized void setInstance(Registry registryInstance) {
	    String METHOD_NAME = "setInstance";
	    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setInstance " + registryInstance);
		instance = registryInstance;
		
	    if (logger.isLoggable(Level.FINEST)) {
		  logger.finest("Registry --- set instance to " + instance);
	    }
	}

	/**
	 * Spring calls this when it creates a Registry bean, so creating the bean installs it as the
	 * shared instance; with several such beans the last one created wins.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		String METHOD_NAME = "setApplicationContext";
		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setApplicationContext " + applicationContext);
		
		this.ctx = applicationContext;
		setInstance(this);	
	}

	/**
	 * Strips the package: com.alvilin.core.Foo gives Foo, a name with no dot is returned whole,
	 * and a nested class keeps its Outer$Inner form.
	 */
	private <T> String getShortClassName(Class<T> clazz) {
		String fullClassName = clazz.getName();
		int lastDot = fullClassName.lastIndexOf('.');
		return lastDot < 0 ? fullClassName : fullClassName.substring(lastDot + 1);
	}

	/**
	 * Looks up the bean named ejbDelegate plus the short class name, e.g. ejbDelegate.Foo for
	 * com.alvilin.core.Foo.
	 */
	public <T> T getDelegate(Class<T> clazz) {
		return getObject("ejbDelegate." + getShortClassName(clazz), clazz);
	}

	/**
	 * The bean name comes from the core class, but the result is cast to and typed as
	 * delegateClass.
	 */
	public <DelegateClass, CoreClass> DelegateClass getEjbCore(Class<CoreClass> clazz, Class<DelegateClass> delegateClass) {
		return getObject("ejbCore." + getShortClassName(clazz), delegateClass);
	}

	public <DelegateClass> DelegateClass getEjbCore(String coreClassShortName, Class<DelegateClass> delegateClass) {
		return getObject("ejbCore." + coreClassShortName, delegateClass);
	}

	/**
	 * A missing name makes Spring throw, and a bean of another type makes the cast throw
	 * ClassCastException.
	 */
	public <T> T getObject(final String beanName, final Class<T> clazz) {
		return AccessController.doPrivileged(new PrivilegedAction<T>() {
			public T run() {
				return clazz.cast(ctx.getBean(beanName));
				}
		});
	}

	public boolean containsObject(String beanName) {
		return ctx.containsBean(beanName);
	}

	/**
	 * Simple class to encapsulate the connection between names and class objects in order to improve the typesafety used by the Registry.
	 */
	public static class Key<T> {
		private String name;
		private Class<T> targetClass;
		private Key(String name, Class<T> targetClass) {
			this.name = name;
			this.targetClass = targetClass;
		}
		public static <T> Key<T> create(String name, Class<T> targetClass) {
			return new Key<T>(name, targetClass);
		}
		public String getName() {
			return name;
		}
		public Class<T> getTargetClass() {
			return targetClass;
		}
	}

	/**
	 * Provides type-safety in order to prevent a getObject call that specifies a class that doesn't match the desired name
	 * @param key The key naming the object and its class
	 * @return Instance of the correct type for the specified key
	 */
	public <T> T getObject(Key<T> key) {
		return getObject(key.getName(), key.getTargetClass());
	}
	
	/**
	 * Ignores the key's class and skips both the cast and the privileged block that getObject
	 * uses.
	 */
	public Object getUntypedObject(Key<?> key) {
		return ctx.getBean(key.getName());
	}

	public void publishApplicationEvent(ApplicationEvent event) {
		ctx.publishEvent(event);
	}

}
