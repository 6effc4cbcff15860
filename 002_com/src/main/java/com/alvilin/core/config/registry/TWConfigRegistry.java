package com.alvilin.core.config.registry;

import com.alvilin.logger.WLELoggerConstants;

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

/**
 * Static holder for a Spring-backed registry. The shared instance is installed when Spring calls
 * setApplicationContext on the bean, or through initializeFromAppContext, or directly through
 * setInstance.
 */
public class TWConfigRegistry implements ApplicationContextAware {
	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2007, 2019.";
    
    private static final String CLASS_NAME = TWConfigRegistry.class.getName(); 
    private static Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully published instance
     * without taking the lock.
     */
    private static volatile TWConfigRegistry instance;
    private ApplicationContext ctx;
	/**
	 * Only load() sets this flag. An instance installed through setInstance or
	 * initializeFromAppContext alone leaves isReady() false.
	 */
	private static boolean ready = false;
    
    /**
     * Is the registry loaded and ready to use?
     * 
     * @return true if registry was loaded
     */
    public static boolean isReady() {
    	final String METHOD_NAME = "isReady";
    	if (!ready) {
    		logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Registry not ready to use.");    		
    	}
    	return ready;    	
    }
    
    /**
     * Loads registry.tw.xml. The flag is set only if loading returns normally, so a failed load
     * leaves it false.
     */
    public static void load() {
		/*
		 * Looking in classpath for registry.tw.xml and loading the spring IoC container.
		 */
    	loadFromClasspath("registry.tw.xml");
    	ready = true;
    }
    
