/*
 * Composite cache key pairing a VersioningContext with an ID, with value equality on both parts.
 * toString joins the external strings of the two parts with $$$, and fromString splits at the
 * first $$$ to rebuild the key.
 */
package com.alvilin.core.cache;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class VersioningContextAndIDCacheKey
{
   public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2018.";//$NON-NLS-1$

   private final VersioningContext vc;
   private final ID id;

   public VersioningContextAndIDCacheKey(VersioningContext vc, ID id)
   {
      this.vc = vc;
      this.id = id;
   }

   public VersioningContext getVersioningContext()
   {
      return vc;
   }

   public ID getId()
   {
      return id;
   }

   /**
    * Both parts must be equal; a non-key argument, including null, fails the instanceof test.
    */
   @Override
   public boolean equals(Object o)
   {
      if (!(o instanceof VersioningContextAndIDCacheKey))
      {
         // covers possible null
         return false;
      }

      VersioningContextAndIDCacheKey other = (VersioningContextAndIDCacheKey)o;

      return vc.equals(other.vc) && id.equals(other.id);
   }

   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      builder.append(VersioningContext.toExternalString(vc)).append("$$$").append(ID.toExternalString(id));
      return builder.toString();
   }

   /**
    * Null-safe 31-based combination, e.g. hashes 2 and 5 give (31+2)*31+5 = 1028.
    */
   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((vc == null) ? 0 : vc.hashCode());
      result = prime * result + ((id == null) ? 0 : id.hashCode());
      return result;
   }

   /**
    * Splits at the first $$$, so a$$$b yields a and b. Returns null when the separator is missing
    * or at position 0.
    */
   public static VersioningContextAndIDCacheKey fromString(String value)
   {
      int pos = value.indexOf("$$$");
      if (pos > 0)
      {
         String strVc = value.substring(0, pos);
         String strId = value.substring(pos + 3);
         VersioningContext vc = VersioningContext.fromExternalString(strVc);
         ID id = ID.fromExternalString(strId);
         return new VersioningContextAndIDCacheKey(vc, id);
      }

      return null;
   }
}
