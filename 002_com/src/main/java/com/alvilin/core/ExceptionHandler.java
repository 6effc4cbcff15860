package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides methods for going from a public Java EE exception to the one thrown by
 * the business logic.
 * 
 * Note that this displays stack traces, including the inner-parts of nested
 * exceptions if need be.
 */
public class ExceptionHandler
{
  /** Copyright statement */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2001, 2016.\n\n";
  /**
   * Message keys passed to WLELoggerUtils.logError below, such as "core.notFindField", are looked
   * up in the WLEPIIMessages bundle attached here.
   */
  private static Logger log = Logger.getLogger(ExceptionHandler.class.getName(),"WLEPIIMessages"); //$NON-NLS-1$
  static {
    LoggerHelper.addLoggerToGroup(log,WLELoggerConstants.WLE_LOGGER);
  }
  
  private static final String CLASS_NAME = ExceptionHandler.class.getName();

 
  /**
   * Return the stack trace to a print writer in a buffer
   */
  public static String getStackTrace(Throwable throwable) 
  {
    // create a bytearray output stream to which
    // to print the stack trace - but print into a buffer
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
    
    PrintWriter pw = new PrintWriter(buffer);
    
    throwable.printStackTrace(pw);
    
    // Closing flushes the PrintWriter into the buffer; without it toString can return a partial or
    // empty trace.
    pw.close();
    
    return buffer.toString();
  }

  /**
   * Can return null when the innermost exception has no message.
   */
  public static String getLowestMessage(Throwable t)
  {
    return findLowestThrowable(t).getMessage();
  }

  public static String getLowestStackTrace(Throwable t)
  {
    StringWriter writer = new StringWriter(256);
    findLowestThrowable(t).printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }
  
  /**
   * The known root exceptions that we know will have inner 
   * exceptions
   */
  
  private static ExceptionClassEntry[] knownExceptionClassEntries = {
    new ExceptionClassEntry("java.lang.reflect.InvocationTargetException", "getTargetException()"),
    new ExceptionClassEntry("java.lang.reflect.UndeclaredThrowableException", "getUndeclaredThrowable()"),
    new ExceptionClassEntry("java.rmi.RemoteException", "detail"),
    new ExceptionClassEntry("java.security.PrivilegedActionException", "getException()"),
    new ExceptionClassEntry("javax.ejb.EJBException", "getCausedByException()"),
    new ExceptionClassEntry("javax.naming.AuthenticationException", "getRootCause()"),
    new ExceptionClassEntry("javax.naming.NamingException", "getRootCause()"),
    new ExceptionClassEntry("javax.xml.transform.TransformerException", "getException()"),
    new ExceptionClassEntry("org.omg.CORBA.SystemException", "getCause()"),        
    new ExceptionClassEntry("com.alvilin.servlet.exceptions.LswServletException", "getNestedException()"),
    new ExceptionClassEntry("com.alvilin.servlet.exceptions.LswTagException", "getNestedException()"),
    new ExceptionClassEntry("com.alvilin.server.core.LocatableException", "getCause()"),
    new ExceptionClassEntry("com.alvilin.bpd.model.bpmn.BpmnException", "getWrappedException()"),
    new ExceptionClassEntry("com.alvilin.component.common.worker.TWComponentWorkerExtendedException", null),
    new ExceptionClassEntry("com.alvilin.server.core.CoreException", "getCause()"),
    new ExceptionClassEntry("com.alvilin.core.AlraNoRuntimeException", "getCause()"),
    new ExceptionClassEntry("com.alvilin.core.AlraNoDecoratingException", "getCause()"),      
    new ExceptionClassEntry("com.alvilin.core.AlraNoException", "getCause()"),
  };
  
