package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.DependencyPath;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.AlraNoException;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the project that holds an item, searching a context's project dependencies.
 */
public class ReferenceHelper {

   private ReferenceHelper() {
   }

   /**
    * Searches the context first, then its dependencies level by level, and returns a reference to
    * the item with the path to the first (shortest-path) project holding it. Each dependency is
    * followed through the reference resolver; a project reached twice is searched once. Returns
    * null when no reachable project holds the item, or when context or id is null.
    */
   public static <T extends POType<T>> Reference<T> breadthFirstIdSearch(VersioningContext context, ID<T> id) throws AlraNoException {
      if (context == null || id == null) {
         return null;
      }
      PersistenceServicesDelegate delegate = PersistenceServicesDelegateFactory.getInstance().newInstance();

      Deque<VersioningContext> contexts = new ArrayDeque<VersioningContext>();
      Deque<DependencyPath> paths = new ArrayDeque<DependencyPath>();
      Set<VersioningContext> seen = new HashSet<VersioningContext>();
      contexts.add(context);
      paths.add(DependencyPath.EMPTY_PATH);
      seen.add(context);

      while (!contexts.isEmpty()) {
         VersioningContext current = contexts.poll();
         DependencyPath path = paths.poll();
         if (delegate.findQuietlyByPrimaryKey(current, id) != null) {
            return new Reference<T>(path, id);
         }
         List<?> dependencies = delegate.findAll(current, POType.ProjectDependency);
         if (dependencies == null) {
            continue;
         }
         for (Object dependency : dependencies) {
            ID<POType.ProjectDependency> dependencyId = POType.ProjectDependency.cast(((AbstractPO<?>) dependency).getId());
            DependencyPath hop = new DependencyPath(Collections.singletonList(dependencyId));
            VersioningContext target = Reference.resolveQuietly(current, hop);
            if (target != null && seen.add(target)) {
               contexts.add(target);
               paths.add(DependencyPath.combine(path, hop));
            }
         }
      }
      return null;
   }
}
