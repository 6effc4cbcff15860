/*
 * Declares a fixed catalogue of server instrumentation probes as public static final fields,
 * grouped into folders for database transactions, persistence services, EJB services and calls,
 * the PO factory, caches, serialization, tracing, KPI and SLA work. Each probe is built from its
 * parent (a folder, a period or a value) plus a label, so the fields form a tree once the class is
 * initialized. Java runs these initializers top to bottom, and an initializer may only name
 * parents declared above it, so a new probe must be placed after its parent.
 */
package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.records.PORecord;

public class CommonServerInstrumentations
{
    /**
     * Has an empty body. Calling it forces the class to be loaded and initialized, which runs
     * every static field initializer below and builds the whole probe tree at a moment the caller
     * chooses, rather than on first field access.
     */
    public static void register()
    {}

    ////////////////////////////////////////////////////////////////////////////////////////
    //// Database transaction instrumentations  ////////////////////////////////////////////

    public static final InstrumentationFolder dbFolder =
        new InstrumentationFolder("Database");
    /**
     * The transaction period sits directly in dbFolder. The seven points below take this period,
     * not the folder, as their parent, so they are nested one level deeper.
     */
    public static final InstrumentationPeriod dbTransaction =
        new InstrumentationPeriod(dbFolder, "Transaction");
    public static final InstrumentationPoint dbTransactionCommit =
        new InstrumentationPoint(dbTransaction, "Committed");
    public static final InstrumentationPoint dbTransactionRollback =
        new InstrumentationPoint(dbTransaction, "Rolled back");
    /**
     * Transactions started with and without retry support are recorded as two separate points, so
     * the two kinds can be told apart under the same period.
     */
    public static final InstrumentationPoint dbTransactionWithRetry =
        new InstrumentationPoint(dbTransaction, "With retry support");
    public static final InstrumentationPoint dbTransactionWithoutRetry  =
        new InstrumentationPoint(dbTransaction, "Without retry support") ;
    /**
     * Retries, an exhausted retry limit and a retry request made when no transaction is being
     * started are each separate points under the transaction period.
     */
    public static final InstrumentationPoint deadlockRetryPoint =
        new InstrumentationPoint(dbTransaction, "Retries") ;
    public static final InstrumentationPoint deadlockRetryLimitReachedPoint =
        new InstrumentationPoint(dbTransaction, "Retry limit exhausted") ;
    public static final InstrumentationPoint invalidDeadlockRetryRequestPoint =
        new InstrumentationPoint(dbTransaction, "Retry support requested when not starting transaction") ;

    ////////////////////////////////////////////////////////////////////////////////////////
    //// Persistence Services instrumentations                          ///////////////////

