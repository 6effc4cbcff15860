package com.alvilin.client.persistence.common;

import java.util.EventListener;

/**
 * Told when validation of a property starts, finds an error, and ends.
 */
public interface ValidationErrorListener extends EventListener {
   void validationStarted(ValidationEvent event);

   void validationErrorFound(ValidationErrorEvent event);

   void validationEnded(ValidationEvent event);
}
