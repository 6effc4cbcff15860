/*
 * Bundles a persistent object with the reference and resolved ID it was looked up through, plus
 * the versioning context the lookup started from, so the four travel together and can be
 * serialized. The constructor sets every field and the getters hand them back unchanged, except
 * getVersioningContext, which asks the resolved ID rather than returning the stored base context.
 * Equality and hashing use all four fields, so two wrappers match only when base context,
 * reference, resolved ID and object all match.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

public final class VersionedPOWrapper<T extends POType.WithUUID<T>, P extends AbstractPO<T> & VersionedPO> implements
    Serializable {

  private static final long serialVersionUID = 1L;
  private VersioningContext baseVersioningContext;
  private Reference<T> reference;
  private ResolvedID<T> resolvedId;
  private P po;

  public VersionedPOWrapper(final VersioningContext baseVersioningContext, final Reference<T> reference,
      final ResolvedID<T> resolvedId, final P po) {
    this.baseVersioningContext = baseVersioningContext;
    this.reference = reference;
    this.resolvedId = resolvedId;
    this.po = po;
  }

  public VersioningContext getBaseVersioningContext() {
    return baseVersioningContext;
  }

  public Reference<T> getReference() {
    return reference;
  }

  public ResolvedID<T> getResolvedId() {
    return resolvedId;
  }

  /**
   * Taken from resolvedId, not from baseVersioningContext, so it throws NullPointerException when
   * the wrapper was built with a null resolved ID.
   */
  public VersioningContext getVersioningContext() {
    return resolvedId.getVersioningContext();
  }

  public P getPo() {
    return po;
  }

  @Override
  public int hashCode() {
    // A null field adds 0, and each step multiplies by 37 before adding the next field, so field
    // order affects the result; any field added to equals must be added here too.
    int hashCode = baseVersioningContext != null ? baseVersioningContext.hashCode() : 0;
    hashCode = hashCode * 37 + (reference != null ? reference.hashCode() : 0);
    hashCode = hashCode * 37 + (resolvedId != null ? resolvedId.hashCode() : 0);
    hashCode = hashCode * 37 + (po != null ? po.hashCode() : 0);

    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {

    if (this == obj) {
      return true;
    }

    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    final VersionedPOWrapper<?, ?> other = (VersionedPOWrapper<?, ?>) obj;

    if (baseVersioningContext == null ? other.baseVersioningContext != null : !baseVersioningContext
        .equals(other.baseVersioningContext)) {
      return false;
    }

    if (reference == null ? other.reference != null : !reference.equals(other.reference)) {
      return false;
    }

    if (resolvedId == null ? other.resolvedId != null : !resolvedId.equals(other.resolvedId)) {
      return false;
    }

    if (po == null ? other.po != null : !po.equals(other.po)) {
      return false;
    }

    return true;
  }
}
