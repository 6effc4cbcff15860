/*
 * Drives GenericCache through a counting source to check when it loads, when it serves a stored
 * value and how its reset schedule behaves. The cache names refer to entries in the shipped cache
 * settings, which decide whether a cache is on and which schedule it gets. The schedule tests
 * build CacheScheduleImpl directly from a time string or a millisecond count and check the parsed
 * interval, the lower bound and the formatting back to text. The last test round-trips a composite
 * cache key through its string form.
 */
package com.alvilin.core.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Named caches loading through their source, reset on schedule and switched by their
 * settings; the schedule's parsing rules.
 */
class NamedCacheTest {

	/** Answers key + "#" + how many loads it has done, and remembers the keys. */
	static class CountingSource implements GenericCacheSource<String, String> {
		/**
		 * Every key asked for is recorded, and the list size is the load number put after "#", so
		 * "k#2" means the second load.
		 */
		final List<String> loads = new ArrayList<String>();

		public String loadCacheData(String cacheName, String key) {
			loads.add(key);
			return key + "#" + loads.size();
		}
	}

	@Test
	void namedCacheIsReloadedFromItsSourceOnSchedule() {
		CountingSource source = new CountingSource();
		// "sample.scheduled" is reset every hour in the shipped cache settings
		GenericCache<String, String> cache = new GenericCache<String, String>(source, "sample.scheduled", "a scheduled cache");
		assertTrue(cache.isCacheOn());
		CacheSchedule schedule = cache.getResetSchedule();
		assertNotNull(schedule);
		assertEquals(3600000L, ((CacheScheduleImpl) schedule).getInterval());

		// The first read loads "k#1" and the second is served from the cache, so the source is
		// asked once.
		assertEquals("k#1", cache.getCacheData("k"));
		assertEquals("k#1", cache.getCacheData("k"));
		assertEquals(1, source.loads.size());

		// a schedule read from the settings is due until the cache is first reset
		assertTrue(schedule.shouldReset(cache));
		// After the reset the schedule is no longer due, and the next read goes back to the source
		// as load 2.
		cache.resetCache();
		assertFalse(schedule.shouldReset(cache));
		assertEquals("k#2", cache.getCacheData("k"));
		// Three reads in all, two of which reached the source.
		assertEquals(3, cache.getAccessCount());
		assertEquals(2, cache.getUncachedCount());
	}

	@Test
	void cacheSwitchedOffInItsSettingsAlwaysAsksTheSource() {
		CountingSource source = new CountingSource();
		GenericCache<String, String> cache = new GenericCache<String, String>(source, "sample.off", "a cache that is off");
		// With the cache off no schedule is built and each read reaches the source, giving k#1 and
		// then k#2.
		assertFalse(cache.isCacheOn());
		assertNull(cache.getResetSchedule());
		assertEquals("k#1", cache.getCacheData("k"));
		assertEquals("k#2", cache.getCacheData("k"));
		assertEquals(2, cache.getUncachedCount());
	}

	@Test
	void scheduleParsesHoursMinutesAndSecondsIntoMilliseconds() {
		assertEquals(3600000L, new CacheScheduleImpl("1:00:00").getInterval());
		// 1 h + 2 min + 30 s = 3600000 + 120000 + 30000 = 3750000 ms.
		assertEquals(3750000L, new CacheScheduleImpl("1:02:30").getInterval());
		// Two fields are read as minutes and seconds: 10 min = 600000 ms.
		assertEquals(600000L, new CacheScheduleImpl("10:00").getInterval());
		assertEquals(86400000L, new CacheScheduleImpl("24:00:00").getInterval());
		// below five minutes, or unreadable, gives the five minute minimum
		assertEquals(300000L, new CacheScheduleImpl("0:01:00").getInterval());
		assertEquals(300000L, new CacheScheduleImpl("x").getInterval());
		// A millisecond count below the minimum is raised to it as well.
		assertEquals(300000L, new CacheScheduleImpl(1000L).getInterval());
		// 3725000 ms is 1 h 2 min 5 s, written as two digits for each with no separators.
		assertEquals("010205", new CacheScheduleImpl(3725000L).msToString(3725000L));

		// Built from milliseconds, the schedule has no next reset time (0) and is never due, even
		// for a null cache.
		CacheScheduleImpl fromMillis = new CacheScheduleImpl(600000L);
		assertFalse(fromMillis.shouldReset(null));
		assertEquals(0L, fromMillis.getTimeNextReset());
	}

	@Test
	void versioningContextAndIdKeyRoundTripsThroughItsString() {
		// The key combines a snapshot versioning context and an id, and the copy parsed from
		// toString must be equal and hash alike.
		VersioningContextAndIDCacheKey key = new VersioningContextAndIDCacheKey(
			VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot)), TWUUID.newID(POType.BPD));
		VersioningContextAndIDCacheKey copy = VersioningContextAndIDCacheKey.fromString(key.toString());
		assertEquals(key, copy);
		assertEquals(key.hashCode(), copy.hashCode());
		// An unrecognized prefix before the id gives null rather than an exception.
		assertNull(VersioningContextAndIDCacheKey.fromString("$$$" + ID.toExternalString(key.getId())));
	}
}
