/*
 * Caches lookups that map a pair of a source VersioningContext and a ProjectDependency ID to the
 * VersioningContext that the dependency leads to. Reference.resolveQuietly makes one lookup per
 * hop of a dependency path, feeding each result in as the next source. The superclass, named
 * "Dependency", holds the cache. Stub shows the hooks a subclass fills in: serverLookup,
 * getContext and the item change handlers.
 */
package com.alvilin.client.persistence.common;

import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.persistence.cache.FIFOCachedServerResultWithLookaside;
import com.alvilin.client.persistence.cache.SnapshotContextFIFOCachedServerResultWithLookaside;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * Resolver for Reference's.
 *
 *
 */
public abstract class ReferenceResolver extends SnapshotContextFIFOCachedServerResultWithLookaside
   <Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext> {

   /**
    * Static, so one lookaside set through setLookaside is shared by every resolver instance; it
    * stays null until set.
    */
   private static transient FIFOCachedServerResultWithLookaside.Lookaside<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext> lookaside;

   public ReferenceResolver() {
      // Default capacity of 20000, handed to the cache superclass.
      this(20000);
   }

   public ReferenceResolver(int capacity) {
      super("Dependency", capacity);
   }

   @Override
   protected FIFOCachedServerResultWithLookaside.Lookaside<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext> getLookaside() {
      return lookaside;
   }

   public static void setLookaside(FIFOCachedServerResultWithLookaside.Lookaside<Pair<VersioningContext,
                                                                                      ID<POType
                                                                                            .ProjectDependency>>,
                                                                                VersioningContext> lookaside) {
      ReferenceResolver.lookaside = lookaside;
   }

   /**
    * Stub that cannot actually do anything
    */
   public static class Stub extends ReferenceResolver {
      /**
       * Always throws, so a Stub never produces a value through this path.
       */
      public VersioningContext serverLookup(Pair<VersioningContext, ID<POType.ProjectDependency>> key) {
         throw new UnsupportedOperationException();
      }

      @Override
      protected VersioningContext getContext(Pair<VersioningContext, ID<POType.ProjectDependency>> key) {
         // The context of a key is its source VersioningContext, the pair's first element.
         return key.getFirst();
      }

      @Override
      protected void handleItemAddedOrModified(VersioningContext context, ID id) {
         
      }

      @Override
      protected void handleItemDeleted(VersioningContext context, ID id) {
      }
   }
}
