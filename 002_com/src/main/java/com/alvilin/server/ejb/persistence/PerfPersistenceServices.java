/*
 * Declares the remote calls a client makes on the performance persistence session bean: lookups,
 * filtered queries, saves, removals, version checks, tags, metadata and legacy id mapping, most of
 * them scoped by a VersioningContext. As an EJB remote interface, every method can throw
 * RemoteException when the call fails in transport, and AlraNoException for failures the bean
 * reports; arguments and results cross the wire by value, so they must be serializable.
 */
package com.alvilin.server.ejb.persistence;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote interface of the performance persistence services session bean: the operations of
 * PerfPersistenceServicesDelegate.
 */
public interface PerfPersistenceServices extends EJBObject {

	/**
	 * Resolves a login name to its numeric id, with no VersioningContext involved.
	 */
	BigDecimal getIdFromUsername(String userName) throws RemoteException, AlraNoException;

	/**
	 * Takes only a POType.WithUUID, so types without that marker cannot be asked about here.
	 */
	boolean containsPOType(VersioningContext vc, POType.WithUUID poType) throws RemoteException, AlraNoException;

	/**
	 * Raw List: the element type is not fixed by the signature and depends on the POType passed at
	 * run time.
	 */
	List findAll(VersioningContext vc, POType poType) throws RemoteException, AlraNoException;

	/**
	 * The same query over several versioning contexts in one remote call.
	 */
	List findAll(List<VersioningContext> vcs, POType poType) throws RemoteException, AlraNoException;

	<T extends POType<T>> AbstractPO<T> findByPrimaryKey(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException;

	<T extends POType<T>> AbstractPO<T> findQuietlyByPrimaryKey(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException;

	<T extends POType<T>, P extends AbstractPO<T>> Map<ID<T>, P> findByPrimaryKeys(VersioningContext vc, Collection<ID<T>> idList) throws RemoteException, AlraNoException;

	/**
	 * The extra flag is the only difference from the three-argument overload; the Filter is
	 * serialized and sent to the server with the call.
	 */
	List findByFilter(VersioningContext vc, POType poType, Filter filters, boolean returnPartialListOnOverflow) throws RemoteException, AlraNoException;

	List findByFilter(VersioningContext vc, POType poType, Filter filters) throws RemoteException, AlraNoException;

	<T extends POType<T>> AbstractPO<T> findSingleByFilter(VersioningContext vc, POType<T> poType, Filter filters) throws RemoteException, AlraNoException;

	/**
	 * The result is a raw Map, so callers cast its entries.
	 */
	Map save(VersioningContext vc, AbstractPO po) throws RemoteException, AlraNoException;

	<T extends POType<T>> List<Map> save(VersioningContext vc, T poType, List<? extends AbstractPO<T>> pos) throws RemoteException, AlraNoException;

	/**
	 * Returns a VersioningContext, so a removal can yield a context different from the one passed
	 * in.
	 */
	VersioningContext removePO(VersioningContext vc, ID id) throws RemoteException, AlraNoException;

	VersioningContext removePOs(VersioningContext vc, POType poType, List pos) throws RemoteException, AlraNoException;

	void removeByFilter(VersioningContext vc, POType poType, Filter filters) throws RemoteException, AlraNoException;

	/**
	 * Takes ids only, with no VersioningContext argument.
	 */
	void bulkRemoveAllPOVersions(List<ID> ids) throws RemoteException, AlraNoException;

	void removeOrphanedVersionedObjects(Set<POType> poTypes) throws RemoteException, AlraNoException;

	/**
	 * Compares against a version number and a long timestamp, and reports the outcome through
	 * UpToDateCheckResult.
	 */
	UpToDateCheckResult isLatestVersion(VersioningContext vc, ID id, BigDecimal version, long timestamp) throws RemoteException, AlraNoException;

	/**
	 * Batch form with no context; the raw Map's keys and values are not typed by the signature.
	 */
	Map isLatestVersions(POType poType, List ids) throws RemoteException, AlraNoException;

	String getName(AbstractPO po) throws RemoteException, AlraNoException;

	void saveMetadata(VersioningContext vc, String serializedVariable, Map<ID, String> metadata) throws RemoteException, AlraNoException;

	void addTag(VersioningContext vc, ID referenceId, String tag) throws RemoteException, AlraNoException;

	/**
	 * getOrAllocateLegacyID and lookupLegacyID convert between ID and long in opposite directions.
	 */
	long getOrAllocateLegacyID(ID id) throws RemoteException, AlraNoException;

	ID lookupLegacyID(long legacyId) throws RemoteException, AlraNoException;

	<T> List<T> findListOfObjects(Class<T> clazz, String queryName, Object[] params) throws RemoteException, AlraNoException;

	<T> T findObject(Class<T> clazz, String queryName, Object[] params) throws RemoteException, AlraNoException;

	<T extends POType.WithUUID<T>> TWUUID getVersionSummaryId(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException;
}
