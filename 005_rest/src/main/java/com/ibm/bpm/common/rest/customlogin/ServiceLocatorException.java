package com.ibm.bpm.common.rest.customlogin;

import com.alvilin.core.AlraNoException;

/**
 * Exception thrown to wrap other exceptions. It is thrown when a ServiceLocator cannot be created.
 */
public class ServiceLocatorException extends AlraNoException
{
   private static final long serialVersionUID = 1L;

   public ServiceLocatorException()
   {
      super();
   }

   public ServiceLocatorException(String errorKey)
   {
      super(errorKey);
   }

   public ServiceLocatorException(Exception nestedException)
   {
      super(nestedException);
   }

   @Override
   public String toString()
   {
      // Begins with "AlraNoException" whatever the subclass. It shows "null" when there is no
      // nested exception.
      return "AlraNoException: message: " + getMessage() + ", NestedException: " +
              getCause();
   }
}
