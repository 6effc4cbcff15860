package standin.host.cores;

import com.alvilin.client.delegate.PerfPersistenceServicesDelegate;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.ObjectNotFoundException;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionNumberedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;
import com.alvilin.server.ejb.persistence.FindByNameLikeFilter;
import com.alvilin.server.ejb.persistence.Filter;
import com.alvilin.server.ejb.persistence.SortedFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.host.HostUsers;

/**
 * The stand-in host's persistence services core (registered as ejbCore.PersistenceServicesCore and
 * ejbCore.PerfPersistenceServicesCore): keeps persistent objects in memory, per versioning context,
 * as serialized copies, so what is saved is found again and later changes to the caller's object
 * do not reach the store.
 * <p>
 * Named queries (findListOfObjects, findObject): "tags" (VersioningContext, ID) gives the tags
 * added to the object, "metadata" (VersioningContext, String key) the metadata map saved under
 * the key, "ids" (VersioningContext, POType) the ids of the objects of the type.
 */
public class InMemoryPersistenceServicesCore implements PerfPersistenceServicesDelegate {

	private static final String NO_CONTEXT = "none";

	private final HostUsers users;

	/** versioning context -> id -> serialized object */
	private final Map<Object, Map<ID, byte[]>> store = new HashMap<Object, Map<ID, byte[]>>();
	private final Map<Object, Map<ID, Saved>> versions = new HashMap<Object, Map<ID, Saved>>();
	private final Map<Object, Map<ID, Set<String>>> tags = new HashMap<Object, Map<ID, Set<String>>>();
	private final Map<Object, Map<String, Map<ID, String>>> metadata = new HashMap<Object, Map<String, Map<ID, String>>>();
	private final Map<POType, BigDecimal> numericIds = new HashMap<POType, BigDecimal>();
	private final Map<ID, Long> legacyIds = new HashMap<ID, Long>();
	private final Map<Long, ID> legacyIdsBack = new HashMap<Long, ID>();

	public InMemoryPersistenceServicesCore(HostUsers users) {
		this.users = users;
	}

	/** Version bookkeeping of one stored object. */
	private static class Saved {
		BigDecimal version;
		long savedOn;
		TWUUID versionId;
	}

	private static Object key(VersioningContext vc) {
		return vc == null ? NO_CONTEXT : vc;
	}

	private static <V> Map<ID, V> of(Map<Object, Map<ID, V>> map, VersioningContext vc) {
		Map<ID, V> m = map.get(key(vc));
		if (m == null) {
			m = new LinkedHashMap<ID, V>();
			map.put(key(vc), m);
		}
		return m;
	}

	public synchronized BigDecimal getIdFromUsername(String userName) throws AlraNoException {
		return users.getId(userName);
	}

	public synchronized boolean containsPOType(VersioningContext vc, POType.WithUUID poType) throws AlraNoException {
		return !findAll(vc, poType).isEmpty();
	}

	public synchronized List findAll(VersioningContext vc, POType poType) throws AlraNoException {
		List result = new ArrayList();
		for (byte[] bytes : of(store, vc).values()) {
			AbstractPO po = (AbstractPO) copyOf(bytes);
			if (poType == null || poType.equals(po.getPOType())) {
				result.add(po);
			}
		}
		return result;
	}

	public synchronized List findAll(List<VersioningContext> vcs, POType poType) throws AlraNoException {
		List result = new ArrayList();
		for (VersioningContext vc : vcs) {
			result.addAll(findAll(vc, poType));
		}
		return result;
	}

	/**
	 * @throws ObjectNotFoundException when nothing is stored under the id in the context
	 */
	public synchronized <T extends POType<T>> AbstractPO<T> findByPrimaryKey(VersioningContext vc, ID<T> id) throws AlraNoException {
		AbstractPO<T> po = findQuietlyByPrimaryKey(vc, id);
		if (po == null) {
			throw new ObjectNotFoundException("No object with id " + id + " in " + vc);
		}
		return po;
	}

	public synchronized <T extends POType<T>> AbstractPO<T> findQuietlyByPrimaryKey(VersioningContext vc, ID<T> id) throws AlraNoException {
		byte[] bytes = of(store, vc).get(id);
		return bytes == null ? null : (AbstractPO<T>) copyOf(bytes);
	}

