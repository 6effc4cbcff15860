package com.alvilin.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * JNDI names of the EJB homes. The DelegateBean annotations of the delegate interfaces name these
 * constants.
 */
public class JNDINames {

	public static final String EJB_PERSISTENT_SERVICES = "ejb/PersistenceServices";
	public static final String EJB_PERF_PERSISTENT_SERVICES = "ejb/PerfPersistenceServices";
	public static final String EJB_COMMON_SERVICES = "ejb/CommonServices";
	public static final String EJB_PERF_COMMON_SERVICES = "ejb/PerfCommonServices";
	public static final String EJB_PK = "ejb/PKGenerator";
	public static final String EJB_PERF_PK = "ejb/PerfPKGenerator";

	/**
	 * The EJBs of the performance data warehouse. They run in their own server, so a server always
	 * looks them up by JNDI instead of calling its own core (see TWEnvironment.isSkipEjbJndiLookup).
	 */
	public static final Set<String> PDWEjbs = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			EJB_PERF_PERSISTENT_SERVICES, EJB_PERF_COMMON_SERVICES, EJB_PERF_PK)));

	private JNDINames() {
	}
}
