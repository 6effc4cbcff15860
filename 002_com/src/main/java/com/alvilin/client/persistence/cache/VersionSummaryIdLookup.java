package com.alvilin.client.persistence.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.collections.ConcurrentHashSet;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.logger.WLELoggerConstants;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lookup version summary id (folder version id) for a given item id.
 */
public class VersionSummaryIdLookup extends FIFOCachedServerResultWithLookaside<Pair<ID<POType.Snapshot>, ID>, TWUUID> {
   
   /**
    * Weak references let instances be garbage collected while the static methods below can still
    * reach every live one.
    */
   private static final ConcurrentHashSet<WeakReference<VersionSummaryIdLookup>> instances = CollectionsFactory.newConcurrentHashSet();
   /**
    * Callers can register a lookaside so they get called back when a cache miss
    * happens and can check to see if the value can be resolved by other means than
    * a server call.
    */
   private static transient Lookaside<Pair<ID<POType.Snapshot>, ID>, TWUUID> lookaside;
   private static Logger logger = Logger.getLogger(VersionSummaryIdLookup.class.getName(), "WLEPIIMessages");
   private static String CLASSNAME;

   static {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
      CLASSNAME = VersionSummaryIdLookup.class.getName();
   }
   
   public VersionSummaryIdLookup() {
      // Default capacity is 4096 entries.
      this(4096);
   }
   
   /**
    * Constructor specifying init size
    */
   public VersionSummaryIdLookup(int capacity) {
      super("VersionSummaryId", capacity);
      // Registration lets itemAddedOrModified and itemDeleted update this instance.
      instances.add(new WeakReference<VersionSummaryIdLookup>(this));
      if (logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "VerionSummaryIdLookup.new(" + capacity + "), size:" + instances.size());
   }

   /*
    * Get delegate 
    */
   private PersistenceServicesDelegate getPersistenceServicesDelegate() {
      return PersistenceServicesDelegateFactory.getInstance().newInstance();
   }
   
   /*
    * Call server to get version summary id (folder version)
    */
   @Override
   public TWUUID serverLookup(Pair<ID<POType.Snapshot>, ID> key) {
      try {
         // The key's first element is the snapshot id and the second is the item id.
         return getPersistenceServicesDelegate().getVersionSummaryId(VersioningContext.forSnapshot(key.getFirst()), key.getSecond());
      } catch (AlraNoException e) {
         // The checked exception is rethrown unchecked, because this override cannot declare it.
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
   }
   
   /**
    * Get lookaside
    */
   @Override
   protected Lookaside<Pair<ID<POType.Snapshot>, ID>, TWUUID> getLookaside() {
      return lookaside; 
   }
   
   /**
    * Set lookaside
    */
   public static void setLookaside(Lookaside<Pair<ID<POType.Snapshot>, ID>, TWUUID> lookaside) {
      VersionSummaryIdLookup.lookaside = lookaside;
   }

   /**
    * Updates the version summary id of an item in every live instance that already caches it.
    */
   public static void itemAddedOrModified(ID<POType.Snapshot> snapshotId, ID itemID, TWUUID versionSummaryId) {
      Pair<ID<POType.Snapshot>, ID> key = new Pair<ID<POType.Snapshot>, ID>(snapshotId, itemID);
      Iterator<WeakReference<VersionSummaryIdLookup>> it = instances.iterator();
      LOOP: while (it.hasNext()) {
         WeakReference<VersionSummaryIdLookup> ref = it.next();
         VersionSummaryIdLookup instance = ref.get();
         // cleanup entries for objects that have been gc'd for us
         if (instance == null) {
            // Removal goes through the iterator so the loop continues over the concurrent set.
            it.remove();
            continue LOOP;
         }
         // We want to avoid encouraging growth of the lookup cache, so we only add to the cache 
         // if it fills on a different path
         if (instance.isCacheInitialized() && instance.cacheLookup(key) != null) {
            instance.add(key, versionSummaryId);
         }
      }
   }
   
   /**
    * Attempt to remove item from the cache. 
    */
   public static void itemDeleted(ID<POType.Snapshot> snapshotId, ID itemID) {
      Pair<ID<POType.Snapshot>, ID> key = new Pair<ID<POType.Snapshot>, ID>(snapshotId, itemID);
      Iterator<WeakReference<VersionSummaryIdLookup>> it = instances.iterator();
      LOOP: while (it.hasNext()) {
         WeakReference<VersionSummaryIdLookup> ref = it.next();
         VersionSummaryIdLookup instance = ref.get();
         // cleanup entries for objects that have been gc'd for us
         if (instance == null) {
            it.remove();
            continue LOOP;
         }
         // Only instances that already hold this key are touched, so a delete never adds an entry.
         if (instance.isCacheInitialized() && instance.cacheLookup(key) != null) {
            instance.remove(key);
         }
      } 
   }
}
