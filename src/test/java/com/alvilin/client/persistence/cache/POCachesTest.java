/*
 * Tests the persistence caches: a versioned cache that keys entries by snapshot, unversioned
 * caches with a size bound, an expiring cache, and a bounded tree map. Each versioned or
 * unversioned lookup is tried by id and by name. Every test builds its own cache, so the only
 * shared state is a static expiry interval, which the expiry test changes through reflection and
 * restores in a finally block. The avatar helper builds an unversioned PO with a numeric id so
 * that ids can be chosen and reused across puts.
 */
package com.alvilin.client.persistence.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.SampleUnversionedPO;
import com.alvilin.client.persistence.common.SampleVersionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The PO caches, and the bounds and expiry rules they keep.
 */
class POCachesTest {

	@Test
	void versionedPoIsCachedPerSnapshotFoundByIdAndNameAndEvictedWhenFull() {
		// The bound of two means a third put has to evict an entry; the assertions below expect
		// that entry to be the oldest one.
		VersionedPOCache<POType.BPD, SampleVersionedPO> cache = VersionedPOCache.createPOFactoryCache(2);
		cache.setType(POType.BPD);
		VersioningContext snapshot = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		VersioningContext otherSnapshot = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		// The cache accepts a snapshot context but refuses NONE, so versioned entries only exist
		// within a snapshot.
		assertTrue(cache.canUseCache(snapshot));
		assertTrue(!cache.canUseCache(VersioningContext.NONE));

		SampleVersionedPO first = new SampleVersionedPO("first");
		SampleVersionedPO second = new SampleVersionedPO("second");
		SampleVersionedPO third = new SampleVersionedPO("third");
		for (SampleVersionedPO po : Arrays.asList(first, second, third)) {
			// Each PO takes the snapshot context before it is put, so the context given to putPO
			// and the PO's own context agree.
			po.setVersioningContext(snapshot);
		}
		cache.putPO(snapshot, first, true);
		assertSame(first, cache.getPO(snapshot, first.getId()));
		assertSame(first, cache.getPO(snapshot, "first"));
		// A hit marks the returned PO as coming from the cache.
		assertTrue(first.isFromCache());
		// Entries are held per snapshot, so the same name under another snapshot misses.
		assertNull(cache.getPO(otherSnapshot, "first"));

		cache.putPO(snapshot, second, true);
		cache.putPO(snapshot, third, true);
		assertEquals(2, cache.getSize());
		// Trace: first, second and third are put in that order with a bound of two, so first is
		// dropped and second and third stay reachable by id and by name.
		assertNull(cache.getPO(snapshot, first.getId()));
		assertSame(second, cache.getPO(snapshot, second.getId()));
		assertSame(third, cache.getPO(snapshot, "third"));

		// reset empties the cache completely, so the size falls from 2 to 0.
		cache.reset();
		assertEquals(0, cache.getSize());
	}

	@Test
	void unversionedPoCacheKeepsTheNewestEntries() {
		// Bound of two: of three POs put in order, only the last two can stay.
		UnversionedPOCache<POType.UserAvatar, SampleUnversionedPO> cache = UnversionedPOCache.createUnversionedPOFactoryCache(2);
		cache.setType(POType.UserAvatar);
		SampleUnversionedPO[] pos = new SampleUnversionedPO[3];
		for (int i = 0; i < pos.length; i++) {
			pos[i] = avatar(i, "avatar" + i);
		}
		// avatar0 is evicted, and the test expects it to be gone by id and also by name.
		cache.putPOs(Arrays.asList(pos));
		assertEquals(2, cache.getSize());
		assertNull(cache.getPO(pos[0].getId()));
		assertNull(cache.getPO("avatar0"));
		assertSame(pos[2], cache.getPO(pos[2].getId()));
		assertSame(pos[1], cache.getPO("avatar1"));

		// Removing by id also removes the name entry, and the size falls from 2 to 1.
		cache.removePO(pos[1].getId());
		assertNull(cache.getPO("avatar1"));
		assertEquals(1, cache.getSize());

		// a renamed PO is no longer found by its old name, nor by a name whose id was evicted
		cache.putPO(avatar(2, "renamed"));
		// Putting id 2 again under a new name replaces the entry, so the old name no longer
		// resolves and the id returns the renamed PO.
		assertNull(cache.getPO("avatar2"));
		assertEquals("renamed", cache.getPO(pos[2].getId()).getName());
		// Trace: the cache holds only id 2, and adding ids 3 and 4 makes three entries against a
		// bound of two, so id 2, the oldest, is evicted; POs with null names are accepted.
		cache.putPOs(Arrays.asList(avatar(3, null), avatar(4, null)));
		// Removing an id that is no longer held must not fail.
		cache.removePO(pos[2].getId());
		assertNull(cache.getPO("renamed"));
	}

