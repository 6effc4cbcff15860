/*
 * Event saying that a snapshot in a branch changed, carrying optional branch and snapshot ids.
 * toJSON and fromJSON convert to and from a map whose branchId and snapshotId fields hold
 * external-string ids. getMessageForWebPDOnly delegates to a helper, and JMSEventAdapter publishes
 * the result only to cometd channels.
 */
package com.alvilin.client.event;

import com.ibm.json.java.JSONObject;
import com.alvilin.client.event.util.DistributedEventJSONHelper;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

/**
 * This event indicates that a snapshot in the associated branch has been modified.
 */
public class SnapshotModifiedEvent extends DistributedEvent
{
   private static final long serialVersionUID = 1 ;

   private final ID<POType.Branch> branchId;
   private final ID<POType.Snapshot> snapshotId;

   /**
    * These JSON field names differ only in case from EventAdapter.BRANCH_ID_PROPERTY, which is a
    * JMS property key.
    */
   public static final String BRANCH_ID_PROPERTY = "branchId";
   public static final String SNAPSHOT_ID_PROPERTY = "snapshotId";

   public SnapshotModifiedEvent(ID<POType.Branch> branchId, ID<POType.Snapshot> snapshotId) {
      this.branchId = branchId;
      this.snapshotId = snapshotId;
   }

   @Override
   public ID<POType.Branch> getBranchId() {
      return branchId;
   }

   @Override
   public DistributedEvent.EventType getEventType() {
      return DistributedEvent.EventType.SnapshotModifiedEvent;
   }

   public ID<POType.Snapshot> getSnapshotId() {
      return snapshotId;
   }

   @SuppressWarnings("unchecked")
   @Override
   public JSONObject toJSON() {
      JSONObject obj = new JSONObject();
      if (getBranchId() != null) {
         obj.put(BRANCH_ID_PROPERTY, ID.toExternalString(getBranchId()));
      }
      if (getSnapshotId() != null) {
         obj.put(SNAPSHOT_ID_PROPERTY, ID.toExternalString(getSnapshotId()));
      }
      obj.put("eventType", getEventType().name());
      return obj;
   }

   /**
    * The eventType field is ignored here; a present key whose value is not a String throws
    * ClassCastException.
    */
   public static SnapshotModifiedEvent fromJSON(Map<String,Object> source){
      ID<POType.Branch> branchId = null;
      if (source.containsKey(BRANCH_ID_PROPERTY)) {
         branchId = ID.fromExternalString((String)source.get(BRANCH_ID_PROPERTY));
      }
      ID<POType.Snapshot> snapshotId = null;
      if (source.containsKey(SNAPSHOT_ID_PROPERTY)) {
         snapshotId = ID.fromExternalString((String)source.get(SNAPSHOT_ID_PROPERTY));
      }
      return new SnapshotModifiedEvent(branchId,snapshotId);
   }

   @SuppressWarnings("unchecked")
   @Override
   public JSONObject getMessageForWebPDOnly() {
      return DistributedEventJSONHelper.getMessageForWebPDOnly(this);
   }
}
