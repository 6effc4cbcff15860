package com.alvilin.client.persistence.common.mixin;

/**
 * A PO kept in a single, unversioned state.
 */
public interface UnversionedPO {
   void clearLocalModificationState();
}