	@Test
	void unversionedPoCacheWorksWithoutItsType() {
		// setType is never called here, and the test expects put, get, remove and reset to work
		// anyway.
		UnversionedPOCache<POType.UserAvatar, SampleUnversionedPO> cache = UnversionedPOCache.createUnversionedPOFactoryCache(2);
		SampleUnversionedPO po = avatar(1, "untyped");
		cache.putPO(po);
		assertSame(po, cache.getPO(po.getId()));
		assertSame(po, cache.getPO("untyped"));
		cache.removePO(po.getId());
		cache.reset();
		assertEquals(0, cache.getSize());
	}

	@Test
	void expiringCacheForgetsTheOldNameOfARenamedPo() {
		UnversionedPOCacheWithExpiration<POType.UserAvatar, SampleUnversionedPO> cache =
			UnversionedPOCacheWithExpiration.createUnversionedPOFactoryCache(10);
		cache.setType(POType.UserAvatar);
		cache.putPO(avatar(1, "before"));
		// The same id 1 is put twice with different names, and the expected result is that only
		// the newer name resolves.
		cache.putPO(avatar(1, "after"));
		assertNull(cache.getPO("before"));
		assertEquals("after", cache.getPO("after").getName());
	}

	@Test
	void expiringEntryIsDroppedAfterItsInterval() throws Exception {
		UnversionedPOCacheWithExpiration<POType.UserAvatar, SampleUnversionedPO> cache =
			UnversionedPOCacheWithExpiration.createUnversionedPOFactoryCache(10);
		cache.setType(POType.UserAvatar);
		// The interval is a static field of a nested holder class, so it is read and written with
		// a null target.
		Field interval = Class.forName(UnversionedPOCacheWithExpiration.class.getName() + "$LazyLoadedObjectHolder")
			.getDeclaredField("cacheExpirationInterval");
		interval.setAccessible(true);
		// The configured value is saved so the finally block can restore it for any other code
		// that uses this cache class.
		long configured = interval.getLong(null);
		// The 250 passed to sleep below is more than twice this interval, which leaves a margin
		// for the entry to expire.
		interval.setLong(null, 100L);
		try {
			SampleUnversionedPO po = avatar(1, "short-lived");
			cache.putPO(po);
			SampleUnversionedPO hit = cache.getPO(po.getId());
			assertNotNull(hit);
			// The expiring cache returns a different object from the one that was put.
			assertNotSame(po, hit);
			assertEquals("short-lived", cache.getPO("short-lived").getName());

			Thread.sleep(250);
			// After the interval the entry is gone by id and by name, and the size is zero.
			assertNull(cache.getPO(po.getId()));
			assertEquals(0, cache.getSize());
			assertNull(cache.getPO("short-lived"));
		} finally {
			interval.setLong(null, configured);
		}
	}

	@Test
	void boundedTreeMapDropsTheLowestKey() {
		// Trace: keys 5 and 7 fill the bound of two; adding 3 makes the keys 3, 5 and 7, and the
		// lowest key, 3, is dropped, which leaves 5 and 7.
		Map<Integer, String> bounded = BoundedTreeMap.createBoundedTreeMap(2);
		bounded.put(5, "five");
		bounded.put(7, "seven");
		bounded.put(3, "three");
		assertEquals(Arrays.asList(5, 7), new java.util.ArrayList<Integer>(bounded.keySet()));
	}

	/**
	 * Builds a UserAvatar PO whose id wraps the given number; the name may be null.
	 */
	private static SampleUnversionedPO avatar(int id, String name) {
		SampleUnversionedPO po = new SampleUnversionedPO(name);
		po.setId(ID.get(POType.UserAvatar, new BigDecimal(id)));
		return po;
	}
}
