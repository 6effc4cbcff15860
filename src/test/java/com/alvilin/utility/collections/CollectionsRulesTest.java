package com.alvilin.utility.collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Expiry and bound rules of the small caches.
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
}
