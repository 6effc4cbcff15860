/*
 * Caches versioned persistent objects, keyed by version summary UUID, with two ways to reach that
 * key: a shared lookup from (snapshot ID, PO ID) and a local map from (snapshot ID, name). putPO
 * fills both routes and the object map, and the two getPO methods follow a route to the summary
 * UUID and then read the object map. A process-wide counter decides whether cached objects are
 * held strongly or through SoftReference. Each instance converts its stored values lazily, in
 * propagateUseSoftReferences, before every map access. One read/write lock guards both maps.
 */
package com.alvilin.client.persistence.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.RegistryConstants;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POBehavior;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;
import com.alvilin.utility.logging.LoggingLevelUtils;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A cache for versioned persistent objects.
 *
 *
 * @param <T>
 *            The POType
 * @param <P>
 *            The versioned PO type
 */
public class VersionedPOCache<T extends POType.WithUUID<T> ,P extends AbstractPO<T> & VersionedPO> {
    public static final String COPYRIGHT = "\n\n" +
                                           "(C) Copyright Example Vendor 2008, 2019.\n\n";
    private static Logger logger = Logger.getLogger(VersionedPOCache.class.getName(), "WLEPIIMessages");
    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    /**
     * Fetched once when the class loads and held in a static field, so every cache instance shares
     * it; reset() on any instance also clears entries that other instances added.
     */
    private static final VersionSummaryIdLookup versionSummaryIdLookup =
            Registry.getInstance().getObject(RegistryConstants.VERSION_SUMMARY_ID_LOOKUP);

    /**
     * Nested class to hold the default cache size from the config, so the config doesn't need to be loaded
     * if a programmatic cache size is used.
     */
    private static class DefaultCacheSize {
        private static final int DEFAULT_MAX_OBJECTS_IN_CACHE =
                TWConfiguration.getInstance().getCommon().getDefaultVersionedPoCacheSize();
    }

    // all access is synchronized
    private static int numThreadsRequestingSoftReferences = 0;
    /**
     * Soft references are wanted while at least one request is still outstanding; for example, two
     * calls with true and one with false leave the count at 1, so this returns true.
     */
    public static synchronized boolean isStaticUseSoftReferences() {
        return numThreadsRequestingSoftReferences > 0;
    }
    /**
     * Calls are meant to be paired, true to start and false to finish; each instance notices the
     * change only on its next map access.
     */
    public static synchronized void requestUseSoftReferences(boolean enable) {
        numThreadsRequestingSoftReferences += (enable ? 1 : -1);
    }

    /**
     * Factory method to create the cache.
     *
     * @return The created cache
     */
    public static <T extends POType.WithUUID<T>,P extends AbstractPO<T> & VersionedPO> VersionedPOCache<T,P> createPOFactoryCache() {
        return new VersionedPOCache<T,P>(DefaultCacheSize.DEFAULT_MAX_OBJECTS_IN_CACHE);
    }
    public static <T extends POType.WithUUID<T>,P extends AbstractPO<T> & VersionedPO> VersionedPOCache<T,P> createPOFactoryCache(int size) {
        // A size of zero or less falls back to the configured default (0 becomes the default, 500
        // stays 500), and both internal maps get that same capacity.
        size = size > 0 ? size : DefaultCacheSize.DEFAULT_MAX_OBJECTS_IN_CACHE;
        return new VersionedPOCache<T,P>(size);
    }

    /**
     * Holds the mode this instance's stored values are in. Every value in poForVersionSummaryId is
     * a SoftReference exactly when this is true, and the conversion casts rely on that.
     */
    private boolean useSoftReferences;
    // Read/write lock guarding the cache maps
    private ReadWriteLock rwLock = new ReentrantReadWriteLock(false);

    /**
     * Versioned POs are cached by version summary UUID.
     */
    private Map<TWUUID, Object> poForVersionSummaryId;
    /**
     * Lets a PO be found by name within one snapshot; the value is the summary UUID, which is then
     * looked up in poForVersionSummaryId.
     */
    private Map<Pair<ID<POType.Snapshot>, String>, TWUUID> poVersionSummaryIdForName;
    private T poType; // for logging only

