/*
 * Resolves the getNextHigh operation of PerfPKGeneratorDelegate, which takes a String and a
 * primitive int, through the EJB proxy delegate factory, and rethrows any failure via
 * BusinessDelegateException.asBusinessDelegateException.
 */
package com.alvilin.client.delegate.test;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.alvilin.client.delegate.BusinessDelegateException;

public class PerfPKGeneratorDelegateRestHelperTest {

    public void testDelegate() throws BusinessDelegateException {
    
		try {

			String[] parameterTypes = null;
			
			parameterTypes = new String[] { "java.lang.String",
					"int" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PerfPKGeneratorDelegate",
					"getNextHigh", parameterTypes);
			
			
		} catch (Exception e) {
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
    }
    
}
