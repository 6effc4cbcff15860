package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;

/**
 * Immutable description of where versioned objects are read and written: nowhere in particular
 * (unversioned objects), the tip of a branch, or a snapshot. Equal contexts name the same place.
 */
public final class VersioningContext implements Serializable {
   private static final long serialVersionUID = 1L;

   public enum Type {
      None, Branch, Snapshot
   }

   /**
    * External form of the None context; the other contexts use the external form of their id.
    */
   private static final String NONE_STRING = "None";

   /**
    * The context of unversioned objects.
    */
   public static final VersioningContext NONE = new VersioningContext(Type.None, null, null);

   private final Type type;
   private final ID<POType.Branch> branchId;
   private final ID<POType.Snapshot> snapshotId;

   private VersioningContext(Type type, ID<POType.Branch> branchId, ID<POType.Snapshot> snapshotId) {
      this.type = type;
      this.branchId = branchId;
      this.snapshotId = snapshotId;
   }

   public static VersioningContext forSnapshot(ID<POType.Snapshot> snapshotId) {
      if (snapshotId == null) {
         throw new IllegalArgumentException("snapshotId");
      }
      return new VersioningContext(Type.Snapshot, null, snapshotId);
   }

   public Type getType() {
      return type;
   }

   /**
    * Null unless this is a snapshot context.
    */
   public ID<POType.Snapshot> getSnapshotId() {
      return snapshotId;
   }

   /**
    * Null unless this is a branch (tip) context.
    */
   public ID<POType.Branch> getBranchId() {
      return branchId;
   }

   /**
    * "None", or the external string of the snapshot or branch id; null gives null.
    */
   public static String toExternalString(VersioningContext vc) {
      if (vc == null) {
         return null;
      }
      switch (vc.type) {
         case Snapshot:
            return ID.toExternalString(vc.snapshotId);
         case Branch:
            return ID.toExternalString(vc.branchId);
         default:
            return NONE_STRING;
      }
   }

   /**
    * Reverses toExternalString; a string that names neither a snapshot nor a branch throws
    * IllegalArgumentException.
    */
   @SuppressWarnings("unchecked")
   public static VersioningContext fromExternalString(String s) {
      if (s == null) {
         return null;
      }
      if (NONE_STRING.equals(s)) {
         return NONE;
      }
      ID id = ID.fromExternalString(s);
      if (id.getType() == POType.Snapshot) {
         return forSnapshot((ID<POType.Snapshot>) id);
      }
      if (id.getType() == POType.Branch) {
         return new VersioningContext(Type.Branch, (ID<POType.Branch>) id, null);
      }
      throw new IllegalArgumentException("Not a versioning context: " + s);
   }

   /**
    * Keeps NONE a single instance after deserialization.
    */
   private Object readResolve() {
      return type == Type.None ? NONE : this;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof VersioningContext)) {
         return false;
      }
      VersioningContext that = (VersioningContext) o;
      return type == that.type && equal(branchId, that.branchId) && equal(snapshotId, that.snapshotId);
   }

   private static boolean equal(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
   }

   @Override
   public int hashCode() {
      int result = type.hashCode();
      result = 31 * result + (branchId == null ? 0 : branchId.hashCode());
      result = 31 * result + (snapshotId == null ? 0 : snapshotId.hashCode());
      return result;
   }

   @Override
   public String toString() {
      return type == Type.None ? NONE_STRING : type + "[" + toExternalString(this) + "]";
   }
}