  /**
   * names of commonly known exceptions
   */
  private static String [] knownExceptionClassNames = {
    "java.lang.reflect.InvocationTargetException",
    "java.lang.reflect.UndeclaredThrowableException",
    "java.rmi.RemoteException",
    "java.security.PrivilegedActionException",
    "javax.ejb.EJBException",
    "javax.naming.AuthenticationException",
    "javax.naming.NamingException",
    "javax.xml.transform.TransformerException",
    "org.omg.CORBA.SystemException",
    "com.alvilin.servlet.exceptions.LswServletException",
    "com.alvilin.servlet.exceptions.LswTagException",
    "com.alvilin.server.core.LocatableException",
    "com.alvilin.bpd.model.bpmn.BpmnException",
    "com.alvilin.component.common.worker.TWComponentWorkerExtendedException",
    "com.alvilin.server.core.CoreException",
    "com.alvilin.core.AlraNoRuntimeException",
    "com.alvilin.core.AlraNoDecoratingException",      
    "com.alvilin.core.AlraNoException",
  };
  
  /**
   * Map of known exception class names to the name of the method or field
   * that is used to get to the inner exception.
   *
   * This information is used to dig down to the lowest level
   * exception.
   */
  private static Map<String, ExceptionClassEntry> knownExceptionClasses = new HashMap<String,ExceptionClassEntry>();
  /**
   * Must stay after the entry array, because static initializers run in order. A repeated class
   * name would keep only the last entry.
   */
  static
  {
    for( ExceptionClassEntry e : knownExceptionClassEntries ) {
      knownExceptionClasses.put(e.getClassName(), e);
    }
  }
  
  private static class ExceptionClassEntry
  {
    private String className;
    private String causeAccessor;
    public ExceptionClassEntry(String className, String causeAccessor)
    {
      this.className = className;
      this.causeAccessor = causeAccessor;
    }
    
    public String getClassName()
    {
      return className;
    }
    
    public String getCauseAccessor()
    {
      return causeAccessor;
    }
    
    /**
     * A trailing "()" marks a method name; any other non-null accessor, such as "detail", is a
     * field name.
     */
    public boolean isCauseAccessedByMethod() {
      return causeAccessor!=null && causeAccessor.endsWith("()");
    }
    
    /**
     * An entry with a null accessor is neither, so getNested returns null and descent stops at
     * that class.
     */
    public boolean isCauseAccessedByField() {
      return causeAccessor!=null && !isCauseAccessedByMethod();
    }
    
    public String toString()
    {
      return className + ", " +causeAccessor;
    }
    
  }

  
  /**
   * Gets the base exception class. For example, the AlraNoRuntimeException subclasses
   * such as AlraNoCoreException need to behave as their base class.
   *
   * This finds which of the known exception classes the given class
   * is assignable to, or returns the class itself if no known ancestor
   * is found.
   */
  private static Class getBaseExceptionClass(Class exceptionClass)
  {
    Class clazz;
    // First match wins, so a subclass must come before its ancestor, for example
    // AuthenticationException before NamingException. Every name here also needs an entry in
    // knownExceptionClasses, or findLowestThrowable stops at it.
    for( String knownExceptionClassName : knownExceptionClassNames ) {
      try {
        // Classes are loaded again on every call. A class missing from the classpath is logged to
        // FFDC and skipped, and the next name is tried.
        clazz = Class.forName(knownExceptionClassName);
        if( clazz.isAssignableFrom(exceptionClass) ) {
          return clazz;
        }
      } catch(ClassNotFoundException cnfe) {
        Manager.Ffdc.log(cnfe, CLASS_NAME, "getBaseExceptionClass", "175");
      } catch(NoClassDefFoundError ndf) {
        Manager.Ffdc.log(ndf, CLASS_NAME, "getBaseExceptionClass", "177");
      }
    }
    // base case - if exception is not known exception, return itself.
    return exceptionClass;
  }
  
  /**
   * Finds the lowest throwable on the inner exception stack from t
   * that is of a known exception containing an inner exception.
   * This is convenient for getting to the business logic exception.
   *
   * If an inner throwable cannot be obtained, the exception that was
   * passed in is returned.
   */
  public static Throwable findLowestThrowable(Throwable t)
  {
    // t must be non-null. Descent stops at the first exception whose base class has no entry or
    // whose cause cannot be read.
    Throwable nested;
    Class baseException;

    while (true) {
     baseException = getBaseExceptionClass(t.getClass());
      if (! knownExceptionClasses.containsKey(baseException.getName()) ) {
        break;
      }
      nested = getNested(baseException, t);
      if (nested == null) {
        break;
      }
      t = nested;
    }
    return t;
  }

