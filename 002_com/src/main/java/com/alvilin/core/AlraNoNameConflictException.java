package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;

import java.util.HashMap;
import java.util.Map;

/**
 * This exception is thrown whenever entity name conflicts are
 * detected. It holds one entry for each conflict.
 */

public class AlraNoNameConflictException extends AlraNoException
{
   private static final long serialVersionUID = 1L;

   public AlraNoNameConflictException(String message, Map<ID, String> exceptionMap)
   {
      super(message);
      // Copies the entries, so later changes to the caller's map have no effect. A null map throws
      // NullPointerException.
      this.exceptionMap.putAll(exceptionMap);
   }
   
   public Map<ID, String> getExceptionMap()
   {
      return exceptionMap;
   }
   
   // map contains IDs of exceptions and corresponding variable 
   // names that raised the exceptions
   protected Map<ID, String> exceptionMap = new HashMap<ID, String>();
}
