/*
 * Value object pairing a versioning context with an ID, where either may be null. Equality and
 * hashing use both fields, so two instances match only when they name the same object version.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

/**
 * An ID together with the versioning context it was resolved into, the full link to one version
 * of an object.
 */
public final class ResolvedID<T extends POType<T>> implements Serializable {
   private static final long serialVersionUID = 1L;

   private final VersioningContext versioningContext;
   private final ID<T> id;

   public ResolvedID(VersioningContext versioningContext, ID<T> id) {
      this.versioningContext = versioningContext;
      this.id = id;
   }

   public VersioningContext getVersioningContext() {
      return versioningContext;
   }

   public ID<T> getId() {
      return id;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      // instanceof ignores the type parameter, so ResolvedIDs of different PO types are compared
      // by their fields alone.
      if (!(o instanceof ResolvedID)) {
         return false;
      }
      ResolvedID<?> that = (ResolvedID<?>) o;
      // Null-safe field comparison: a null context or id equals only a null one.
      return (versioningContext == null ? that.versioningContext == null : versioningContext.equals(that.versioningContext))
         && (id == null ? that.id == null : id.equals(that.id));
   }

   @Override
   public int hashCode() {
      // A null field adds 0, so with a null context the hash is just the id's hash.
      return 31 * (versioningContext == null ? 0 : versioningContext.hashCode()) + (id == null ? 0 : id.hashCode());
   }

   @Override
   public String toString() {
      // Same "id@context" form that BasedReference uses.
      return id + "@" + versioningContext;
   }
}
