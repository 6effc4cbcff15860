package com.alvilin.client.persistence.common.validator;

import com.alvilin.client.persistence.common.TWModelObject;
import com.alvilin.client.persistence.common.ValidationError;

import java.util.Collection;

/**
 * Validates a whole model object; made by class name with a no-argument constructor.
 */
public interface TWValidator {
   void validate(TWModelObject modelObject, Collection<ValidationError> validationErrors);
}
