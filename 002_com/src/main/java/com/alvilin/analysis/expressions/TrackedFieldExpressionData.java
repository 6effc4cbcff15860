/*
 * Refers to a tracked field by its euid, with an optional table alias and snapshot id.
 * Constructors set any part they don't take to null. toXmlElement writes only the euid and the
 * alias, and fromXmlElement reads only those back. So snapshotId keeps whatever the instance
 * already held, which is null for a fresh no-argument instance. equals and hashCode also ignore
 * snapshotId, so two instances that differ only in snapshot are equal.
 */
package com.alvilin.analysis.expressions;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import org.jdom.Element;

/**
 * An expression that refers to a tracked field, optionally on a given table alias and snapshot.
 * Only the field and the table alias are written to XML.
 */
public class TrackedFieldExpressionData implements ExpressionData {
   private static final long serialVersionUID = 1L;

   protected String trackedFieldEuid;
   protected String tableAlias;
   /**
    * Held in memory only: it is neither written to XML nor used in equals or hashCode.
    */
   protected ID<POType.Snapshot> snapshotId;

   public TrackedFieldExpressionData() {
   }

   public TrackedFieldExpressionData(final String dataFieldEuid) {
      this.trackedFieldEuid = dataFieldEuid;
      this.tableAlias = null;
      this.snapshotId = null;
   }

   public TrackedFieldExpressionData(final String dataFieldEuid, final String tableAlias) {
      this.trackedFieldEuid = dataFieldEuid;
      this.tableAlias = tableAlias;
      this.snapshotId = null;
   }

   public TrackedFieldExpressionData(final String dataFieldEuid, final String tableAlias, final ID<POType.Snapshot> snapshotId) {
      this.trackedFieldEuid = dataFieldEuid;
      this.tableAlias = tableAlias;
      this.snapshotId = snapshotId;
   }

   public String getTrackedFieldEuid() {
      return trackedFieldEuid;
   }

   public String getTableAlias() {
      return tableAlias;
   }

   /**
    * The euid has no setter; only fromXmlElement or a subclass can change it after construction.
    */
   public void setTableAlias(final String tableAlias) {
      this.tableAlias = tableAlias;
   }

   public ID<POType.Snapshot> getSnapshotId() {
      return snapshotId;
   }

   public void setSnapshotId(final ID<POType.Snapshot> snapshotId) {
      this.snapshotId = snapshotId;
   }

   @Override
   public Element toXmlElement() {
      Element me = new Element("expression");
      if (trackedFieldEuid != null)  me.setAttribute("trackedFieldEuid", trackedFieldEuid);
      if (tableAlias != null)  me.setAttribute("tableAlias", tableAlias);
      return me;
   }

   @Override
   public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
      // An absent attribute sets the field to null; snapshotId is not touched by the read.
      trackedFieldEuid = elt.getAttributeValue("trackedFieldEuid");
      tableAlias = elt.getAttributeValue("tableAlias");
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      TrackedFieldExpressionData that = (TrackedFieldExpressionData) o;

      // Null-safe comparison: two null euids count as equal.
      if (trackedFieldEuid != null ? !trackedFieldEuid.equals(that.trackedFieldEuid) : that.trackedFieldEuid != null)
         return false;
      if (tableAlias != null ? !tableAlias.equals(that.tableAlias) : that.tableAlias != null) return false;

      return true;
   }

   @Override
   public int hashCode() {
      // Euid "A" and a null alias give 29*65 + 0 = 1885.
      int result = trackedFieldEuid != null ? trackedFieldEuid.hashCode() : 0;
      result = 29 * result + (tableAlias != null ? tableAlias.hashCode() : 0);
      return result;
   }
}
