/*
 * Resolves eight operations of PerfCommonServicesDelegate one after another through the EJB proxy
 * delegate factory. Each one is named by its delegate class, its method and its parameter type
 * names. The returned values are not kept, so the method reaches its end only if every lookup
 * completes. The first exception stops the sequence and is passed to
 * BusinessDelegateException.asBusinessDelegateException, whose result is thrown.
 */
package com.alvilin.client.delegate.test;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.alvilin.client.delegate.BusinessDelegateException;

public class PerfCommonServicesDelegateRestHelperTest {

    public void testDelegate() throws BusinessDelegateException {
    
		try {

			String[] parameterTypes = null;
			
			parameterTypes = new String[] { "java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"getConfiguration", parameterTypes);
			
			parameterTypes = new String[] { "com.alvilin.core.config.TWConfiguration" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"updateRuntimeConfiguration", parameterTypes);
			
			parameterTypes = new String[] { "java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"getNextPK", parameterTypes);
			
			// An empty array, not null, describes a method that takes no arguments, as for
			// getSystemGuid here and getCurrentUserId below.
			parameterTypes = new String[] {  };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"getSystemGuid", parameterTypes);
			
			parameterTypes = new String[] { "java.lang.String",
					"java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"setSystemProperty", parameterTypes);
			
			parameterTypes = new String[] { "java.lang.String" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"getSystemProperty", parameterTypes);
			
			parameterTypes = new String[] {  };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"getCurrentUserId", parameterTypes);
			
			// An array parameter is written as its element class name followed by brackets, here
			// java.io.Serializable[].
			parameterTypes = new String[] { "java.lang.String",
					"java.io.Serializable[]" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfCommonServicesDelegate",
					"doForAPAR", parameterTypes);
			
			
		} catch (Exception e) {
			// Catching Exception covers both checked and unchecked failures from any of the
			// lookups above.
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
    }
    
}
