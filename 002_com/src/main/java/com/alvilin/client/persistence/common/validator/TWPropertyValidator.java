package com.alvilin.client.persistence.common.validator;

import com.alvilin.client.persistence.common.ValidationError;

import java.util.Collection;

/**
 * Validates the value of one property of a model object.
 */
public interface TWPropertyValidator {
   /**
    * Checks a partly typed value; null when it is acceptable so far.
    */
   ValidationError performPartialValidation(String fieldValue);

   /**
    * Adds an error to validationErrors for each problem found in the value.
    */
   void validate(Object obj, Collection<ValidationError> validationErrors);
}
