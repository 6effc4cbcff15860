package com.gartaro.langutil.collections;

import com.gartaro.langutil.templates.UnaryFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Factory methods for the collections, so that callers need not repeat type arguments.
 */
public class CollectionsFactory {
	private CollectionsFactory() {
	}

	public static <E> ArrayList<E> newArrayList() {
		return new ArrayList<E>();
	}

	public static <E> ArrayList<E> newArrayList(int initialCapacity) {
		return new ArrayList<E>(initialCapacity);
	}

	public static <E> ArrayList<E> newArrayList(Collection<? extends E> c) {
		return new ArrayList<E>(c);
	}

	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}

	public static <K, V> HashMap<K, V> newHashMap(int initialCapacity) {
		return new HashMap<K, V>(initialCapacity);
	}

	public static <E> HashSet<E> newHashSet() {
		return new HashSet<E>();
	}

	public static <E> HashSet<E> newHashSet(int initialCapacity) {
		return new HashSet<E>(initialCapacity);
	}

	public static <K, V> TreeMap<K, V> newTreeMap() {
		return new TreeMap<K, V>();
	}

	public static <E> TreeSet<E> newTreeSet() {
		return new TreeSet<E>();
	}

	public static <E> ConcurrentHashSet<E> newConcurrentHashSet() {
		return new ConcurrentHashSet<E>();
	}

	/**
	 * The elements of the enumeration as a set, in their order, each once.
	 */
	public static <E> Set<E> buildSmallSet(Enumeration<? extends E> elements) {
		Set<E> result = new LinkedHashSet<E>();
		while (elements.hasMoreElements()) {
			result.add(elements.nextElement());
		}
		return result;
	}

	/**
	 * A new list holding the function's result for each element, in the collection's order.
	 */
	public static <A, R, E extends Throwable> List<R> transformCollection(Collection<? extends A> source,
			UnaryFunction<? super A, ? extends R, E> function) throws E {
		List<R> result = new ArrayList<R>(source.size());
		for (A element : source) {
			result.add(function.execute(element));
		}
		return result;
	}
}