    /**
     * Constructor with size of cache.
     * 
     * @param size
     */
    protected VersionedPOCache(int size) {
        logger.log(Level.FINEST, "VersionedPOCache constructor - size: " + size);
        // Starts in the current global mode, so the empty maps need no conversion.
        useSoftReferences = isStaticUseSoftReferences();
        poForVersionSummaryId = FIFOCache.createFIFOCache(size, false);
        poVersionSummaryIdForName = FIFOCache.createFIFOCache(size, false);
    }
    
    /**
     * A null type is ignored so an earlier type stays in place; the type is only read when log
     * messages are built.
     */
    public void setType(T type) {
        if (type == null) {
            return;
        }
        this.poType = type;
        logger.log(Level.FINEST, "VerPO type is: " + poType.getName());
    }
    
    /**
     * Switches every stored value to match the global flag. The first comparison is done without a
     * lock so the common case costs nothing, and it is repeated under the write lock because
     * another thread may have finished the conversion in between. Callers that already hold the
     * write lock pass true so it is not taken twice. Readers call this before taking the read
     * lock, so the write lock is never requested while this thread holds the read lock.
     */
    private void propagateUseSoftReferences(boolean writeLockHeld) {
        boolean useSoftReferencesNow = isStaticUseSoftReferences();
        if (useSoftReferences != useSoftReferencesNow) {
            if (!writeLockHeld)
                this.rwLock.writeLock().lock();
            try {
                if (useSoftReferences == useSoftReferencesNow)
                    return;
                // Going soft wraps each strong PO in place.
                if (useSoftReferencesNow) {
                    for (Map.Entry<TWUUID, Object> entry : poForVersionSummaryId.entrySet()) {
                        @SuppressWarnings("unchecked")
                        P po = (P) entry.getValue();
                        entry.setValue(new SoftReference<P>(po));
                    }
                } else {
                    // Going strong unwraps each reference, and an entry whose PO the collector has
                    // already cleared is removed through the iterator, so no null value is left
                    // behind.
                    for (Iterator<Map.Entry<TWUUID, Object>> iterator = poForVersionSummaryId.entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry<TWUUID, Object> entry = iterator.next();
                        @SuppressWarnings("unchecked")
                        SoftReference<P> ref = (SoftReference<P>) entry.getValue();
                        P po = ref.get();
                        if (po != null) {
                            entry.setValue(po);
                        } else {
                            iterator.remove();
                        }
                    }
                }
                // The flag is changed only after every entry has been converted, which keeps the
                // values and the flag matching.
                useSoftReferences = useSoftReferencesNow;
            } finally {
                if (!writeLockHeld)
                    this.rwLock.writeLock().unlock();
            }
        }
        
    }

    /**
     * @param context
     * @param poId
     * @return The PO
     */
    public P getPO(VersioningContext context, ID<T> poId) {
        P po = null;
        TWUUID versionSummaryId = null;
        try {
             // Any failure from the shared lookup is logged, at finest level when the exception is
             // marked for reduced logging and as an error otherwise, and is then rethrown wrapped.
             versionSummaryId = versionSummaryIdLookup.lookup(new Pair<ID<POType.Snapshot>,ID>(context.getSnapshotId(), poId));
        } catch (Exception e) {
            Object[] chunks = { e.getMessage() };
            if (LoggingLevelUtils.isReduceLoggingLevel(e)) {
                WLELoggerUtils.logThrowableAtFinestLevel(logger, "exception.no.data", chunks, e);
            } else {
                WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            }
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        }
        // A null summary UUID means this ID was never cached for this snapshot, so the result is
        // null and the lock is never taken.
        if (versionSummaryId != null) {
            propagateUseSoftReferences(false);
            rwLock.readLock().lock();
            try {
                Object value = poForVersionSummaryId.get(versionSummaryId);
                // A missing key gives null, which falls into the cast branch and yields null; a
                // cleared soft reference also yields null.
                if (value instanceof SoftReference<?>) {
                    @SuppressWarnings("unchecked")
                    SoftReference<P> ref = (SoftReference<P>) value;
                    po = ref.get();
                } else {
                    @SuppressWarnings("unchecked")
                    P thePO = (P) value;
                    po = thePO;
                }
            } catch (Throwable e) {
                Object[] chunks = { e.getMessage() };
                WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
                throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
            } finally {
                rwLock.readLock().unlock();
            }
        }
        logger.log(Level.FINEST, "type: " + poType.getName() + " getVerPO by id: " + poId + " po: "
                + (po == null ? po : (context.equals(po.getVersioningContext()) ? ((VersionedPO)po).getVersionSummaryId() : (po.getVersioningContext().getSnapshotId() + " req: " + context.getSnapshotId()))) );
        return po;
    }

