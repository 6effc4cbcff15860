/*
 * Reuses every persistence-services operation unchanged and only binds it, through its annotation,
 * to a separate JNDI constant and remote interface.
 */
package com.alvilin.client.delegate;

@DelegateBean(
        jndiConstant = "EJB_PERF_PERSISTENT_SERVICES",
        remoteInterfaceName = "com.alvilin.server.ejb.persistence.PerfPersistenceServices"
)

public interface PerfPersistenceServicesDelegate extends PersistenceServicesDelegate {
}
