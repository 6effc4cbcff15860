/*
 * Tests a real AbstractUnversionedPOFactory against a PersistenceServicesDelegate that is a
 * dynamic proxy over InMemoryPersistence. The handler dispatches on the method name: save stores a
 * clone and gives new POs ids 1, 2 and so on through the update map, keyed by the PO's save sync
 * id. Every find hands back a fresh copy and counts the call. Because of this, a returned instance
 * that is the same object, or an unchanged counter, shows that a cache answered. AvatarFactory
 * plugs this delegate into a cached or uncached factory delegate.
 */
package com.alvilin.client.persistence.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.event.EventAdapter;
import com.alvilin.client.persistence.common.factorydelegate.CachedUnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.factorydelegate.UncachedUnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * An unversioned PO saved, found and removed through AbstractUnversionedPOFactory, against an
 * in-memory persistence services delegate.
 */
class UnversionedPOFactoryTest {

	/**
	 * Keeps saved POs in memory, as copies, in the None context only; counts the finds by key.
	 */
	static class InMemoryPersistence implements InvocationHandler {
		/**
		 * Insertion order is kept, so findAll returns POs in the order they were first saved.
		 */
		final Map<ID<?>, AbstractPO<?>> store = new LinkedHashMap<ID<?>, AbstractPO<?>>();
		int nextId = 1;
		/**
		 * Counts findByPrimaryKey and findQuietlyByPrimaryKey calls, so the test can show when the
		 * thread-local cache answers instead.
		 */
		int finds;

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			// Unversioned calls are expected to pass only the NONE context.
			if (args != null && args.length > 0 && args[0] instanceof VersioningContext) {
				assertSame(VersioningContext.NONE, args[0]);
			}
			if (name.equals("save") && args.length == 2) {
				AbstractPO<?> po = (AbstractPO<?>) args[1];
				Map<Object, Object> updates = new HashMap<Object, Object>();
				ID id = po.getId();
				// Only a PO without an id gets a new one, and it is returned keyed by the save
				// sync id, which syncWithServer reads.
				if (id == null) {
					id = ID.get(POType.UserAvatar, new BigDecimal(nextId++));
					updates.put(po.getSaveSyncId(), id);
				}
				// The store holds a clone, not the caller's object.
				AbstractPO copy = po.clonePO();
				copy.setId(id);
				store.put(id, copy);
				return updates;
			}
			if (name.equals("findByPrimaryKey") || name.equals("findQuietlyByPrimaryKey")) {
				finds++;
				// The key is the second argument; an unknown key gives null.
				return copyOf(store.get(args[1]));
			}
			if (name.equals("findAll")) {
				List<AbstractPO<?>> all = new ArrayList<AbstractPO<?>>();
				for (AbstractPO<?> po : store.values()) {
					all.add(copyOf(po));
				}
				return all;
			}
			if (name.equals("findByPrimaryKeys")) {
				Map<ID<?>, AbstractPO<?>> found = new HashMap<ID<?>, AbstractPO<?>>();
				// Ids that are not stored are left out of the result instead of mapping to null.
				for (Object id : (Collection<?>) args[1]) {
					if (store.containsKey(id)) {
						found.put((ID<?>) id, copyOf(store.get(id)));
					}
				}
				return found;
			}
			if (name.equals("removePO")) {
				store.remove(args[1]);
				return args[0];
			}
			if (name.equals("removePOs")) {
				// For removePOs, the ids are the third argument.
				store.keySet().removeAll((Collection<?>) args[2]);
				return args[0];
			}
			// Object methods also reach the handler, so they are answered here using the proxy's
			// identity.
			if (name.equals("toString")) {
				return "InMemoryPersistence";
			}
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			// Any other method fails, so a call the test does not expect shows up as an error.
			throw new UnsupportedOperationException(name);
		}

		@SuppressWarnings("rawtypes")
		private static AbstractPO copyOf(AbstractPO<?> po) throws Exception {
			if (po == null) {
				return null;
			}
			AbstractPO copy = po.clonePO();
			copy.setId(po.getId());
			// A found PO is returned with its local modification state cleared.
			copy.clearLocalModificationState();
			return copy;
		}
	}

	static class AvatarFactory extends AbstractUnversionedPOFactory<POType.UserAvatar, SampleUnversionedPO> {
		AvatarFactory(PersistenceServicesDelegate psDelegate) {
			super(psDelegate, new EventAdapter.NoOpEventAdapter(), true);
		}

		@Override
		protected UnversionedFactoryDelegate<POType.UserAvatar, SampleUnversionedPO> createFactoryDelegate(boolean isCached,
				boolean useCacheWithExpiration) {
			// the same choice as the factory's own, with this factory's delegate
			if (!isCached && !useCacheWithExpiration) {
				return new UncachedUnversionedFactoryDelegate<POType.UserAvatar, SampleUnversionedPO>(getPOType(), psDelegate);
			}
			return new CachedUnversionedFactoryDelegate<POType.UserAvatar, SampleUnversionedPO>(getPOType(), useCacheWithExpiration,
				psDelegate);
		}

		@Override
		protected POType.UserAvatar getPOType() {
			return POType.UserAvatar;
		}

		@Override
		public SampleUnversionedPO create() {
			// Starts with a null name; the test sets the name afterwards.
			return new SampleUnversionedPO(null);
		}
	}

	@Test
	void savedPoIsFoundAgainAndRemoved() throws Exception {
		InMemoryPersistence persistence = new InMemoryPersistence();
		PersistenceServicesDelegate psDelegate = (PersistenceServicesDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {PersistenceServicesDelegate.class}, persistence);
		AvatarFactory factory = new AvatarFactory(psDelegate);
		// Constructing the factory registers it as the factory for UserAvatar.
		assertSame(factory, AbstractUnversionedPOFactory.getFactoryForPOType(POType.UserAvatar));

		SampleUnversionedPO po = factory.create();
		po.setName("portrait");
		// The save brings back the in-memory id through the update map, which leaves the PO with
		// an id and up to date.
		factory.save(po);
		ID<POType.UserAvatar> id = po.getId();
		assertNotNull(id);
		assertEquals(AbstractPO.RECORD_STATE_UP_TO_DATE, po.getRecordState());

		SampleUnversionedPO found = factory.findByPrimaryKey(id);
		assertEquals("portrait", found.getName());
		assertEquals(id, factory.findByName("portrait").getId());
		assertEquals(1, factory.findAll().size());
		assertEquals(1, factory.findByPrimaryKeys(java.util.Collections.singletonList(id)).size());

		// the per-thread cache answers without asking again
		factory.setPoThreadLocalCacheEnabled(true);
		try {
			SampleUnversionedPO first = factory.findByPrimaryKey(id);
			// A second find returns the same instance and leaves the counter unchanged.
			int finds = persistence.finds;
			assertSame(first, factory.findByPrimaryKey(id));
			assertEquals(finds, persistence.finds);
		} finally {
			// Turned off again even on failure, so later finds reach the backend.
			factory.setPoThreadLocalCacheEnabled(false);
		}

		// found is a copy, so the rename reaches the store only through this save.
		found.setName("renamed");
		factory.save(found);
		assertEquals("renamed", factory.findByPrimaryKey(id).getName());

		factory.remove(found);
		assertNull(factory.findQuietlyByPrimaryKey(id));
		assertTrue(persistence.store.isEmpty());

		// clearPoCaches is static and empties the cache of this factory too.
		AbstractUnversionedPOFactory.clearPoCaches();
		assertEquals(0, factory.getCacheSize());
	}
}
