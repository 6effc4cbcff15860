/*
 * Declares typed keys for objects held in the shared Registry. Each key pairs a lookup name with
 * the expected class, so a getObject call returns that type without a cast, as LocaleUtils does
 * with its JdbcTemplate key.
 */
package com.alvilin.client;

import com.alvilin.client.event.EventAdapter;
import com.alvilin.client.persistence.cache.UnversionedPOCache;
import com.alvilin.client.persistence.cache.UnversionedPOCacheWithExpiration;
import com.alvilin.client.persistence.cache.VersionSummaryIdLookup;
import com.alvilin.client.persistence.cache.VersionedPOCache;
import com.alvilin.client.persistence.common.ReferenceResolver;
import com.alvilin.client.persistence.common.SnapshotHelper;
import com.alvilin.core.Registry;
import com.alvilin.core.config.TWConfiguration;

public interface RegistryConstants {
    /**
     * Two keys share the EventAdapter type, so only their names, eventAdapter and
     * eventAdapterForServer, tell the registered adapters apart.
     */
    public static final Registry.Key<EventAdapter> EVENT_ADAPTER = Registry.Key.create("eventAdapter", EventAdapter.class);
    public static final Registry.Key<EventAdapter> EVENT_ADAPTER_FOR_SERVER = Registry.Key.create("eventAdapterForServer", EventAdapter.class);
    public static final Registry.Key<TWConfiguration> ALRANO_CONFIG = Registry.Key.create("twConfiguration", TWConfiguration.class);
    public static final Registry.Key<VersionSummaryIdLookup> VERSION_SUMMARY_ID_LOOKUP = Registry.Key.create("versionSummaryIdLookup", VersionSummaryIdLookup.class);
    public static final Registry.Key<ReferenceResolver> REFERENCE_RESOLVER = Registry.Key.create("referenceResolver", ReferenceResolver.class);
    public static final Registry.Key<SnapshotHelper> SNAPSHOT_HELPER = Registry.Key.create("snapshotHelper", SnapshotHelper.class);
    /**
     * The three persistent-object cache keys use dotted names under cache., each bound to a
     * different cache class.
     */
    public static final Registry.Key<VersionedPOCache> PO_FACTORY_CACHE = Registry.Key.create("cache.versionedpo", VersionedPOCache.class);
    public static final Registry.Key<UnversionedPOCache> UNVERSIONED_PO_FACTORY_CACHE = Registry.Key.create("cache.unversionedpo", UnversionedPOCache.class);
    public static final Registry.Key<UnversionedPOCacheWithExpiration> UNVERSIONED_PO_FACTORY_CACHE_WITH_EXPIRATION = Registry.Key.create(
            "cache.unversionedpoWithExpiration", UnversionedPOCacheWithExpiration.class);
}
