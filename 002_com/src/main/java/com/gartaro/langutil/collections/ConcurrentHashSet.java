/*
 * Stores each element as a key of a ConcurrentHashMap mapped to Boolean.TRUE. add reports true
 * only when the key was absent, and the iterator walks the map's live key set.
 */
package com.gartaro.langutil.collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe set backed by a ConcurrentHashMap.
 */
public class ConcurrentHashSet<E> extends AbstractSet<E> {
	private final ConcurrentHashMap<E, Boolean> map = new ConcurrentHashMap<E, Boolean>();

	public boolean add(E e) {
		return map.put(e, Boolean.TRUE) == null;
	}

	public boolean remove(Object o) {
		return map.remove(o) != null;
	}

	public boolean contains(Object o) {
		return map.containsKey(o);
	}

	public Iterator<E> iterator() {
		return map.keySet().iterator();
	}

	public int size() {
		return map.size();
	}
}
