package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.validator.TWPropertyValidator;

/**
 * A model object with named properties that can be read and validated one by one.
 */
public interface TWModelObject {
   TWPropertyValidator getPropertyValidator(String propertyName);

   Object getPropertyValue(String propertyName);
}
