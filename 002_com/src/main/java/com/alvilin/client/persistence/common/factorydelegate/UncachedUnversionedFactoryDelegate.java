/*
 * Implements the unversioned factory operations by handing each one to the persistence services
 * delegate in the None context. The useCache overloads ignore their flag, and the cache methods do
 * nothing or report zero. Name and GUID lookups scan findAll, and saves split removed POs from the
 * rest before syncing each saved PO with the server's update map. The record methods log at FINEST
 * and count hits, misses and bypasses per type, and isUpToDate asks the server about a PO's
 * version; both are there for a caching subclass to call.
 */
package com.alvilin.client.persistence.common.factorydelegate;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.POWithGUID;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.client.persistence.common.mixin.VersionNumberedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.alvilin.logger.WLELoggerConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Does every operation through the persistence services delegate, in the None versioning context
 * that unversioned POs live in. Nothing is cached.
 */
public class UncachedUnversionedFactoryDelegate<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> implements UnversionedFactoryDelegate<T, P> {

   /**
    * Passed as the source class to logp.
    */
   private static final String CLASS_NAME = UncachedUnversionedFactoryDelegate.class.getName();
   private static Logger logger = Logger.getLogger(CLASS_NAME);

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }

   protected final T poType;
   protected final PersistenceServicesDelegate psDelegate;

   public UncachedUnversionedFactoryDelegate(T poType) {
      this(poType, PersistenceServicesDelegateFactory.getInstance().newInstance());
   }

   /**
    * For a factory that brings its own persistence services delegate.
    */
   public UncachedUnversionedFactoryDelegate(T poType, PersistenceServicesDelegate psDelegate) {
      this.poType = poType;
      this.psDelegate = psDelegate;
   }

   @SuppressWarnings("unchecked")
   public List<P> findAll() throws AlraNoException {
      List<P> result = psDelegate.findAll(VersioningContext.NONE, poType);
      // A null answer becomes an empty list, so findByName, findByGuid and a subclass's findAll
      // can iterate without a null check.
      return result == null ? new ArrayList<P>() : result;
   }

   @SuppressWarnings("unchecked")
   public P findByPrimaryKey(ID<T> id) throws AlraNoException {
      return (P) psDelegate.findByPrimaryKey(VersioningContext.NONE, id);
   }

   /**
    * The flag is ignored: nothing here is cached.
    */
   public P findByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
      return findByPrimaryKey(id);
   }

   @SuppressWarnings("unchecked")
   public P findQuietlyByPrimaryKey(ID<T> id) throws AlraNoException {
      return (P) psDelegate.findQuietlyByPrimaryKey(VersioningContext.NONE, id);
   }

   public P findQuietlyByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
      return findQuietlyByPrimaryKey(id);
   }

   public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids) throws AlraNoException {
      return psDelegate.<T, P>findByPrimaryKeys(VersioningContext.NONE, ids);
   }

   public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids, boolean useCache) throws AlraNoException {
      return findByPrimaryKeys(ids);
   }

   public P findByName(String name) throws AlraNoException {
      if (name == null) {
         return null;
      }
      // Loads every PO of the type and returns the first whose name equals the argument exactly;
      // POs that are not NamedPO never match. findAll is called virtually, so a subclass override
      // runs here.
      for (P po : findAll()) {
         if (po instanceof NamedPO && name.equals(((NamedPO) po).getName())) {
            return po;
         }
      }
      return null;
   }

   public P findByName(String name, boolean useCache) throws AlraNoException {
      return findByName(name);
   }

   public P findByGuid(String guid) throws AlraNoException {
      if (guid == null) {
         return null;
      }
      // Same linear scan as findByName, over the GUIDs of POWithGUID instances.
      for (P po : findAll()) {
         if (po instanceof POWithGUID && guid.equals(((POWithGUID) po).getGuid())) {
            return po;
         }
      }
      return null;
   }

   @SuppressWarnings("unchecked")
   public void save(P po) throws AlraNoException {
      // A PO marked removed is deleted by id instead of saved; remove is called virtually, so a
      // subclass's eviction runs too.
      if (po.getRecordState() == AbstractPO.RECORD_STATE_REMOVED) {
         remove(po.getId());
         return;
      }
      po.prepareSave();
      Map updates = psDelegate.save(VersioningContext.NONE, po);
      sync(po, updates);
   }

   @SuppressWarnings("unchecked")
   public void save(List<P> pos) throws AlraNoException {
      List<P> toSave = new ArrayList<P>(pos.size());
      List<ID<T>> toRemove = new ArrayList<ID<T>>();
      for (P po : pos) {
         if (po.getRecordState() == AbstractPO.RECORD_STATE_REMOVED) {
            toRemove.add(po.getId());
         } else {
            po.prepareSave();
            toSave.add(po);
         }
      }
      // Removals go first, as one list call; when every PO was marked removed, the server save is
      // skipped entirely.
      if (!toRemove.isEmpty()) {
         remove(toRemove);
      }
      if (toSave.isEmpty()) {
         return;
      }
      List<Map> updates = psDelegate.save(VersioningContext.NONE, poType, toSave);
      // one map of updates for each PO, in the order given
      for (int i = 0; i < toSave.size(); i++) {
         // Updates are matched to POs by position, and a null list or one shorter than toSave
         // leaves the remaining POs without updates. Example: three POs and two maps give the
         // third PO only clearLocalModificationState.
         sync(toSave.get(i), updates != null && i < updates.size() ? updates.get(i) : null);
      }
   }

   /**
    * With an update map the PO is synced from it; with none, its local modification state is just
    * cleared.
    */
   private void sync(P po, Map updates) {
      if (updates != null) {
         po.syncWithServer(updates);
      } else {
         po.clearLocalModificationState();
      }
   }

   public void remove(ID<T> id) throws AlraNoException {
      psDelegate.removePO(VersioningContext.NONE, id);
   }

   public void remove(List<ID<T>> ids) throws AlraNoException {
      // An empty list makes no server call.
      if (!ids.isEmpty()) {
         psDelegate.removePOs(VersioningContext.NONE, poType, ids);
      }
   }

   /**
    * Nothing is cached here, so this method and resetPoCache do nothing, and getCacheSize reports
    * 0.
    */
   public void removeFromCache(ID<T> id) {
   }

   public void resetPoCache() {
   }

   public int getCacheSize() {
      return 0;
   }

   public void recordCacheHit(ID<T> id, String methodName) {
      // A null id falls back to the delegate's own type.
      recordCacheHit(id == null ? poType : id.getType(), methodName);
   }

   public void recordCacheMiss(ID<T> id, String methodName) {
      recordCacheMiss(id == null ? poType : id.getType(), methodName);
   }

   public void recordCacheCircumvent(ID<T> id, String methodName) {
      recordCacheCircumvent(id == null ? poType : id.getType(), methodName);
   }

   public void recordCacheHit(POType type, String methodName) {
      log("hit", type, methodName);
      // Besides the FINEST log line, bumps the instrumentation counter keyed by the type's name.
      CommonServerInstrumentations.cacheHitPoint.record(type.getName());
   }

   public void recordCacheMiss(POType type, String methodName) {
      log("miss", type, methodName);
      CommonServerInstrumentations.cacheMissPoint.record(type.getName());
   }

   public void recordCacheCircumvent(POType type, String methodName) {
      log("bypass", type, methodName);
      CommonServerInstrumentations.cacheBypassPoint.record(type.getName());
   }

   private void log(String what, POType type, String methodName) {
      // Guarded so the message string is built only when FINEST is enabled.
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, CLASS_NAME, methodName, "cache " + what + " for " + type);
      }
   }

   /**
    * A PO without a version number cannot be checked and counts as up to date.
    */
   public boolean isUpToDate(P po) throws AlraNoException {
      if (!(po instanceof VersionNumberedPO)) {
         return true;
      }
      VersionNumberedPO numbered = (VersionNumberedPO) po;
      // The server is given the PO's version number and the time it was loaded; a null result
      // counts as out of date, so a caller reloads rather than keeps the PO.
      UpToDateCheckResult result = psDelegate.isLatestVersion(VersioningContext.NONE, po.getId(), numbered.getVersion(),
         numbered.getTimeLoadedFromServer());
      return result != null && result.isUpToDate();
   }

   public void retainIfUpToDate(Map<ID<T>, P> pos) throws AlraNoException {
      // Removing through the values iterator removes the whole entry from the map; each PO costs
      // one isUpToDate server call.
      for (Iterator<P> it = pos.values().iterator(); it.hasNext();) {
         if (!isUpToDate(it.next())) {
            it.remove();
         }
      }
   }
}