    /**
     * @param context
     * @param poName
     * @return The PO
     */
    public P getPO(VersioningContext context, String poName) {
        P po = null;
        // Consults only the name map of this instance, not the shared lookup used for IDs.
        TWUUID versionSummaryId = getVersionSummaryId(context.getSnapshotId(), poName);
        if (versionSummaryId != null) {
            propagateUseSoftReferences(false);
            rwLock.readLock().lock();
            try {
                Object value = poForVersionSummaryId.get(versionSummaryId);
                if (value instanceof SoftReference<?>) {
                    @SuppressWarnings("unchecked")
                    SoftReference<P> ref = (SoftReference<P>) value;
                    po = ref.get();
                } else {
                    @SuppressWarnings("unchecked")
                    P thePO = (P) value;
                    po = thePO;
                }
            } catch (Throwable e) {
                Object[] chunks = { e.getMessage() };
                WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
                throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
            } finally {
                rwLock.readLock().unlock();
            }
            // On a hit, the name entry is written again with the summary UUID read from the PO
            // itself.
            if (po != null) {
                setVersionSummaryId(context.getSnapshotId(), poName, ((VersionedPO)po).getVersionSummaryId());
            }
        }
        logger.log(Level.FINEST, "type: " + poType.getName() + " getVPO by name: " + poName + " po: "
                + (po == null ? po : (context.equals(po.getVersioningContext()) ? ((VersionedPO)po).getVersionSummaryId() : (po.getVersioningContext().getSnapshotId() + " req: " + context.getSnapshotId()))) );
        return po;
    }

    /**
     * Puts a PO in the cache.
     *
     * @param context
     * @param po
     * @param includeName
     *            whether to look up by name
     */
    public void putPO(VersioningContext context, P po, boolean includeName) {
        // Marks the PO before it becomes reachable through the cache.
        po.setFromCache(true);
        versionSummaryIdLookup.add(new Pair<ID<POType.Snapshot>,ID>(context.getSnapshotId(),po.getId()), ((VersionedPO) po).getVersionSummaryId());
        if (includeName) {
            // Requires the PO to implement NamedPO when includeName is true, otherwise the cast
            // fails before anything is stored in this instance's maps.
            setVersionSummaryId(context.getSnapshotId(), ((NamedPO)po).getName(), ((VersionedPO) po).getVersionSummaryId());
        }
        rwLock.writeLock().lock();
        try {
            // Conversion runs under the same write lock as the put, so the new value is wrapped or
            // not according to the mode the existing entries are in, and the mode cannot change
            // between the two steps.
            propagateUseSoftReferences(true);
            poForVersionSummaryId
                    .put(((VersionedPO) po).getVersionSummaryId(), useSoftReferences ? new SoftReference<P>(po) : po);
        } catch (Throwable e) {
            Object[] chunks = { e.getMessage() };
            WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } finally {
            rwLock.writeLock().unlock();
        }

        logger.log(Level.FINEST, "type: " + poType.getName() + " VersionedPOCache.putPO( " + context + ", " + po.getId() + ", " + includeName
                + ") - VC: " + po.getVersioningContext() + " VS: " + ((VersionedPO) po).getVersionSummaryId() + " V-ID: " + ((VersionedPO)po).getVersionId() + " size: " + getSize());

         // Only logs, at finest level, when the version ID differs from the summary ID; the PO
         // stays cached either way.
         if ( po != null && ( ((VersionedPO) po).getVersionId() != null && ((VersionedPO) po).getVersionSummaryId() != null && !( ((VersionedPO) po).getVersionId().equals(((VersionedPO) po).getVersionSummaryId()) ) ) ) {
               logger.log(Level.FINEST, "Possibly incorrect PO cached.");
         }
    }