	public synchronized <T extends POType<T>, P extends AbstractPO<T>> Map<ID<T>, P> findByPrimaryKeys(VersioningContext vc, Collection<ID<T>> idList)
			throws AlraNoException {
		Map<ID<T>, P> result = new LinkedHashMap<ID<T>, P>();
		for (ID<T> id : idList) {
			AbstractPO<T> po = findQuietlyByPrimaryKey(vc, id);
			if (po != null) {
				result.put(id, (P) po);
			}
		}
		return result;
	}

	public synchronized List findByFilter(VersioningContext vc, POType poType, Filter filters, boolean returnPartialListOnOverflow)
			throws AlraNoException {
		return findByFilter(vc, poType, filters);
	}

	/**
	 * Understands no filter (all of the type), FindByNameLikeFilter (on the names of NamedPOs) and
	 * SortedFilter (its data type, its extra filters and its sort by name); any other filter is
	 * refused.
	 */
	public synchronized List findByFilter(VersioningContext vc, POType poType, Filter filters) throws AlraNoException {
		List result = findAll(vc, poType);
		applyFilter(result, filters);
		return result;
	}

	private void applyFilter(List pos, Filter filter) throws AlraNoException {
		if (filter == null) {
			return;
		}
		if (filter instanceof FindByNameLikeFilter) {
			for (java.util.Iterator it = pos.iterator(); it.hasNext();) {
				Object po = it.next();
				if (!(po instanceof NamedPO) || ((NamedPO) po).getName() == null || !((FindByNameLikeFilter) filter).matches(((NamedPO) po).getName())) {
					it.remove();
				}
			}
		} else if (filter instanceof SortedFilter) {
			SortedFilter sorted = (SortedFilter) filter;
			if (sorted.getDataType() != null) {
				for (java.util.Iterator it = pos.iterator(); it.hasNext();) {
					if (!sorted.getDataType().equals(((AbstractPO) it.next()).getPOType())) {
						it.remove();
					}
				}
			}
			for (Filter extra : sorted.getExtraFilters()) {
				applyFilter(pos, extra);
			}
			if (sorted.getSortType() == SortedFilter.SortType.Name) {
				Comparator<Object> byName = new Comparator<Object>() {
					public int compare(Object a, Object b) {
						return String.valueOf(nameOf(a)).compareToIgnoreCase(String.valueOf(nameOf(b)));
					}
				};
				Collections.sort(pos, sorted.getSortOrder() == SortedFilter.SortOrder.DESC ? Collections.reverseOrder(byName) : byName);
			}
		} else {
			throw new AlraNoException("The stand-in persistence core does not evaluate " + filter.getClass().getName());
		}
	}

	private static String nameOf(Object po) {
		return po instanceof NamedPO ? ((NamedPO) po).getName() : null;
	}

	public synchronized <T extends POType<T>> AbstractPO<T> findSingleByFilter(VersioningContext vc, POType<T> poType, Filter filters) throws AlraNoException {
		List result = findByFilter(vc, poType, filters);
		return result.isEmpty() ? null : (AbstractPO<T>) result.get(0);
	}

	/**
	 * Stores a copy of the object (a removed one is dropped), with its new version number and save
	 * time when it carries them, and answers the updates the client applies in syncWithServer: the
	 * id for the save sync id of a new object, the new version, the save time, the version id of a
	 * versioned object, the last modification.
	 */
	public synchronized Map save(VersioningContext vc, AbstractPO po) throws AlraNoException {
		Map updates = new HashMap();
		if (po.getRecordState() == AbstractPO.RECORD_STATE_REMOVED) {
			if (po.getId() != null) {
				removeOne(vc, po.getId());
			}
			return updates;
		}
		ID id = po.getId();
		if (id == null) {
			id = newId(po.getPOType());
			if (po.getSaveSyncId() != null) {
				updates.put(po.getSaveSyncId(), id);
			}
		}
		AbstractPO copy = (AbstractPO) copyOf(toBytes(po));
		copy.setId(id);
		copy.setVersioningContext(vc);

		Saved saved = of(versions, vc).get(id);
		if (saved == null) {
			saved = new Saved();
			saved.version = BigDecimal.ZERO;
			of(versions, vc).put(id, saved);
		}
		saved.version = saved.version.add(BigDecimal.ONE);
		saved.savedOn = System.currentTimeMillis();
		if (copy instanceof VersionedPO) {
			saved.versionId = TWUUID.newUUID();
			((VersionedPO) copy).setVersionId(saved.versionId);
			((VersionedPO) copy).setVersionSummaryId(saved.versionId);
			updates.put(id + ".versionId", saved.versionId);
		}
		if (copy instanceof VersionNumberedPO) {
			((VersionNumberedPO) copy).setVersionNoDirtyState(saved.version);
			((VersionNumberedPO) copy).setTimeLoadedFromServer(saved.savedOn);
		}
		copy.setRecordState(AbstractPO.RECORD_STATE_UP_TO_DATE);
		of(store, vc).put(id, toBytes(copy));

		updates.put(id + ".versioningContext", vc);
		updates.put("VersionNumberedPO.TIME_SAVED_ON_SERVER", Long.valueOf(saved.savedOn));
		updates.put("VersionNumberedPO.VERSION", saved.version);
		updates.put("ModificationAwarePO.LAST_MODIFIED", new Timestamp(saved.savedOn));
		BigDecimal userId = users.getId(HostUsers.currentUserName());
		if (userId != null) {
			updates.put("ModificationAwarePO.LAST_MODIFIED_BY_USER_ID", ID.get(POType.User, userId));
		}
		return updates;
	}

