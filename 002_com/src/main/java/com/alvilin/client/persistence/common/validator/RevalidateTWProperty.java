/*
 * Pairs a model object with a property name for use as a set or map key: two instances are equal
 * only for the very same model object and an equal or both-null name.
 */
package com.alvilin.client.persistence.common.validator;

import com.alvilin.client.persistence.common.TWModelObject;

/**
 * Names a property, of some model object, to validate again when another property changes.
 */
public class RevalidateTWProperty {
   private final TWModelObject modelObject;
   private final String propertyName;

   public RevalidateTWProperty(TWModelObject modelObject, String propertyName) {
      this.modelObject = modelObject;
      this.propertyName = propertyName;
   }

   public TWModelObject getModelObject() {
      return modelObject;
   }

   public String getPropertyName() {
      return propertyName;
   }

   /**
    * Same model object instance and same property name.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof RevalidateTWProperty)) {
         return false;
      }
      RevalidateTWProperty that = (RevalidateTWProperty) o;
      return modelObject == that.modelObject
         && (propertyName == null ? that.propertyName == null : propertyName.equals(that.propertyName));
   }

   @Override
   public int hashCode() {
      // Uses the identity hash to match the == test in equals, so a model object's own equals and
      // hashCode never affect the key.
      return 31 * System.identityHashCode(modelObject) + (propertyName == null ? 0 : propertyName.hashCode());
   }
}
