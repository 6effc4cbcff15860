/*
 * Tests the identity layer: PO types and IDs round-trip through their string forms and Java
 * serialization, and versioning contexts round-trip through external strings. References are
 * resolved across chains of project dependencies. Resolution goes through the static
 * ReferenceResolver lookaside, a function from a (context, dependency id) pair to the target
 * context, which each resolution test fills from a plain map. Because the lookaside is static, it
 * is cleared after every test. roundTrip is shared by this class's tests to check that serialized
 * values come back equal or as the same singleton.
 */
package com.alvilin.client.persistence.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.RegistryConstants;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.core.TWUUID;
import com.gartaro.langutil.collections.Pair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * PO types, IDs, versioning contexts and references.
 */
class POIdentityAndReferenceTest {

	/**
	 * Without this, a map left by one test could resolve references in the next.
	 */
	@AfterEach
	void clearLookaside() {
		ReferenceResolver.setLookaside(null);
	}

	@Test
	void poTypesAndIdsRoundTripThroughTheirStrings() throws Exception {
		// Lookup by id, by name and by export name all return the same singleton.
		assertSame(POType.BPD, POType.fromID(POType.BPD.getId()));
		assertSame(POType.BPD, POType.fromName("BPD"));
		assertSame(POType.BPD, POType.fromExportName("bpd"));
		assertTrue(POType.allTypes().contains(POType.fromName("Component.Coach")));
		assertEquals("BPD", POType.BPD.getHumanReadableName());
		// a type is serialized by its id and read back as the registered singleton
		assertSame(POType.BPD, roundTrip(POType.BPD));

		ID<POType.BPD> bpdId = TWUUID.newID(POType.BPD);
		// The next assertion shows the external form: the type id, a dot, then the UUID.
		String external = ID.toExternalString(bpdId);
		assertEquals(POType.BPD.getId() + "." + ID.getUUID(bpdId), external);
		assertEquals(bpdId, ID.fromExternalString(external));
		// fromString accepts the toString form, and with a type given it also accepts either a
		// bare UUID or the external form.
		assertEquals(bpdId, ID.fromString(bpdId.toString()));
		assertEquals(bpdId, ID.fromString(POType.BPD, ID.getUUID(bpdId)));
		assertEquals(bpdId, ID.fromString(POType.BPD, external));
		assertEquals(bpdId, roundTrip(bpdId));
		// getTypeFunction recovers the ID's type.
		assertSame(POType.BPD, ID.getTypeFunction.execute(bpdId));
		// Casting an ID to a type it does not carry throws ClassCastException.
		assertThrows(ClassCastException.class, () -> POType.Snapshot.cast(bpdId));

		// A numeric id, here 7, survives the external form too, and LegacyIDHelper.fromLong builds
		// an equal one from a long.
		ID<POType.Priority> priority = ID.get(POType.Priority, new BigDecimal("7"));
		assertEquals(priority, ID.fromExternalString(ID.toExternalString(priority)));
		assertEquals(priority, LegacyIDHelper.fromLong(POType.Priority, 7L));
		// wrapIds and unwrapIds round-trip a list of numbers with its order kept.
		List<ID<POType.Priority>> wrapped = ID.wrapIds(Arrays.asList(new BigDecimal("1"), new BigDecimal("2")), POType.Priority);
		assertEquals(Arrays.asList(new BigDecimal("1"), new BigDecimal("2")), ID.unwrapIds(wrapped));
	}

	@Test
	void versioningContextsRoundTripThroughTheirStrings() throws Exception {
		VersioningContext snapshot = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		assertEquals(VersioningContext.Type.Snapshot, snapshot.getType());
		// A snapshot context survives both its external string and serialization.
		assertEquals(snapshot, VersioningContext.fromExternalString(VersioningContext.toExternalString(snapshot)));
		assertEquals(snapshot, roundTrip(snapshot));

		ID<POType.Branch> branchId = TWUUID.newID(POType.Branch);
		// A branch context is parsed from the external string of a branch ID, and it keeps that
		// ID.
		VersioningContext branch = VersioningContext.fromExternalString(ID.toExternalString(branchId));
		assertEquals(VersioningContext.Type.Branch, branch.getType());
		assertEquals(branchId, branch.getBranchId());

		// NONE comes back as the same singleton from its string and from deserialization, so
		// identity checks against NONE stay valid.
		assertSame(VersioningContext.NONE, VersioningContext.fromExternalString(VersioningContext.toExternalString(VersioningContext.NONE)));
		assertSame(VersioningContext.NONE, roundTrip(VersioningContext.NONE));
	}

