/*
 * Abstract distributed event carrying an EventSequence that is set once in the constructor,
 * unchecked for null, and read through getSequence.
 */
package com.alvilin.client.event;

/**
 * Distributed event carrying an event sequence.
 */
public abstract class SequencedEvent extends DistributedEvent
{
   private static final long serialVersionUID = 1 ;

   private final EventSequence sequence ;

   public SequencedEvent(EventSequence sequence) {
      this.sequence = sequence ;
   }

   public EventSequence getSequence() {
      return sequence ;
   }

}
