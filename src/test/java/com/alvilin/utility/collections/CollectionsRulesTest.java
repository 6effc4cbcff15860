package com.alvilin.utility.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Expiry and bound rules of the small caches, and the copy-on-write listener array.
 */
class CollectionsRulesTest {

	@Test
	void simpleCacheEntriesExpire() throws Exception {
		SimpleCache<String, String> cache = new SimpleCache<String, String>(100L);
		cache.put("k", "v");
		assertEquals("v", cache.get("k"));
		assertTrue(cache.containsKey("k"));
		Thread.sleep(250);
		assertNull(cache.get("k"));
		assertFalse(cache.containsKey("k"));
		assertEquals(0, cache.size());
	}

	@Test
	void lruCacheDropsTheLeastRecentlyUsedEntry() {
		SimpleLRUCache<String, Integer> cache = new SimpleLRUCache<String, Integer>(60000L, 2);
		cache.put("a", 1);
		cache.put("b", 2);
		cache.get("a");
		cache.put("c", 3);
		// "b" was used least recently
		assertNull(cache.get("b"));
		assertEquals(Integer.valueOf(1), cache.get("a"));
		assertEquals(Integer.valueOf(3), cache.get("c"));
		cache.clear();
		assertEquals(0, cache.size());
	}

	@Test
	void copyOnWriteArraySnapshotsAndDropsItsElementsWhenSerialized() throws Exception {
		TransientCopyOnWriteArray<String> array = TransientCopyOnWriteArray.create(String.class);
		array.add("a");
		array.add("b");
		TransientCopyOnWriteArray.Elements<String> snapshot = array.elements();
		array.remove("a");
		List<String> seen = new ArrayList<String>();
		for (String s : snapshot) {
			seen.add(s);
		}
		assertEquals("[a, b]", seen.toString());
		assertEquals(1, array.size());
		assertTrue(array.contains("b"));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(array);
		out.close();
		@SuppressWarnings("unchecked")
		TransientCopyOnWriteArray<String> copy = (TransientCopyOnWriteArray<String>) new ObjectInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(0, copy.size());
		copy.add("c");
		assertTrue(copy.elements().hasMoreElements());
	}
}