	@Test
	void referenceResolvesAcrossProjectDependenciesThroughTheResolverBean() throws Exception {
		// The resolver bean is looked up from the registry and is expected to be present.
		ReferenceResolver resolver = Registry.getInstance().getObject(RegistryConstants.REFERENCE_RESOLVER);
		assertNotNull(resolver);

		VersioningContext app = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		VersioningContext toolkit = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		VersioningContext base = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		ID<POType.ProjectDependency> appToToolkit = TWUUID.newID(POType.ProjectDependency);
		ID<POType.ProjectDependency> toolkitToBase = TWUUID.newID(POType.ProjectDependency);
		// The map chains app to toolkit and toolkit to base; any unknown pair gives null from get.
		final Map<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext> dependencies =
			new HashMap<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext>();
		dependencies.put(new Pair<VersioningContext, ID<POType.ProjectDependency>>(app, appToToolkit), toolkit);
		dependencies.put(new Pair<VersioningContext, ID<POType.ProjectDependency>>(toolkit, toolkitToBase), base);
		ReferenceResolver.setLookaside(dependencies::get);

		ID<POType.BPD> item = TWUUID.newID(POType.BPD);
		Reference<POType.BPD> inToolkit = new Reference<POType.BPD>(path(toolkitToBase), item);
		// prepend puts appToToolkit in front of toolkitToBase, so the path holds two hops.
		Reference<POType.BPD> fromApp = Reference.prepend(path(appToToolkit), inToolkit);
		assertEquals(2, fromApp.getDependencyPath().length());
		assertEquals(fromApp, Reference.fromExternalString(Reference.toExternalString(fromApp)));

		// Trace: app with appToToolkit gives toolkit, and toolkit with toolkitToBase gives base;
		// the item id is unchanged.
		ResolvedID<POType.BPD> resolved = Reference.resolve(app, fromApp);
		assertEquals(base, resolved.getVersioningContext());
		assertEquals(item, resolved.getId());
		assertEquals(base, Reference.resolveWithNoisy(toolkit, inToolkit).getVersioningContext());

		// A local reference has no dependency path, and the test expects its external string to
		// start with a slash.
		Reference<POType.BPD> local = Reference.getLocalReference(item);
		assertTrue(Reference.toExternalString(local).startsWith("/"));
		assertEquals(local, Reference.fromExternalString(Reference.toExternalString(local)));
		// A local reference resolves to the context it is resolved from.
		assertEquals(app, Reference.resolve(app, local).getVersioningContext());
		// On a null reference, resolve returns null while resolveWithNoisy throws AlraNoException.
		assertNull(Reference.resolve(app, (Reference<POType.BPD>) null));
		assertThrows(AlraNoException.class, () -> Reference.resolveWithNoisy(app, (Reference<POType.BPD>) null));
	}

	@Test
	void resolverKeepsSnapshotHopsButNotBranchHops() throws Exception {
		VersioningContext snapshot = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		VersioningContext branch = VersioningContext.fromExternalString(ID.toExternalString(TWUUID.newID(POType.Branch)));
		VersioningContext target = VersioningContext.forSnapshot(TWUUID.newID(POType.Snapshot));
		ID<POType.ProjectDependency> dependency = TWUUID.newID(POType.ProjectDependency);
		final Map<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext> dependencies =
			new HashMap<Pair<VersioningContext, ID<POType.ProjectDependency>>, VersioningContext>();
		dependencies.put(new Pair<VersioningContext, ID<POType.ProjectDependency>>(snapshot, dependency), target);
		dependencies.put(new Pair<VersioningContext, ID<POType.ProjectDependency>>(branch, dependency), target);
		ReferenceResolver.setLookaside(dependencies::get);

		// With the lookaside set, both a snapshot context and a branch context reach the target
		// through the same dependency.
		assertEquals(target, Reference.resolve(snapshot, path(dependency)));
		assertEquals(target, Reference.resolve(branch, path(dependency)));

		// without the lookaside the snapshot hop is still known; a branch tip may have changed,
		// so its hop is asked for again (and the resolver bean cannot reach a server)
		ReferenceResolver.setLookaside(null);
		assertEquals(target, Reference.resolve(snapshot, path(dependency)));
		assertThrows(UnsupportedOperationException.class, () -> Reference.resolve(branch, path(dependency)));
	}

	@Test
	void dependencyPathsCombineInOrder() {
		ID<POType.ProjectDependency> a = TWUUID.newID(POType.ProjectDependency);
		ID<POType.ProjectDependency> b = TWUUID.newID(POType.ProjectDependency);
		// combine keeps the order a then b, returns the same instance when one side is EMPTY_PATH,
		// and its toString joins the TWUUIDs with a slash.
		DependencyPath combined = DependencyPath.combine(path(a), path(b));
		assertEquals(Arrays.asList(a, b), toList(combined));
		assertSame(combined, DependencyPath.combine(DependencyPath.EMPTY_PATH, combined));
		assertEquals(ID.getTWUUID(a) + "/" + ID.getTWUUID(b), combined.toString());
		// A reference built from a bare ID counts as local.
		assertTrue(Reference.isLocal(Reference.fromID(a)));
	}

	/**
	 * Wraps a single dependency id as a one-hop path.
	 */
	private static DependencyPath path(ID<POType.ProjectDependency> id) {
		return new DependencyPath(Arrays.asList(id));
	}

	/**
	 * Copies the path by iterating it, so it can be compared with a list.
	 */
	private static List<ID<POType.ProjectDependency>> toList(DependencyPath path) {
		List<ID<POType.ProjectDependency>> ids = new java.util.ArrayList<ID<POType.ProjectDependency>>();
		for (ID<POType.ProjectDependency> id : path) {
			ids.add(id);
		}
		return ids;
	}

	@SuppressWarnings("unchecked")
	static <X> X roundTrip(X object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(object);
		out.close();
		return (X) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