    /**
     * Loads a configuration resource by reading from the classpath. It creates an application
     * context based on the spring configuration files.
     * 
     * @param resourceName is a valid spring configuration file such as registry.xml
     */
    public static void loadFromClasspath(final String resourceName) {
    	final String METHOD_NAME = "loadFromClasspath";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "loadFromClasspath", resourceName);
		}
        try {
            // Builds the context with this class's own permissions rather than those of its
            // callers when a security manager is active.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Void>() {

                public Void run() throws BeansException {
                    ApplicationContext ctx = new ClassPathXmlApplicationContext(resourceName);
                    initializeFromAppContext(ctx);
                    return null;
                }

            });
        } catch (PrivilegedActionException ex) {
            logger.logp(Level.SEVERE, CLASS_NAME, "loadFromClasspath", resourceName, ex);
            // Runtime exceptions thrown by run() leave doPrivileged unwrapped, so only checked
            // causes arrive here. Either way, callers only ever see a RuntimeException.
            Throwable t = ex.getCause() != null ? ex.getCause() : ex;
            RuntimeException rte = t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    		if (logger.isLoggable(Level.FINER)) {
    			logger.throwing(CLASS_NAME, "loadFromClasspath", rte);
    		}
            throw rte;
        }
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "loadFromClasspath");
		}
    }

	public static void initializeFromAppContext(ApplicationContext ctx) {
		final String METHOD_NAME = "initializeFromAppContext";
        logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "initializeFromAppContext " + ctx);
		// Spring's getBean throws if there is no bean named twconfigregistry or if it is not a
		// TWConfigRegistry.
		TWConfigRegistry instance = ctx.getBean("twconfigregistry", TWConfigRegistry.class);
        setInstance(instance);
	}

	/**
     * Generic {@code Object} retrieval mechanism.
     * 
     * @return a {@code TWConfigRegistry} instance.
     * @throws IllegalStateException if the instance fails to be initialized
     */
    public static TWConfigRegistry getInstance() {
    	final String methodName = "getInstance";
    	try {
    		// Double-checked locking. The second check inside the lock stops a thread that waited
    		// on the lock from loading a second time. If load() throws, instance stays null and
    		// the next call tries again.
    		if (instance == null) {
    			synchronized (TWConfigRegistry.class) {
    				if (logger.isLoggable(Level.FINEST)) {
    	                logger.finest("TWConfigRegistry: Got the lock for TWConfigRegistry.class: " + TWConfigRegistry.class + ", instance: " + instance);
    	            }
    				if (instance == null) {
    					if (logger.isLoggable(Level.FINEST)) {
    						// getResource returns null when registry.tw.xml is not on the context
    						// class path; here that is only logged.
    						logger.finest("TWConfigRegistry --- Loading Registry: " + Thread.currentThread().getContextClassLoader().getResource("registry.tw.xml"));
    						logger.finest("TWConfigRegistry --- The class object for TWConfigRegistry.class is: " + TWConfigRegistry.class.hashCode());
    						logger.finest("TWConfigRegistry --- Registry.class loaded by classloader: " + TWConfigRegistry.class.getClassLoader());
    						logger.finest("TWConfigRegistry --- Thread classloader is: " + Thread.currentThread().getContextClassLoader());
    						logger.finest("TWConfigRegistry --- \n" + getStackTrace());
    					}
    					load();
    					if (logger.isLoggable(Level.FINEST)) {
    						logger.finest("TWConfigRegistry --- Loaded Registry: " + Thread.currentThread().getContextClassLoader().getResource("registry.tw.xml"));
    					}
    				} else {
    					logger.finest("TWConfigRegistry --- Already loaded Registry: " + Thread.currentThread().getContextClassLoader().getResource("registry.tw.xml"));
    				}
    			}
    		}
    		return instance;
    	} catch (Throwable t) {
			logger.logp(Level.SEVERE, CLASS_NAME, methodName, "core.failedToInitializeRegistry", t);
			throw new IllegalStateException("Failed to initialize registry", t);
		}    	
    }

	/**
	 * @return the stack trace
	 */
	private static String getStackTrace() {
		StringBuilder builder = new StringBuilder();
		StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
		// Starts at 2 to skip frame 0 (Thread.getStackTrace) and frame 1 (this method). The trace
		// therefore starts at the caller, getInstance.
		for (int i = 2; i < stacks.length; i++) {
			StackTraceElement stack = stacks[i];
			builder.append("  at ").append(stack.getClassName()).append(".").append(stack.getMethodName());
			builder.append("(").append(stack.getFileName()).append(":").append(stack.getLineNumber()).append(")").append("\n");
		}
		return builder.toString();
	}
    
	/**
	 * Set the registry instance to be used.
	 * @param registryInstance
	 */
    public static synchronized void setInstance(TWConfigRegistry registryInstance) {
    	final String METHOD_NAME = "setInstance";
    	logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setInstance " + registryInstance);
		instance = registryInstance;
		if (logger.isLoggable(Level.FINEST)) {
			logger.finest("TWConfigRegistry --- set instance to " + instance);
		}
	}

	/**
	 * Spring callback. ctx is set only here, so the instance methods below need a bean that Spring
	 * created.
	 */
	public void setApplicationContext(ApplicationContext applicationContext)
            throws BeansException {
    	final String METHOD_NAME = "setApplicationContext";
    	logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "setApplicationContext " + applicationContext);

    	ctx = applicationContext;
    	setInstance(this);
    }

    /**
     * Get an object from this registry.
     * 
     * @param beanName is the name of the bean to look for.
     * @param clazz is the expected class for the returned object.
     * @return an instance of the object with the given beanName and with the given class.
     */
    public <T> T getObject(final String beanName, final Class<T> clazz) {
    	// clazz.cast throws ClassCastException when the bean is not a clazz, and passes a null
    	// bean through as null.
    	return AccessController.doPrivileged(new PrivilegedAction<T>() {
            public T run() {
                return clazz.cast(ctx.getBean(beanName));
            }
        });               
    }

   /**
    * Check whether an object is part of this registry.
    * 
    * @param beanName is the name of object that is to be checked 
    * @return true if the object is part of this registry.
    */
   public boolean containsObject(String beanName) {
       return ctx.containsBean(beanName);
   }
    
    /**
     * An object retrieval mechanism.
     * 
     * @param <T> the type of {@code Object} to be retrieved.
     * @param key the {@code Key} for which its value should be returned.
     * @return an instance of {@code Object} <T>
     */
    public <T> T getObject(Key<T> key) {
    	return getObject(key.getName(), key.getTargetClass());
    }

	/**
	 * Get an {@code Object} for this registry.
	 * @param key is the {@code Key} for which its value should be returned.
	 * @return an instance of {@code Object}
	 */
   public Object getUntypedObject(Key<?> key) {
       // Unlike getObject(Key), this has no privileged block and no type check.
       return ctx.getBean(key.getName());
   }
    
    /**
     * Publish an {@code ApplicationEvent} to all listeners.
     * 
     * @param event is the actual event to be dispatched
     */
    public void publishApplicationEvent(ApplicationEvent event) {
        ctx.publishEvent(event);
    }

    /**
     * An inner class used to store key-value pair. 
     * The value will have a specific type <code>T</code>.  
     * For example:
     * <code>
     *     Key<String> S_PROPRTY = Key.create("string.property", String.class);
     *     Key<TWUser> USER_INSTANCE = Key.create("someappuser", TWUser.class);
     * </code>
     * 
     * @param <T>
     */
    public static class Key<T> {
        private String name;
        private Class<T> targetClass;

        
        private Key(String name, Class<T> targetClass) {
            this.name = name;
            this.targetClass = targetClass;
        }

        /**
         * A mechanism for creating an instance of {@code Object}.
         * 
         * @param name is the {@code Object} name
		 * @param targetClass is the desired type of the instance
         * @return an instance of {@code Object}
         */
        public static <T> Key<T> create(String name, Class<T> targetClass) {
            return new Key<T>(name, targetClass);
        }
        
        /**
         * Get the name of the {@code Object}.
         * 
         * @return the {@code Object} name
         */
        public String getName() {
            return name;
        }
        
        /**
         * Get the class type of the {@code Object}.
         * 
         * @return the {@code Object} class type
         */
        public Class<T> getTargetClass() {
            return targetClass;
        }
    }
}