	public synchronized <T extends POType<T>> List<Map> save(VersioningContext vc, T poType, List<? extends AbstractPO<T>> pos) throws AlraNoException {
		List<Map> result = new ArrayList<Map>();
		for (AbstractPO<T> po : pos) {
			result.add(save(vc, po));
		}
		return result;
	}

	private ID newId(POType type) throws AlraNoException {
		if (type instanceof POType.WithUUID) {
			return TWUUID.newID((POType.WithUUID) type);
		}
		if (type instanceof POType.WithNumericID) {
			BigDecimal last = numericIds.get(type);
			BigDecimal next = last == null ? BigDecimal.ONE : last.add(BigDecimal.ONE);
			numericIds.put(type, next);
			return ID.get((POType.WithNumericID) type, next);
		}
		throw new AlraNoException("Cannot give an id to objects of type " + type);
	}

	private void removeOne(VersioningContext vc, ID id) {
		of(store, vc).remove(id);
		of(versions, vc).remove(id);
		of(tags, vc).remove(id);
	}

	public synchronized VersioningContext removePO(VersioningContext vc, ID id) throws AlraNoException {
		removeOne(vc, id);
		return vc;
	}

	public synchronized VersioningContext removePOs(VersioningContext vc, POType poType, List pos) throws AlraNoException {
		for (Object o : pos) {
			removeOne(vc, o instanceof AbstractPO ? ((AbstractPO) o).getId() : (ID) o);
		}
		return vc;
	}

	public synchronized void removeByFilter(VersioningContext vc, POType poType, Filter filters) throws AlraNoException {
		for (Object po : findByFilter(vc, poType, filters)) {
			removeOne(vc, ((AbstractPO) po).getId());
		}
	}

	/** Removes the objects from every versioning context. */
	public synchronized void bulkRemoveAllPOVersions(List<ID> ids) throws AlraNoException {
		for (Map<ID, byte[]> m : store.values()) {
			m.keySet().removeAll(ids);
		}
		for (Map<ID, Saved> m : versions.values()) {
			m.keySet().removeAll(ids);
		}
		for (Map<ID, Set<String>> m : tags.values()) {
			m.keySet().removeAll(ids);
		}
	}

	/**
	 * Every object kept here belongs to the context it was saved in, so none is orphaned and
	 * nothing is removed.
	 */
	public synchronized void removeOrphanedVersionedObjects(Set<POType> poTypes) throws AlraNoException {
	}

	/**
	 * Up to date when the stored version equals the given one; the answer carries the time of the
	 * last save.
	 */
	public synchronized UpToDateCheckResult isLatestVersion(VersioningContext vc, ID id, BigDecimal version, long timestamp) throws AlraNoException {
		Saved saved = of(versions, vc).get(id);
		if (saved == null) {
			throw new ObjectNotFoundException("No object with id " + id + " in " + vc);
		}
		return new UpToDateCheckResult(version != null && version.compareTo(saved.version) == 0, saved.savedOn);
	}

