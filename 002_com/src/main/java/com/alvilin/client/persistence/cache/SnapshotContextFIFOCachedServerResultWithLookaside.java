package com.alvilin.client.persistence.cache;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * A FIFO cached server result whose keys each belong to a versioning context. Only results for
 * snapshot contexts are kept in the local cache, since a snapshot never changes; a key in any
 * other context (a branch tip can change at any time) is answered by the lookaside or the server
 * on every lookup.
 *
 * @param <K> the key type
 * @param <V> the cached value type
 */
public abstract class SnapshotContextFIFOCachedServerResultWithLookaside<K, V> extends FIFOCachedServerResultWithLookaside<K, V> {

   protected SnapshotContextFIFOCachedServerResultWithLookaside(String name, int capacity) {
      super(name, capacity);
   }

   @Override
   public V lookup(K k) {
      VersioningContext context = getContext(k);
      if (context != null && context.getType() == VersioningContext.Type.Snapshot) {
         return super.lookup(k);
      }
      V rc = lookasideLookup(k);
      return rc != null ? rc : serverLookup(k);
   }

   /**
    * The versioning context the key belongs to.
    */
   protected abstract VersioningContext getContext(K key);

   /**
    * Called when an item is added or changed in a context, so entries depending on it can be
    * dropped.
    */
   protected abstract void handleItemAddedOrModified(VersioningContext context, ID id);

   /**
    * Called when an item is deleted from a context.
    */
   protected abstract void handleItemDeleted(VersioningContext context, ID id);
}
