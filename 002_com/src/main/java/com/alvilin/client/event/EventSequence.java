package com.alvilin.client.event;

import java.io.Serializable;

/**
 * Position of an event in a server event stream. Events are numbered one after the other, so the
 * event following sequence n carries n + 1.
 */
public final class EventSequence implements Serializable, Comparable<EventSequence> {
   private static final long serialVersionUID = 1L;

   private final long current;

   public EventSequence(long current) {
      this.current = current;
   }

   public long getCurrent() {
      return current;
   }

   /**
    * The number the next event in the stream carries.
    */
   public long getNext() {
      return current + 1;
   }

   /**
    * True when next directly follows previous.
    */
   public static boolean areSequential(EventSequence previous, EventSequence next) {
      return previous.getNext() == next.getCurrent();
   }

   public int compareTo(EventSequence o) {
      return current < o.current ? -1 : (current == o.current ? 0 : 1);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof EventSequence && ((EventSequence) o).current == current;
   }

   @Override
   public int hashCode() {
      return (int) (current ^ (current >>> 32));
   }

   @Override
   public String toString() {
      return Long.toString(current);
   }
}
