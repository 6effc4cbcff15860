/*
 * Pairs a reference with the context its dependency path starts from; the reference must not be
 * null, while the base context may be null.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

/**
 * A reference together with the versioning context its dependency path starts from.
 */
public class BasedReference<T extends POType<T>> implements Serializable {
   private static final long serialVersionUID = 1L;

   private final VersioningContext baseContext;
   private final Reference<T> reference;

   public BasedReference(VersioningContext baseContext, Reference<T> reference) {
      // The null check matters because getType dereferences the reference.
      if (reference == null) {
         throw new IllegalArgumentException("reference");
      }
      this.baseContext = baseContext;
      this.reference = reference;
   }

   public T getType() {
      return reference.getType();
   }

   @Override
   public String toString() {
      // Gives "reference@context", for example "null" after the @ when the base context is null.
      return reference + "@" + baseContext;
   }
}
