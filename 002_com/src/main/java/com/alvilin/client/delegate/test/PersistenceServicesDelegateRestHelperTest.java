/*
 * Checks that the listed methods of the persistence services delegate can be resolved through the
 * EJB proxy delegate factory from a method name and a list of parameter type names. testDelegate
 * makes one resolveDelegate call per overload, in sequence, and reassigns a single params variable
 * before each call. The results are discarded, so the method finishes normally only when no call
 * throws. The first exception stops the remaining lookups and leaves the method wrapped as a
 * BusinessDelegateException.
 */
package com.alvilin.client.delegate.test;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.alvilin.client.delegate.BusinessDelegateException;

/**
 * Holds no fields, so testDelegate needs no setup and keeps no state between runs.
 */
public class PersistenceServicesDelegateRestHelperTest {
	 /**
	  * Declared to throw only BusinessDelegateException, because the catch below turns every
	  * exception from the lookups, checked or unchecked, into that type.
	  */
	 public  void testDelegate() throws BusinessDelegateException {
		   try {
			    String [] params = null;
			    // Each entry is a fully qualified type name; this one-entry list selects the
			    // getIdFromUsername overload with a single java.lang.String parameter.
			    params = new String[] {"java.lang.String"};
	            // getInstance is called again for every lookup rather than kept in a local, and
	            // the resolved delegate is dropped, so only whether the call throws matters.
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "getIdFromUsername", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType.WithUUID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "containsPOType", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findAll", params);
	            // Same method name as the previous lookup but with a java.util.List first
	            // parameter, so this selects the other findAll overload; overloads are told apart
	            // only by these type lists.
	            params = new String[] {"java.util.List", "com.alvilin.client.persistence.common.POType"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findAll", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findByPrimaryKey", params);
	            // Same type list as the findByPrimaryKey lookup above, but the array is built
	            // anew, so editing one list leaves the other lookup unchanged.
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findQuietlyByPrimaryKey", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "java.util.Collection"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findByPrimaryKeys", params);
	            // Primitive parameters are named by their keyword, as boolean here and long
	            // further down, not by their wrapper class.
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter", "boolean"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findByFilter", params);
	            // Without the trailing boolean, this list selects the three-parameter findByFilter
	            // overload.
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findByFilter", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findSingleByFilter", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.AbstractPO"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "save", params);
	            // Second save overload: a POType and a java.util.List take the place of the single
	            // AbstractPO.
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "java.util.List"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "save", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "removePO", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "java.util.List"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "removePOs", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "removeByFilter", params);
	            params = new String[] {"java.util.List"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "bulkRemoveAllPOVersions", params);
	            params = new String[] {"java.util.Set"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "removeOrphanedVersionedObjects", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID", "java.math.BigDecimal", "long"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "isLatestVersion", params);
	            params = new String[] {"com.alvilin.client.persistence.common.POType", "java.util.List"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "isLatestVersions", params);
	            params = new String[] {"com.alvilin.client.persistence.common.AbstractPO"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "getName", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "java.lang.String", "java.util.Map"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "saveMetadata", params);
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID", "java.lang.String"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "addTag", params);
	            // getOrAllocateLegacyID takes an ID, while lookupLegacyID below takes a primitive
	            // long, so the two are resolved with different type lists.
	            params = new String[] {"com.alvilin.client.persistence.common.ID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "getOrAllocateLegacyID", params);
	            params = new String[] {"long"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "lookupLegacyID", params);
	            // An array parameter is named by its element type followed by brackets, as
	            // java.lang.Object[] here.
	            params = new String[] {"java.lang.Class", "java.lang.String", "java.lang.Object[]"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findListOfObjects", params);
	            params = new String[] {"java.lang.Class", "java.lang.String", "java.lang.Object[]"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "findObject", params);
	            // Last lookup; reaching the end of the try block with no exception is what lets
	            // testDelegate complete normally.
	            params = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID"};
	            EJBProxyDelegateFactory.getInstance().resolveDelegate("com.alvilin.client.delegate.PersistenceServicesDelegate", "getVersionSummaryId", params);
	          }
	          catch (Exception ex) {
	            // Any exception from getInstance or resolveDelegate leaves as a
	            // BusinessDelegateException built by asBusinessDelegateException, so callers
	            // handle a single type; lookups after the failing one are never attempted.
	            throw BusinessDelegateException.asBusinessDelegateException(ex);
	          }
	        }
}
