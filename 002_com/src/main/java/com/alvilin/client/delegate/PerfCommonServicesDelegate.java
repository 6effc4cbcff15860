/*
 * Marks a common-services delegate for the performance EJB, adding no methods of its own.
 */
package com.alvilin.client.delegate;

@DelegateBean(jndiConstant = "EJB_PERF_COMMON_SERVICES" , remoteInterfaceName = "com.alvilin.server.ejb.commonservices.PerfCommonServices")
 public interface PerfCommonServicesDelegate extends CommonServicesDelegate {

    
}
