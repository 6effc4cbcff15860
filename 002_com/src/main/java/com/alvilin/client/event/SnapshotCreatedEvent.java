/*
 * Abstract sequenced event naming the branch and the snapshot that a creation refers to. Both are
 * fixed at construction, along with a client id that can be set afterwards through setClientId.
 */
package com.alvilin.client.event;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

/**
 * Event for when a snapshot has been created.
 * @see #getBranchId()
 * @see #getSnapshotId()
 */
public abstract class SnapshotCreatedEvent extends SequencedEvent {

   private static final long serialVersionUID = 1 ;

   private final ID<POType.Branch> branchId;
   private final ID<POType.Snapshot> snapshotId;
   /**
    * Not final and not a constructor argument, so it stays null until setClientId is called, and
    * toString then prints clientId='null'.
    */
   private String clientId;
   
   /**
    * Protected, so only subclasses or same-package code create instances; the sequence is passed
    * up to SequencedEvent.
    */
   protected SnapshotCreatedEvent(ID<POType.Branch> branchId, ID<POType.Snapshot> snapshotId, EventSequence snapshotCreatedSequence) {
      super(snapshotCreatedSequence);
      this.branchId = branchId;
      this.snapshotId = snapshotId;
   }

   @Override
   public ID<POType.Branch> getBranchId() {
      return branchId;
   }

   public ID<POType.Snapshot> getSnapshotId() {
      return snapshotId;
   }

   public void setClientId(String clientId)
   {
      this.clientId = clientId;
   }

   public String getClientId() {
      return clientId;
   }

   @Override
   public String toString() {
      return "SnapshotCreatedEvent{" +
         "branchId=" + branchId +
         ", snapshotId=" + snapshotId +
         ", clientId='" + clientId + '\'' +
         '}';
   }
}