	/**
	 * Each request is an Object[] {ID, BigDecimal version}; the answer maps each ID to whether that
	 * version is the latest one saved in any context. Unknown ids map to false.
	 */
	public synchronized Map isLatestVersions(POType poType, List ids) throws AlraNoException {
		Map result = new LinkedHashMap();
		for (Object request : ids) {
			Object[] r = (Object[]) request;
			BigDecimal latest = null;
			for (Map<ID, Saved> m : versions.values()) {
				Saved s = m.get(r[0]);
				if (s != null && (latest == null || s.version.compareTo(latest) > 0)) {
					latest = s.version;
				}
			}
			result.put(r[0], Boolean.valueOf(latest != null && r[1] != null && latest.compareTo((BigDecimal) r[1]) == 0));
		}
		return result;
	}

	/** The name of a NamedPO, else the object's id as text. */
	public synchronized String getName(AbstractPO po) throws AlraNoException {
		String name = nameOf(po);
		return name != null ? name : String.valueOf(po.getId());
	}

	public synchronized void saveMetadata(VersioningContext vc, String serializedVariable, Map<ID, String> metadataMap) throws AlraNoException {
		Map<String, Map<ID, String>> m = metadata.get(key(vc));
		if (m == null) {
			m = new HashMap<String, Map<ID, String>>();
			metadata.put(key(vc), m);
		}
		m.put(serializedVariable, new LinkedHashMap<ID, String>(metadataMap));
	}

	public synchronized void addTag(VersioningContext vc, ID referenceId, String tag) throws AlraNoException {
		Set<String> t = of(tags, vc).get(referenceId);
		if (t == null) {
			t = new LinkedHashSet<String>();
			of(tags, vc).put(referenceId, t);
		}
		t.add(tag);
	}

	/** Legacy ids are numbered 1, 2, ... in the order first asked for. */
	public synchronized long getOrAllocateLegacyID(ID id) throws AlraNoException {
		Long legacy = legacyIds.get(id);
		if (legacy == null) {
			legacy = Long.valueOf(legacyIds.size() + 1);
			legacyIds.put(id, legacy);
			legacyIdsBack.put(legacy, id);
		}
		return legacy.longValue();
	}

	/** Null when the legacy id was never allocated. */
	public synchronized ID lookupLegacyID(long legacyId) throws AlraNoException {
		return legacyIdsBack.get(Long.valueOf(legacyId));
	}

	public synchronized <T> List<T> findListOfObjects(Class<T> clazz, String queryName, Object[] params) throws AlraNoException {
		List<T> result = new ArrayList<T>();
		if ("tags".equals(queryName)) {
			Set<String> t = of(tags, (VersioningContext) params[0]).get(params[1]);
			if (t != null) {
				for (String tag : t) {
					result.add(clazz.cast(tag));
				}
			}
		} else if ("metadata".equals(queryName)) {
			Map<String, Map<ID, String>> m = metadata.get(key((VersioningContext) params[0]));
			if (m != null && m.get(params[1]) != null) {
				result.add(clazz.cast(new LinkedHashMap<ID, String>(m.get(params[1]))));
			}
		} else if ("ids".equals(queryName)) {
			for (Object po : findAll((VersioningContext) params[0], (POType) params[1])) {
				result.add(clazz.cast(((AbstractPO) po).getId()));
			}
		} else {
			throw new AlraNoException("Unknown query: " + queryName);
		}
		return result;
	}

	public synchronized <T> T findObject(Class<T> clazz, String queryName, Object[] params) throws AlraNoException {
		List<T> result = findListOfObjects(clazz, queryName, params);
		return result.isEmpty() ? null : result.get(0);
	}

	/** The version id of the last save of a versioned object; null for any other object. */
	public synchronized <T extends POType.WithUUID<T>> TWUUID getVersionSummaryId(VersioningContext vc, ID<T> id) throws AlraNoException {
		Saved saved = of(versions, vc).get(id);
		return saved == null ? null : saved.versionId;
	}

	private static byte[] toBytes(Object o) throws AlraNoException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new AlraNoException("Cannot store " + o, e);
		}
	}

	private static Object copyOf(byte[] bytes) throws AlraNoException {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes)) {
				@Override
				protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					ClassLoader loader = Thread.currentThread().getContextClassLoader();
					try {
						return Class.forName(desc.getName(), false, loader != null ? loader : getClass().getClassLoader());
					} catch (ClassNotFoundException e) {
						return super.resolveClass(desc);
					}
				}
			};
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new AlraNoException("Cannot read a stored object", e);
		}
	}
}