    /**
     * Puts several POs in the cache.
     *
     * @param context
     * @param pos
     * @param includeName
     *            whether to look up by name
     */
    public void putPOs(VersioningContext context, Collection<P> pos, boolean includeName) {
        // Each PO is stored through putPO separately, so a failure part way through leaves the
        // earlier POs cached.
        for (P obj : pos) {
            putPO(context, obj, includeName);
        }
    }

    /**
     * Does nothing; POs are not removed from the cache individually.
     *
     * @param context
     * @param poId
     */
    public void removePO(VersioningContext context, ID<T> poId) {
    }

    /**
     * Does nothing; POs are not removed from the cache individually.
     *
     * @param context
     * @param poIds
     */
    public void removePOs(VersioningContext context, Collection<ID<T>> poIds) {
    }

    /**
     * Counts entries, including soft references whose PO has already been cleared; those are
     * dropped only when the mode switches back to strong.
     */
    public int getSize() {
        propagateUseSoftReferences(false);
        rwLock.readLock().lock();
        try {
            return poForVersionSummaryId.size();
        } catch (Throwable e) {
            Object[] chunks = { e.getMessage() };
            WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    public void reset() {
        // Size is read before the clear so the log message reports how many entries were
        // discarded.
        int size = getSize();
        rwLock.writeLock().lock();
        try {
            poVersionSummaryIdForName.clear();
            poForVersionSummaryId.clear();
            versionSummaryIdLookup.reset();
            // With both maps empty, this only brings the mode flag in line with the global
            // setting.
            propagateUseSoftReferences(true);
        } catch (Throwable e) {
            Object[] chunks = { e.getMessage() };
            WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } finally {
            rwLock.writeLock().unlock();
        }
        logger.log(Level.FINEST, "type: " + poType.getName() + " reset() - size: " + size);
    }

    public boolean canUseCache(VersioningContext context) {
        // Caching applies only when it is enabled globally and the context is a snapshot.
        return POBehavior.isCacheEnabled() && context.getType() == VersioningContext.Type.Snapshot;
    }

    protected TWUUID getVersionSummaryId(ID<POType.Snapshot> snapshotId, String poName) {
        propagateUseSoftReferences(false);
        rwLock.readLock().lock();
        try {
              // Returns null when no name entry exists for this snapshot and name.
              return poVersionSummaryIdForName.get(new Pair<ID<POType.Snapshot>, String>(snapshotId, poName));
        } catch (Throwable e) {
            Object[] chunks = { e.getMessage() };
            WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } finally {
            rwLock.readLock().unlock();
        }
    }

    protected void setVersionSummaryId(ID<POType.Snapshot> snapshotId, String poName, TWUUID versionSummaryId) {
        rwLock.writeLock().lock();
        try {
            // Converts the object map even though only the name map is written, since the write
            // lock is already held.
            propagateUseSoftReferences(true);
            poVersionSummaryIdForName.put(new Pair<ID<POType.Snapshot>, String>(snapshotId, poName), versionSummaryId);
        } catch (Throwable e) {
            Object[] chunks = { e.getMessage() };
            WLELoggerUtils.logError(logger, "exception.no.data", chunks, e);
            throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
        } finally {
            rwLock.writeLock().unlock();
        }
    }
}
