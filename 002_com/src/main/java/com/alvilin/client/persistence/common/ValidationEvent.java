package com.alvilin.client.persistence.common;

import java.util.EventObject;

/**
 * Validation of one property of the source model object.
 */
public class ValidationEvent extends EventObject {
   private static final long serialVersionUID = 1L;

   private final String propertyName;

   public ValidationEvent(Object source, String propertyName) {
      super(source);
      this.propertyName = propertyName;
   }

   public String getPropertyName() {
      return propertyName;
   }
}
