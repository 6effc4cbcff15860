/*
 * Declares the client-side persistence operations, keyed by a VersioningContext where one applies.
 * They cover finding persistent objects by type, id, filter or named query, saving and removing
 * them, checking whether held versions are current, and mapping between IDs and legacy numeric
 * ids. The annotation ties the contract to the EJB_PERSISTENT_SERVICES JNDI constant, its remote
 * interface name and the genericCall name.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.delegate.common.AbstractDelegate;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.ejb.persistence.Filter;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@DelegateBean(
        jndiConstant = "EJB_PERSISTENT_SERVICES",
        remoteInterfaceName = "com.alvilin.server.ejb.persistence.PersistenceServices",
        genericCallName = "genericCall"
)
public interface PersistenceServicesDelegate extends AbstractDelegate {

  /**
   * Returns the id as a BigDecimal, the same numeric type the PK generator delegate's getNextHigh
   * hands out.
   */
  BigDecimal getIdFromUsername(String userName) throws AlraNoException;

  /**
   * Accepts only POType.WithUUID, the same restriction getVersionSummaryId places on its type
   * parameter.
   */
  boolean containsPOType(VersioningContext vc, POType.WithUUID poType) throws AlraNoException;

  List findAll(VersioningContext vc, POType poType) throws AlraNoException;

  /**
   * Same lookup across several versioning contexts at once for a single PO type.
   */
  List findAll(List<VersioningContext> vcs, POType poType) throws AlraNoException;

  <T extends POType<T>> AbstractPO<T> findByPrimaryKey(VersioningContext vc, ID<T> id) throws AlraNoException;

  <T extends POType<T>> AbstractPO<T> findQuietlyByPrimaryKey(VersioningContext vc, ID<T> id) throws AlraNoException;

  <T extends POType<T>, P extends AbstractPO<T>> Map<ID<T>, P> findByPrimaryKeys(VersioningContext vc, Collection<ID<T>> idList) throws AlraNoException;

  /**
   * Adds returnPartialListOnOverflow; the three-argument overload below leaves that choice to the
   * implementation.
   */
  List findByFilter(VersioningContext vc, POType poType, Filter filters, boolean returnPartialListOnOverflow) throws AlraNoException;

  List findByFilter(VersioningContext vc, POType poType, Filter filters) throws AlraNoException;

  <T extends POType<T>> AbstractPO<T> findSingleByFilter(VersioningContext vc, POType<T> poType, Filter filters) throws AlraNoException;

  /**
   * Returns a raw Map for one object; the generic overload below takes a PO type with a list of
   * objects of that type and returns a List of Map.
   */
  Map save(VersioningContext vc, AbstractPO po) throws AlraNoException;

  <T extends POType<T>> List<Map> save(VersioningContext vc, T poType, List<? extends AbstractPO<T>> pos) throws AlraNoException;

  /**
   * Removal by id and by list both return a VersioningContext rather than nothing.
   */
  VersioningContext removePO(VersioningContext vc, ID id) throws AlraNoException;

  VersioningContext removePOs(VersioningContext vc, POType poType, List pos) throws AlraNoException;

  void removeByFilter(VersioningContext vc, POType poType, Filter filters) throws AlraNoException;

  /**
   * Takes bare IDs with no VersioningContext, unlike removePO and removePOs, so it is not scoped
   * to one context.
   */
  void bulkRemoveAllPOVersions(List<ID> ids) throws AlraNoException;

  void removeOrphanedVersionedObjects(Set<POType> poTypes) throws AlraNoException;

  /**
   * Compares the caller's version and timestamp for one object; isLatestVersions below checks a
   * list of ids of one POType and returns a raw Map.
   */
  UpToDateCheckResult isLatestVersion(VersioningContext vc, ID id, BigDecimal version, long timestamp) throws AlraNoException;

  Map isLatestVersions(POType poType, List ids) throws AlraNoException;

  String getName(AbstractPO po) throws AlraNoException;

  void saveMetadata(VersioningContext vc, String serializedVariable, Map<ID, String> metadata) throws AlraNoException;

  void addTag(VersioningContext vc, ID referenceId, String tag) throws AlraNoException;

  /**
   * getOrAllocateLegacyID and lookupLegacyID map between an ID and a long legacy id in opposite
   * directions.
   */
  long getOrAllocateLegacyID(ID id) throws AlraNoException;

  ID lookupLegacyID(long legacyId) throws AlraNoException;

  <T> List<T> findListOfObjects(Class<T> clazz, String queryName, Object[] params) throws AlraNoException;

  <T> T findObject(Class<T> clazz, String queryName, Object[] params) throws AlraNoException;

  <T extends POType.WithUUID<T>> TWUUID getVersionSummaryId(VersioningContext vc, ID<T> id) throws AlraNoException;
}
