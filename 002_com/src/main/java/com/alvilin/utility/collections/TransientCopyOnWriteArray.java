package com.alvilin.utility.collections;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A copy-on-write list of elements (typically listeners) whose contents are not serialized: after
 * deserialization it is empty. Changes copy the array, so a snapshot taken with elements() is not
 * affected by later adds and removes and needs no locking while it is walked.
 *
 * @param <E> the element type
 */
public final class TransientCopyOnWriteArray<E> implements Serializable {
   private static final long serialVersionUID = 1L;

   private final Class<E> elementType;
   private transient volatile E[] elements;

   private TransientCopyOnWriteArray(Class<E> elementType) {
      this.elementType = elementType;
      this.elements = newArray(0);
   }

   public static <E> TransientCopyOnWriteArray<E> create(Class<E> elementType) {
      return new TransientCopyOnWriteArray<E>(elementType);
   }

   @SuppressWarnings("unchecked")
   private E[] newArray(int length) {
      return (E[]) Array.newInstance(elementType, length);
   }

   public synchronized void add(E element) {
      E[] current = elements;
      E[] copy = newArray(current.length + 1);
      System.arraycopy(current, 0, copy, 0, current.length);
      copy[current.length] = element;
      elements = copy;
   }

   /**
    * Removes the first element equal to the given one; false when there is none.
    */
   public synchronized boolean remove(Object element) {
      E[] current = elements;
      int index = indexOf(current, element);
      if (index < 0) {
         return false;
      }
      E[] copy = newArray(current.length - 1);
      System.arraycopy(current, 0, copy, 0, index);
      System.arraycopy(current, index + 1, copy, index, current.length - index - 1);
      elements = copy;
      return true;
   }

   public boolean contains(Object element) {
      return indexOf(elements, element) >= 0;
   }

   public int size() {
      return elements.length;
   }

   /**
    * A snapshot of the current elements, usable both in a for-each loop and as an Enumeration.
    */
   public Elements<E> elements() {
      return new Elements<E>(elements);
   }

   private static int indexOf(Object[] array, Object element) {
      for (int i = 0; i < array.length; i++) {
         if (element == null ? array[i] == null : element.equals(array[i])) {
            return i;
         }
      }
      return -1;
   }

   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      elements = newArray(0);
   }

   /**
    * Fixed snapshot of the elements. Each iterator() walks it from the start; the Enumeration
    * methods walk it once.
    */
   public static final class Elements<E> implements Iterable<E>, Enumeration<E> {
      private final E[] snapshot;
      private int next;

      private Elements(E[] snapshot) {
         this.snapshot = snapshot;
      }

      public Iterator<E> iterator() {
         return new Iterator<E>() {
            private int index;

            public boolean hasNext() {
               return index < snapshot.length;
            }

            public E next() {
               if (index >= snapshot.length) {
                  throw new NoSuchElementException();
               }
               return snapshot[index++];
            }

            public void remove() {
               throw new UnsupportedOperationException();
            }
         };
      }

      public boolean hasMoreElements() {
         return next < snapshot.length;
      }

      public E nextElement() {
         if (next >= snapshot.length) {
            throw new NoSuchElementException();
         }
         return snapshot[next++];
      }
   }
}