     /**
      * Follows getCause() down the chain until there is no cause or the
      * cause is the exception itself, and returns the last exception reached.
      */
     public static Throwable findRootThrowable(Throwable exception)
     {
       // Unlike findLowestThrowable, this follows getCause on any class. A null argument returns
       // null, and a self-referencing cause stops the walk.
       Throwable result = exception;
       while (result != null && result.getCause() != null && !result.equals(result.getCause())) {
             result = result.getCause();
       }     
       return result;
     }
     
  /**
   * Same descent as findLowestThrowable, except that it stops at a LocatableException and returns
   * it instead of its cause.
   */
  public static Throwable findLowestLocatable(Throwable t)
  {
    Throwable nested;
    Class baseException;

    while (true)
    {
     baseException = getBaseExceptionClass(t.getClass());
      if (! knownExceptionClasses.containsKey(baseException.getName()) )
      {
        break;
      }
      if (baseException.getName().equals("com.alvilin.server.core.LocatableException") ||
          baseException.getName().equals("com.alvilin.core.script.js.AlraNoJavaScriptException"))
      {
        break;
      }
      nested = getNested(baseException, t);
      if (nested == null)
      {
        break;
      }
      t = nested;
    }
    return t;
  }

  private static Throwable getNested(Class baseException, Throwable t)
  {
    Throwable nested;
    // entry is non-null because both callers check containsKey first.
    ExceptionClassEntry entry = knownExceptionClasses.get(baseException.getName());
    if (entry.isCauseAccessedByMethod()) {
      nested = getNestedByMethod(baseException, t, entry.getCauseAccessor());
    } else if (entry.isCauseAccessedByField()) {
      nested = getNestedByField(baseException, t, entry.getCauseAccessor());
    } else {
      nested = null;
    }
    
    return nested;
  }

  private static Throwable getNestedByField(Class clazz, Throwable t, String field)
  {
    final String METHOD_NAME = "getNestedByField";
    if (log.isLoggable(Level.FINE)) {
      log.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getNestedByField - ");
    }
    try {
      // getDeclaredField sees only fields declared on clazz itself, and no setAccessible call is
      // made. Any failure is logged and yields null, which ends the descent.
      Field f = clazz.getDeclaredField(field);
      return (Throwable) f.get(t);
    }
    catch (NoSuchFieldException e) {
      WLELoggerUtils.logError(log, "core.notFindField", new Object[]{field, t, e}, e); //$NON-NLS-1$
    }
    catch (SecurityException e) {
      WLELoggerUtils.logError(log, "core.securityException", new Object[]{field,t,e}, e); //$NON-NLS-1$
    }
    catch (IllegalAccessException e) {
      WLELoggerUtils.logError(log, "core.notAccess", new Object[]{field,t,e}, e); //$NON-NLS-1$
    }
    return null;
  }

  private static Throwable getNestedByMethod(Class baseException, Throwable t, String methodOrField)
  {
    final String METHOD_NAME = "getNestedByMethod";
    if (log.isLoggable(Level.FINE)) {
      log.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getNestedByMethod - ");
    }

    // strip the trailing "()" from the accessor
    String methodName = methodOrField.substring(0, methodOrField.length() - 2);

    try {
      // getMethod finds public methods, including inherited ones, with no parameters.
      Method m = baseException.getMethod(methodName);
      return (Throwable)  m.invoke(t);
    }
    catch (NoSuchMethodException e) {
      WLELoggerUtils.logError(log, "core.notFindMethod", new Object[]{methodName,t,e}, e); //$NON-NLS-1$
    }
    catch (SecurityException e) {
      WLELoggerUtils.logError(log, "core.securityExceptionGettingMethod", new Object[]{methodName,t,e}, e); //$NON-NLS-1$
    }
    catch (IllegalAccessException e) {
      WLELoggerUtils.logError(log, "core.notAccessMethod", new Object[]{methodName,t,e},e); //$NON-NLS-1$
    }
    catch (InvocationTargetException e) {
      // invoking the accessor threw an exception
      WLELoggerUtils.logError(log, "core.exceptionMethod", new Object[]{t, e}, e); //$NON-NLS-1$
    }
    return null;
  }

