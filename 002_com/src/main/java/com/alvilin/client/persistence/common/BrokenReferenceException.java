package com.alvilin.client.persistence.common;

import com.alvilin.core.AlraNoException;

/**
 * Thrown when a reference's dependency path cannot be followed from the source context.
 */
public class BrokenReferenceException extends AlraNoException {
   private static final long serialVersionUID = 1L;

   public BrokenReferenceException(String messageKey, Object[] args) {
      super(messageKey, args);
   }
}