    public static final InstrumentationFolder persistenceServicesFolder =
        new InstrumentationFolder("PersistenceServices");
    /**
     * The PO-typed probes in this folder are keyed by PORecord.PROPERTY_ID_PO_TYPE, while the
     * generic string probes for bulk lookups, filter queries and bulk saves use the literal key
     * "type". The third argument is a second name alongside the display label.
     */
    public static final POInstrumentationPeriod findAllPeriod =
        new POInstrumentationPeriod(persistenceServicesFolder, "findAll", "FindAll", PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPeriod findByPrimaryKeyPeriod =
        new POInstrumentationPeriod(persistenceServicesFolder, "findByPrimaryKey", "FindByPrimaryKey", PORecord.PROPERTY_ID_PO_TYPE);
    public static final GenericStringInstrumentationPeriod bulkFindByPrimaryKeyPeriod =
        new GenericStringInstrumentationPeriod(persistenceServicesFolder, "bulkFindByPrimaryKey", "BulkFindByPrimaryKey", "type");
    public static final GenericStringInstrumentationPeriod findByFilterPeriod =
        new GenericStringInstrumentationPeriod(persistenceServicesFolder, "findByFilter", "FindByFilter", "type");
    public static final POInstrumentationPeriod poSavePeriod =
        new POInstrumentationPeriod(persistenceServicesFolder, "save", "Save", PORecord.PROPERTY_ID_PO_TYPE);
    public static final GenericStringInstrumentationPeriod poSaveMultiplePeriod =
        new GenericStringInstrumentationPeriod(persistenceServicesFolder, "save (bulk)", "SaveBulk", "type");
    /**
     * A value rather than a period or point, under the same folder and key as the bulk save
     * period. It has a second name, unlike the bulk up-to-date batch size value further down,
     * which passes null.
     */
    public static final GenericStringInstrumentationValue poSaveMultipleChunkSize =
        new GenericStringInstrumentationValue(persistenceServicesFolder, "bulk-save chunk size", "BulkSaveChunkSize", "type");
    /**
     * The single-object up-to-date check outcomes (skipped, succeeded, failed) are three points
     * that pass null for the second name. The bulk versions below follow the same pattern.
     */
    public static final POInstrumentationPoint upToDateCheckSkipped =
        new POInstrumentationPoint(persistenceServicesFolder, "Skipped up-to-date check", null, PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPoint upToDateCheckSucceeded =
        new POInstrumentationPoint(persistenceServicesFolder, "Up-to-date check succeeded", null, PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPoint upToDateCheckFailed =
        new POInstrumentationPoint(persistenceServicesFolder, "Up-to-date check failed", null, PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPoint bulkUpToDateCheckSkipped =
         new POInstrumentationPoint(persistenceServicesFolder, "Skipped bulk up-to-date check", null, PORecord.PROPERTY_ID_PO_TYPE);
     public static final POInstrumentationPoint bulkUpToDateCheckSucceeded =
        new POInstrumentationPoint(persistenceServicesFolder, "Bulk up-to-date check succeeded", null, PORecord.PROPERTY_ID_PO_TYPE);
     public static final POInstrumentationPoint bulkUpToDateCheckFailed =
        new POInstrumentationPoint(persistenceServicesFolder, "Bulk up-to-date check failed", null, PORecord.PROPERTY_ID_PO_TYPE);
    /**
     * Passes null for the second name, in contrast to poSaveMultipleChunkSize, although both are
     * chunk-size values keyed by "type".
     */
    public static final GenericStringInstrumentationValue bulkUpToDateCheckBatchSize =
        new GenericStringInstrumentationValue(persistenceServicesFolder, "Bulk-up-to-date check chunk size", null, "type");
    /**
     * Unlike the other persistence probes, the query period is keyed by "query" rather than by a
     * type.
     */
    public static final GenericStringInstrumentationPeriod persistenceQueryPeriod =
            new GenericStringInstrumentationPeriod(persistenceServicesFolder, "Query", "PersistenceQuery", "query");

    ////////////////////////////////////////////////////////////////////////////////////////
    //// EJB Services instrumentations                           ///////////////////////////
    public static final InstrumentationFolder ejbServicesFolder =
            new InstrumentationFolder("EJB Services");

    /**
     * Every EJB services period shares ejbServicesFolder and keys by PORecord.PROPERTY_ID_PO_TYPE.
     * This folder is separate from the "EJB" folder that ejbCall uses further down.
     */
    public static final EJBInstrumentationPeriod deploySnapshot =
            new EJBInstrumentationPeriod(ejbServicesFolder, "deploySnapshot", "DeploySnapshot", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod exportWithMigrationInstruction =
                new EJBInstrumentationPeriod(ejbServicesFolder, "exportWithMigrationInstruction", "ExportWithMigrationInstruction", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod importPackage =
                new EJBInstrumentationPeriod(ejbServicesFolder, "importPackage", "ImportPackage", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod getToolKitSnapshots =
                new EJBInstrumentationPeriod(ejbServicesFolder, "getToolKitSnapshots", "GetToolkitSnapshots", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod getToolKitSnapshotsWithoutDependency =
                new EJBInstrumentationPeriod(ejbServicesFolder, "getToolKitSnapshotsWithoutDependency", "GetToolkitSnapshotsWithoutDependency", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod getToolKitSnapshotDependencies =
                new EJBInstrumentationPeriod(ejbServicesFolder, "getToolKitSnapshotDependencies", "GetToolkitSnapshotDependencies", PORecord.PROPERTY_ID_PO_TYPE);
    public static final EJBInstrumentationPeriod getInstalledSnapshots =
                new EJBInstrumentationPeriod(ejbServicesFolder, "getInstalledSnapshots", "GetInstalledSnapshots", PORecord.PROPERTY_ID_PO_TYPE);

    ////////////////////////////////////////////////////////////////////////////////////////
    //// PO Factory instrumentations  //////////////////    //////////////////////////////////

    public static final InstrumentationFolder poFactoryFolder =
        new InstrumentationFolder("PO Factory");
    /**
     * The cache hit and miss points carry second names, while the bypass point below passes null.
     * All of the PO factory probes key by the PO type.
     */
    public static final POInstrumentationPoint cacheHitPoint =
     new POInstrumentationPoint(poFactoryFolder, "Cache Hits", "POCacheHits", PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPoint cacheMissPoint =
     new POInstrumentationPoint(poFactoryFolder, "Cache Misses", "POCacheMisses", PORecord.PROPERTY_ID_PO_TYPE);
    public static final POInstrumentationPoint cacheBypassPoint =
     new POInstrumentationPoint(poFactoryFolder, "Cache Bypasses", null, PORecord.PROPERTY_ID_PO_TYPE);
    /**
     * A value rather than a point, so cache size sits beside the hit, miss and bypass counts under
     * poFactoryFolder.
     */
    public static final GenericStringInstrumentationValue poCacheSize =
     new GenericStringInstrumentationValue(poFactoryFolder, "Cache Size", "POCacheSize", PORecord.PROPERTY_ID_PO_TYPE);

    ////////////////////////////////////////////////////////////////////////////////////////
    //// CacheManager instrumentations  ////////////////////////////////////////////////////

    public static final InstrumentationFolder cacheFolder =
        new InstrumentationFolder("Cache");
    /**
     * A plain value directly in cacheFolder that is itself the parent of the unoptimized and
     * optimized script values, so here values nest under another value.
     */
    public static final InstrumentationValue scriptCaches =
        new InstrumentationValue(cacheFolder, "Script Cache Count");
    public static final InstrumentationValue unoptimizedScripts =
        new InstrumentationValue(scriptCaches, "Unoptimized Scripts");
    public static final InstrumentationValue optimizedScripts =
        new InstrumentationValue(scriptCaches, "Optimized Scripts");

    /**
     * Built with the two-argument folder constructor, so it nests under cacheFolder. The FIFO
     * probes that follow all key by "Name" and pass null as the second name.
     */
    public static final InstrumentationFolder fifoFolder =
        new InstrumentationFolder(cacheFolder, "FIFOs");
    public static final GenericStringInstrumentationPoint fifoCacheHitPoint =
        new GenericStringInstrumentationPoint(fifoFolder, "Local Cache Hits", null, "Name");
    public static final GenericStringInstrumentationPoint fifoLookasideHitPoint =
        new GenericStringInstrumentationPoint(fifoFolder, "Lookaside Cache Hits", null, "Name");
    public static final GenericStringInstrumentationPeriod fifoServerLookupPeriod =
        new GenericStringInstrumentationPeriod(fifoFolder, "Server Lookups", null, "Name");
    public static final GenericStringInstrumentationPeriod fifoAddModifyServerLookupPeriod =
        new GenericStringInstrumentationPeriod(fifoFolder, "Server AddModify Lookups", null, "Name");
    public static final GenericStringInstrumentationValue fifoCacheSize =
        new GenericStringInstrumentationValue(fifoFolder, "Local Cache Size", null, "Name");
    /**
     * Built with the one-argument constructor like the section folders, so it takes no parent from
     * cacheFolder even though it is declared in the cache section. The serialize and deserialize
     * periods below sit in it.
     */
    public static final InstrumentationFolder serializationFolder =
        new InstrumentationFolder("Serialization");
    public static final InstrumentationPeriod serializeCall =
        new InstrumentationPeriod(serializationFolder, "Serialize object");
    public static final InstrumentationPeriod deserializeCall =
        new InstrumentationPeriod(serializationFolder, "Deserialize object");
    /**
     * A second folder nested under cacheFolder. Every generic cache probe declared after it keys
     * by "Cache" and passes null as the second name.
     */
    public static final InstrumentationFolder genericCacheFolder =
        new InstrumentationFolder(cacheFolder, "Generic Cache");
    public static final GenericStringInstrumentationPoint genericCacheHit =
        new GenericStringInstrumentationPoint(genericCacheFolder, "Hits", null, "Cache");
    public static final GenericStringInstrumentationPoint genericCacheMiss =
        new GenericStringInstrumentationPoint(genericCacheFolder, "Misses", null, "Cache");

    /**
     * Skips are a point of their own, separate from both the hits and the misses declared above.
     */
    public static final GenericStringInstrumentationPoint genericCacheSkip =
        new GenericStringInstrumentationPoint(genericCacheFolder, "Skips", null, "Cache");
    public static final GenericStringInstrumentationPeriod genericCacheLoad =
        new GenericStringInstrumentationPeriod(genericCacheFolder, "Loads", null, "Cache");
    public static final GenericStringInstrumentationValue genericCacheSize =
        new GenericStringInstrumentationValue(genericCacheFolder, "Local Cache Size", null, "Cache");

    /**
     * Bulk loads, and the bulk lookups further down, are periods separate from their single-item
     * counterparts, so the two kinds are recorded apart.
     */
    public static final GenericStringInstrumentationPeriod genericMultiCacheLoad =
        new GenericStringInstrumentationPeriod(genericCacheFolder, "Loads (Bulk)", null, "Cache");
    public static final GenericStringInstrumentationPoint genericCacheReset =
        new GenericStringInstrumentationPoint(genericCacheFolder, "Resets", null, "Cache");
    public static final GenericStringInstrumentationPoint genericCacheRemove =
        new GenericStringInstrumentationPoint(genericCacheFolder, "Removals", null, "Cache");
    public static final GenericStringInstrumentationPeriod genericCacheLookup =
        new GenericStringInstrumentationPeriod(genericCacheFolder, "Lookups", null, "Cache");
    public static final GenericStringInstrumentationPeriod genericMultiCacheLookup =
        new GenericStringInstrumentationPeriod(genericCacheFolder, "Lookups (Bulk)", null, "Cache");

    ////////////////////////////////////////////////////////////////////////////////////////
    //// Trace point instrumentation

    public static final GenericStringInstrumentationPoint randomTrace =
        new GenericStringInstrumentationPoint(InstrumentationFolder.ROOT, "trace", null, "tracePoint");

    ////////////////////////////////////////////////////////////////////////////////////////
    //// EJB call instrumentation

    public static final InstrumentationFolder ejbFolder =
        new InstrumentationFolder("EJB");
    /**
     * The only probe in ejbFolder. It is keyed by "Method" and passes null as the second name.
     */
    public static final GenericStringInstrumentationPeriod ejbCall =
        new GenericStringInstrumentationPeriod(ejbFolder, "EJB Calls", null, "Method");

    ////////////////////////////////////////////////////////////////////////////////////////
    //// KPI trace instrumentation

    public static final InstrumentationFolder kpiFolder =
        new InstrumentationFolder("KPI");
    /**
     * The KPI and SLA periods are plain periods with a label only; no key property is passed.
     */
    public static final InstrumentationPeriod kpiEvaluateTraversalMetrics =
        new InstrumentationPeriod(kpiFolder, "Evaluate Traversal Metrics");
    public static final InstrumentationPeriod kpiInitializeMetricEnvironment =
        new InstrumentationPeriod(kpiFolder, "Initialize Metric Environment");

    ////////////////////////////////////////////////////////////////////////////////////////
    //// SLA trace instrumentation

    public static final InstrumentationFolder slaFolder =
        new InstrumentationFolder("SLA");
    public static final InstrumentationPeriod slaInitializeSLAEnvironment =
        new InstrumentationPeriod(slaFolder, "Initialize SLA Environment");
    public static final InstrumentationPeriod slaTrackUpdateAll =
        new InstrumentationPeriod(slaFolder, "Update SLA Tracking (All)");
    /**
     * The only GenericStringInstrumentationPeriod here built from just a folder and a label. Every
     * other generic string probe also supplies a second name and a key.
     */
    public static final GenericStringInstrumentationPeriod slaTrackUpdate =
        new GenericStringInstrumentationPeriod(slaFolder, "Update SLA Tracking");

}