  /**
   * A AlraNoException found at the bottom is returned unchanged. Any other exception is
   * converted by the configured rewriter.
   */
  public static AlraNoException returnProcessedException(Logger logger, Throwable e)
  {
    final String METHOD_NAME = "returnProcessedException";
    Throwable nested = findLowestThrowable(e);
    if (logger.isLoggable(Level.FINE))
    {
      logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                  "returnProcessedException(..., " + e.getClass().getName() + ") nested is " + nested.getClass().getName());
    }
    if (nested instanceof AlraNoException)
    {
      return (AlraNoException) nested;
    }
    else
    {
      ExceptionRewriter exceptionRewriter = getExceptionRewriter();
      return exceptionRewriter.rewrite(nested);
    }
  }
  
  /**
   * 
   * If the passed in Throwable is not serializable then it is replaced by a AlraNoNotSerializableException.
   * But if the passed in Throwable is an instance of AlraNoException then return it.
   */
  public static Throwable ensureSerializable(Throwable e)
  {
    final String METHOD_NAME = "ensureSerializable";

    /* AlraNoExceptions are returned as is */
    if( e instanceof AlraNoException) {
           return e;
    }

    if (log.isLoggable(Level.FINE))
    {
      log.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                  "ensureSerializable(" + e + ")");
    }
    try
    {
      // Serializes into a discarded buffer only to test. The whole cause chain is written, so a
      // non-serializable nested cause also triggers replacement.
      ObjectOutputStream oo = new ObjectOutputStream(new ByteArrayOutputStream(4096));
      oo.writeObject(e);
      oo.close();
      return e;
    }
    catch (NotSerializableException nse)
    {
      // NotSerializableException is an IOException and must be caught before the general case.
      return new AlraNoNotSerializableException(e.getClass().getName() +" " +e.getMessage());
    }
    catch (IOException ioe)
    {
      // Other write failures add the innermost message for context.
      return new AlraNoNotSerializableException(e.getClass().getName() +" " +e.getMessage() 
                                                   +" " +ExceptionHandler.getLowestMessage(e));
    }
  }
  
  private static ExceptionRewriter exceptionRewriter = null;
  /**
   * Synchronized so that only one rewriter is created and cached. A failure caches nothing, so
   * every later call retries and throws again.
   */
  private static synchronized ExceptionRewriter getExceptionRewriter()
  {
    final String METHOD_NAME = "getExceptionRewriter";
    if (exceptionRewriter != null)
    {
      return exceptionRewriter;
    }
    else
    {
      if (log.isLoggable(Level.FINE))
      {
        log.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getExceptionRewriter() creating new rewriter");
      }
      Class klass;
      // A missing value throws on each call rather than falling back to a default.
      String className = TWConfiguration.getInstance().getServer().getExceptionRewriter().getImplementation();
      if (className == null)
      {
        throw new AlraNoRuntimeException("NO_VALUE_FOUND_FOR_PROPERTY", 
					    new String[] {"//exceptionRewriter/implementation"});    
      }
      else
      {
        try
        {
          klass = Class.forName(className);
          // The configured class needs an accessible no-argument constructor and must implement
          // ExceptionRewriter.
          exceptionRewriter = (ExceptionRewriter) klass.newInstance();
          return exceptionRewriter;
        }
        catch (ClassNotFoundException cnfe)
        {
          throw new AlraNoRuntimeException("CLASS_NOT_FOUND_FOR_EXCEPTION_REWRITER", new String[] {className});
        }
        catch (InstantiationException ie) 
	{
	    throw new AlraNoRuntimeException("INSTANTIATION_EXCEPTION_FOR_EXCEPTION_REWRITER",new String[] {className});
	}
        catch (IllegalAccessException iae)
	{
	    throw new AlraNoRuntimeException("ILLEGAL_ACCESS_EXCEPTION_FOR_EXCEPTION_REWRITER",new String[] {className});
      
	}
      }
    }	
  }
}
