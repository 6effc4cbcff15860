/*
 * Exercises the persistence delegates against the in-process server, both through the normal call
 * and with the inside-core flag set, using one shared sequence that the route tests also call. The
 * sequence saves an object, applies the server's updates to it, finds it by key, filter and name,
 * and checks version currency. It then renames the object, allocates a legacy id, tags it and
 * removes it. A separate test checks that an unversioned-object factory returns the same instance
 * on a second lookup.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.AbstractUnversionedPOFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.SampleUnversionedPO;
import com.alvilin.client.persistence.common.mixin.VersionNumberedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWEnvironment;
import com.alvilin.server.ejb.persistence.FindByNameLikeFilter;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Persistence services through the server-side core and the in-core call.
 */
class PersistenceServicesDelegateTest {

	@BeforeEach
	void server() {
		InProcessServer.start();
	}

	@AfterAll
	static void stopServer() {
		InProcessServer.stop();
	}

	@AfterEach
	void leaveCore() {
		TWEnvironment.setInsideCore(false);
	}

	/** Saves, finds, tags, versions and removes one object through the delegate. */
	static void saveFindAndRemove(PersistenceServicesDelegate delegate) throws Exception {
		VersioningContext vc = VersioningContext.NONE;
		String name = "note " + System.nanoTime();
		NotePO po = new NotePO(name);
		// prepareSave must run before save. The map of server updates is then applied with
		// syncWithServer, which gives the object its id and an up-to-date record state.
		po.prepareSave();
		Map updates = delegate.save(vc, po);
		po.syncWithServer(updates);
		ID<POType.Priority> id = po.getId();
		assertNotNull(id);
		assertEquals(AbstractPO.RECORD_STATE_UP_TO_DATE, po.getRecordState());

		NotePO found = (NotePO) delegate.findByPrimaryKey(vc, id);
		assertEquals(name, found.getName());
		assertEquals(1, delegate.findByFilter(vc, POType.Priority, new FindByNameLikeFilter(name)).size());
		assertEquals(name, delegate.getName(found));
		// Version 1 with load time 0 counts as current right after the first save, and after the
		// rename below the same pair is out of date.
		assertTrue(delegate.isLatestVersion(vc, id, BigDecimal.ONE, 0L).isUpToDate());

		found.setName(name + " changed");
		delegate.save(vc, found);
		assertEquals(name + " changed", ((NotePO) delegate.findByPrimaryKey(vc, id)).getName());
		assertTrue(!delegate.isLatestVersion(vc, id, BigDecimal.ONE, 0L).isUpToDate());

		// The legacy id is allocated once and reused afterwards, and it maps back to the same
		// object id.
		long legacy = delegate.getOrAllocateLegacyID(id);
		assertEquals(legacy, delegate.getOrAllocateLegacyID(id));
		assertEquals(id, delegate.lookupLegacyID(legacy));

		delegate.addTag(vc, id, "red");
		// Tags are read through the named list query tags, which takes the versioning context and
		// the id.
		assertEquals(Arrays.asList("red"), delegate.findListOfObjects(String.class, "tags", new Object[] { vc, id }));

		delegate.removePO(vc, id);
		// After removal, the quiet lookup gives null while the plain lookup throws.
		assertNull(delegate.findQuietlyByPrimaryKey(vc, id));
		assertThrows(BusinessDelegateException.class, () -> delegate.findByPrimaryKey(vc, id));
	}

	@Test
	void savedObjectIsFoundAgainThroughTheServerCore() throws Exception {
		saveFindAndRemove(new PersistenceServicesDelegateDefault());
		// On this server the admin user name maps to id 1.
		assertEquals(BigDecimal.valueOf(1), new PersistenceServicesDelegateDefault().getIdFromUsername("tw_admin"));
	}

	@Test
	void savedObjectIsFoundAgainInsideTheCore() throws Exception {
		TWEnvironment.setInsideCore(true);
		// Both persistence delegates run the shared sequence in-core.
		saveFindAndRemove(new PersistenceServicesDelegateDefault());
		saveFindAndRemove(new PerfPersistenceServicesDelegateDefault());
	}

	@Test
	void unknownQueryIsABusinessDelegateException() {
		PersistenceServicesDelegate delegate = PersistenceServicesDelegateFactory.getInstance().newInstance();
		// An unknown named query fails with a BusinessDelegateException.
		assertThrows(BusinessDelegateException.class, () -> delegate.findObject(String.class, "noSuchQuery", new Object[0]));
	}

	/** An avatar that carries the version number and load time the server gives it. */
	static class NumberedAvatar extends SampleUnversionedPO implements VersionNumberedPO {
		private static final long serialVersionUID = 1L;
		private BigDecimal version;
		private long loaded;

		NumberedAvatar(String name) {
			super(name);
		}

		public BigDecimal getVersion() {
			return version;
		}

		public void setVersionNoDirtyState(BigDecimal version) {
			this.version = version;
		}

		public long getTimeLoadedFromServer() {
			return loaded;
		}

		public void setTimeLoadedFromServer(long time) {
			loaded = time;
		}
	}

	@Test
	void versionNumberedPoIsFoundInTheFactoryCacheTheSecondTime() throws Exception {
		// The factory is built with true and the avatar implements VersionNumberedPO, and with
		// both in place the second lookup returns the very same object.
		AbstractUnversionedPOFactory<POType.UserAvatar, NumberedAvatar> factory = new AbstractUnversionedPOFactory<POType.UserAvatar, NumberedAvatar>(true) {
			protected POType.UserAvatar getPOType() {
				return POType.UserAvatar;
			}

			public NumberedAvatar create() {
				return new NumberedAvatar(null);
			}
		};
		NumberedAvatar po = factory.create();
		po.setName("avatar " + System.nanoTime());
		factory.save(po);
		NumberedAvatar first = factory.findByPrimaryKey(po.getId());
		assertSame(first, factory.findByPrimaryKey(po.getId()));
		// The avatar is removed afterwards because server state is shared across tests.
		factory.remove(po.getId());
	}
}
