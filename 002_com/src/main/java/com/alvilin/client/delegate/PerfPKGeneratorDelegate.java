/*
 * Adds no methods; its annotation names the JNDI constant and remote interface.
 */
package com.alvilin.client.delegate;

@DelegateBean(jndiConstant="EJB_PERF_PK", remoteInterfaceName="com.alvilin.server.ejb.pk.PerfPKGeneratorInterface")
public interface PerfPKGeneratorDelegate extends PKGeneratorDelegate
{
}
