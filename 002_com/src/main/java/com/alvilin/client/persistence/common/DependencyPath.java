package com.alvilin.client.persistence.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An immutable chain of project dependencies, followed one hop at a time from a root project to the
 * project that holds an item. The empty path stays in the root project.
 */
public final class DependencyPath implements Serializable, Iterable<ID<POType.ProjectDependency>> {
   private static final long serialVersionUID = 1L;

   public static final DependencyPath EMPTY_PATH = new DependencyPath(Collections.<ID<POType.ProjectDependency>>emptyList());

   private final List<ID<POType.ProjectDependency>> ids;

   /**
    * The list is copied, so later changes to it do not change the path.
    */
   public DependencyPath(List<ID<POType.ProjectDependency>> ids) {
      for (ID<POType.ProjectDependency> id : ids) {
         if (id == null) {
            throw new IllegalArgumentException("null dependency in path");
         }
      }
      this.ids = Collections.unmodifiableList(new ArrayList<ID<POType.ProjectDependency>>(ids));
   }

   /**
    * The hops of first, then those of second.
    */
   public static DependencyPath combine(DependencyPath first, DependencyPath second) {
      if (first.length() == 0) {
         return second;
      }
      if (second.length() == 0) {
         return first;
      }
      List<ID<POType.ProjectDependency>> ids = new ArrayList<ID<POType.ProjectDependency>>(first.ids);
      ids.addAll(second.ids);
      return new DependencyPath(ids);
   }

   public int length() {
      return ids.size();
   }

   public Iterator<ID<POType.ProjectDependency>> iterator() {
      return ids.iterator();
   }

   @Override
   public boolean equals(Object o) {
      return this == o || (o instanceof DependencyPath && ids.equals(((DependencyPath) o).ids));
   }

   @Override
   public int hashCode() {
      return ids.hashCode();
   }

   /**
    * The dependency UUIDs separated by '/', the same form Reference uses in its external string.
    */
   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      for (ID<POType.ProjectDependency> id : ids) {
         if (sb.length() > 0) {
            sb.append('/');
         }
         sb.append(ID.getTWUUID(id));
      }
      return sb.toString();
   }
}
