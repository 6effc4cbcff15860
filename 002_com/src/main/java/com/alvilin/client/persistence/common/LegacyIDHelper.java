/*
 * Maps UUID-based IDs to legacy long keys and back, with -1 standing for a null ID. UUID lookups
 * first check two static maps guarded by one mutex, then fall back to the persistence services
 * delegate. Numeric-ID types skip all of this and wrap the long as a BigDecimal.
 */
package com.alvilin.client.persistence.common;

import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;

import java.math.BigDecimal;
import java.util.Map;

public class LegacyIDHelper {
   @SuppressWarnings ( { "UnusedDeclaration" } )
   public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010, 2017.\n\n";

   private static final Map<Long, ID<?>> longToId = CollectionsFactory.newHashMap();
   private static final Map<ID<?>, Long> idToLong = CollectionsFactory.newHashMap();
   private static final Object mutex = new Object();

   @Deprecated
   public static <T extends POType.WithUUID<T>> long toLong(ID<T> id) {
      if (id == null) {
         return -1;
      }

      Long l;
      // The lock covers only the map read; the delegate call runs outside it, so other threads are
      // not held during that call.
      synchronized (mutex) {
         l = idToLong.get(id);
      }
      if (l == null) {
         try {
            l = PersistenceServicesDelegateFactory.getInstance().newInstance().getOrAllocateLegacyID(id);
         }
         catch (AlraNoException e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
         }
         // Both maps are updated under one lock, so a reader never sees one direction of the
         // pairing without the other.
         synchronized (mutex) {
            idToLong.put(id, l);
            longToId.put(l, id);
         }
      }
      return l;
   }

   @Deprecated
   public static <T extends POType.WithUUID<T>> ID<T> fromLong(T type, long l) {
      if (l == -1) {
         return null;
      }

      ID<?> id;
      synchronized (mutex) {
         id = longToId.get(l);
      }
      if (id == null) {
         try {
            id = PersistenceServicesDelegateFactory.getInstance().newInstance().lookupLegacyID(l);
         }
         catch (AlraNoException e) {
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
         }
         if (id == null) {
            throw new IllegalArgumentException("No id found with long key " + l);
         }
      }
      return type.cast(id);
   }

   /**
    * For numeric types the long is the ID value itself, e.g. 42 becomes ID.get(type, 42) with no
    * lookup.
    */
   public static <T extends POType.WithNumericID<T>> ID<T> fromLong(T type, long l) {
      return ID.get(type, BigDecimal.valueOf(l));
   }
}
