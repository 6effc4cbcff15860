/*
 * Asks the EJB proxy delegate factory to resolve the getNextHigh operation of PKGeneratorDelegate,
 * by class name, method name and parameter type names, and rethrows any failure through
 * BusinessDelegateException.asBusinessDelegateException.
 */
package com.alvilin.client.delegate.test;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.alvilin.client.delegate.BusinessDelegateException;

public class PKGeneratorDelegateRestHelperTest {

    public void testDelegate() throws BusinessDelegateException {
    
		try {

			String[] parameterTypes = null;
			
			parameterTypes = new String[] { "java.lang.String",
					"int" };
			EJBProxyDelegateFactory.getInstance().resolveDelegate(
					"com.alvilin.client.delegate.PKGeneratorDelegate",
					"getNextHigh", parameterTypes);
			
			
		} catch (Exception e) {
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
    }
    
}
