/*
 * Holds two final values. equals compares them pairwise and treats two nulls as equal. hashCode is
 * 31 times the first hash plus the second, so equal pairs hash alike and a pair can serve as a map
 * key.
 */
package com.gartaro.langutil.collections;

import java.io.Serializable;

/**
 * An immutable pair of two values; equal when both values are equal, so it serves as a map key.
 */
public class Pair<A, B> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final A first;
	private final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public static <A, B> Pair<A, B> create(A first, B second) {
		return new Pair<A, B>(first, second);
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Pair)) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) o;
		return equal(first, other.first) && equal(second, other.second);
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		// A null value counts as 0, so for ("a", null) the hash is 31 * "a".hashCode() = 31 * 97 =
		// 3007.
		return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
	}

	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
