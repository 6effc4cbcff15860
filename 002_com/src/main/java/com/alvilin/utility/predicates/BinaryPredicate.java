package com.alvilin.utility.predicates;

/**
 * A test on a pair of values.
 */
public interface BinaryPredicate<A, B> {
   boolean execute(A first, B second);
}
