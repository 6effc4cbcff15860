/*
 * Pairs a PO with a VersioningContext; both fields are final and set only in the constructor,
 * which does no null checks. getPOsWithoutVCs drops the contexts from a collection of pairs.
 */
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An immutable pair of a PO and a VersioningContext.
 *
 */
public class POV<P extends AbstractPO<?>> {
   public static final String COPYRIGHT
      = "\n\n(C) Copyright IBM Corporation 2018.\n\n";

   private final P object;
   private final VersioningContext versioningContext;

   public POV(P object,VersioningContext versioningContext) {
      this.object = object;
      this.versioningContext = versioningContext;
   }

   public P getPO() {
      return object;
   }

   public VersioningContext getVersioningContext() {
      return versioningContext;
   }

   public String toString() {
      return getPO().toString();
   }

   /**
    * Keeps the input's iteration order in a new mutable list, so an empty input gives an empty
    * list and a null element throws NullPointerException.
    */
   public static <P extends AbstractPO<?>> List<P> getPOsWithoutVCs(Collection<POV<P>> list) {
      List<P> result = new ArrayList<P>();
      for (POV<P> elt : list)
         result.add(elt.getPO());
      return result;
   }
}
