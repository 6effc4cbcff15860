/*
 * Resolves a fixed series of persistence operations of PerfPersistenceServicesDelegate through the
 * EJB proxy delegate factory, in the order written. Each target is identified by the delegate
 * class name, a method name and an array of fully qualified parameter type names. One local array
 * is replaced before each call, and no result is kept, so the method has no effect beyond the
 * factory calls themselves. Several method names appear more than once with different type lists,
 * and those lists are what tell the overloads apart. The first exception halts the remaining
 * lookups and is converted by BusinessDelegateException.asBusinessDelegateException before it is
 * thrown.
 */
package com.alvilin.client.delegate.test;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.alvilin.client.delegate.BusinessDelegateException;

public class PerfPersistenceServicesDelegateRestHelperTest {

    public void testDelegate() throws BusinessDelegateException {
    
		try {

			String[] parameterTypes = null;
			
			parameterTypes = new String[] { "java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"getIdFromUsername", parameterTypes);
			
			// The nested type is written in source form, POType.WithUUID, with a dot between the
			// outer and inner class, the same way as every other type string here.
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType.WithUUID" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"containsPOType", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findAll", parameterTypes);
			
			parameterTypes = new String[] { "java.util.List",
					"com.alvilin.client.persistence.common.POType" };
			// This is the second findAll lookup: a java.util.List takes the place of the
			// VersioningContext, so the type list, not the method name, selects which findAll is
			// resolved.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findAll", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID" };
			// findByPrimaryKey and findQuietlyByPrimaryKey declare the same two parameter types,
			// so only the method name separates these two lookups.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findByPrimaryKey", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findQuietlyByPrimaryKey", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"java.util.Collection" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findByPrimaryKeys", parameterTypes);
			
			// The four-argument findByFilter adds a primitive written as "boolean", and the
			// three-argument form follows it. Both entries have to stay if both overloads are to
			// be checked.
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"com.alvilin.server.ejb.persistence.Filter",
					"boolean" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findByFilter", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"com.alvilin.server.ejb.persistence.Filter" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findByFilter", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"com.alvilin.server.ejb.persistence.Filter" };
			// findSingleByFilter uses the same three types as the shorter findByFilter above.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findSingleByFilter", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.AbstractPO" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"save", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"java.util.List" };
			// The second save overload takes a POType and a List instead of a single AbstractPO,
			// so each signature needs its own lookup.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"save", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"removePO", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"java.util.List" };
			// removePOs pairs a POType with a List of items, while removePO above takes a single
			// ID.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"removePOs", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.POType",
					"com.alvilin.server.ejb.persistence.Filter" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"removeByFilter", parameterTypes);
			
			parameterTypes = new String[] { "java.util.List" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"bulkRemoveAllPOVersions", parameterTypes);
			
			parameterTypes = new String[] { "java.util.Set" };
			// Two bulk removal entries: bulkRemoveAllPOVersions declares a java.util.List, while
			// removeOrphanedVersionedObjects declares a java.util.Set.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"removeOrphanedVersionedObjects", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID",
					"java.math.BigDecimal", "long" };
			// isLatestVersion mixes a java.math.BigDecimal with a primitive long. Primitives are
			// given by their keyword and reference types by their fully qualified name.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"isLatestVersion", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.POType",
					"java.util.List" };
			// The plural isLatestVersions has no VersioningContext and takes only a POType and a
			// List.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"isLatestVersions", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.AbstractPO" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"getName", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"java.lang.String", "java.util.Map" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"saveMetadata", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID",
					"java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"addTag", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.ID" };
			// getOrAllocateLegacyID is looked up with an ID argument, while lookupLegacyID just
			// below takes a primitive long.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"getOrAllocateLegacyID", parameterTypes);
			
			parameterTypes = new String[] { "long" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"lookupLegacyID", parameterTypes);
			
			parameterTypes = new String[] { "java.lang.Class",
					"java.lang.String", "java.lang.Object[]" };
			// findListOfObjects and findObject both declare Class, String and Object[], with the
			// array written using trailing brackets.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findListOfObjects", parameterTypes);
			
			parameterTypes = new String[] { "java.lang.Class",
					"java.lang.String", "java.lang.Object[]" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"findObject", parameterTypes);
			
			parameterTypes = new String[] {
					"com.alvilin.client.persistence.common.versioning.VersioningContext",
					"com.alvilin.client.persistence.common.ID" };
			// This is the last lookup; if it completes without an exception, the method returns
			// normally.
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
					"getVersionSummaryId", parameterTypes);
			
			
		} catch (Exception e) {
			// Any exception from the lookups above, checked or unchecked, is caught here.
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
    }
    
}
