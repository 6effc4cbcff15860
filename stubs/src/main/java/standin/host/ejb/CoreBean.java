package standin.host.ejb;

import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.utility.SerializationUtils;
import com.ibm.websphere.security.auth.WSSubject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.List;
import java.util.Map;

import standin.host.HostCredential;

/**
 * The session bean on the host, behind the remote interface its home's beans give (CoreHome):
 * each business method is passed to the core method of the same name and parameter types, run as
 * the user the call's sign-in names (a session of the host's login, as the tunnel runs its calls
 * with WSSubject.doAs); a call with no sign-in runs with no caller, one with a sign-in the host
 * does not know is refused. genericCall(index, params) is passed to the index-th method of the
 * generic call table, on arguments and result carried as serialized bytes.
 */
public class CoreBean implements RemoteCore {

	/**
	 * The methods genericCall numbers, in PersistenceServicesDelegate's declared order: index i is
	 * the i-th entry. The clients use the same numbering.
	 */
	static final Method[] PERSISTENCE_GENERIC_CALLS = persistenceGenericCalls();

	private final Object core;
	private final Method[] genericCalls;
	/** the host's login sessions: session -> user */
	private final Map<String, String> sessions;

	CoreBean(Object core, Method[] genericCalls, Map<String, String> sessions) {
		this.core = core;
		this.genericCalls = genericCalls;
		this.sessions = sessions;
	}

	public Object call(String signIn, final String name, final Class<?>[] types, final Object[] args) throws Exception {
		String user = signIn == null ? null : sessions.get(signIn);
		if (signIn != null && user == null) {
			throw new AccessException("The caller is not signed in with the host");
		}
		PrivilegedExceptionAction<Object> action = new PrivilegedExceptionAction<Object>() {
			public Object run() throws Exception {
				if ("genericCall".equals(name) && genericCalls != null) {
					return genericCall(((Integer) args[0]).intValue(), (Object[]) args[1]);
				}
				Method target;
				try {
					target = core.getClass().getMethod(name, types);
				} catch (NoSuchMethodException e) {
					throw new RemoteException("The core " + core.getClass().getName() + " has no method " + name);
				}
				return call(target, args);
			}
		};
		if (user == null) {
			return action.run();
		}
		try {
			return WSSubject.doAs(HostCredential.subjectOf(user, signIn), action, true);
		} catch (PrivilegedActionException e) {
			throw e.getException();
		}
	}

	private Object genericCall(int index, Object[] params) throws Exception {
		if (index < 0 || index >= genericCalls.length) {
			throw new RemoteException("No method with index " + index);
		}
		Object result = call(genericCalls[index], SerializationUtils.deserializeParams(params));
		return SerializationUtils.serializeReturn(result);
	}

	private Object call(Method target, Object[] args) throws Exception {
		try {
			return target.invoke(core, args);
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof Error) {
				throw (Error) e.getTargetException();
			}
			throw (Exception) e.getTargetException();
		}
	}

	private static Method[] persistenceGenericCalls() {
		List<Method> methods = new java.util.ArrayList<Method>();
		for (Method m : PersistenceServicesDelegate.class.getDeclaredMethods()) {
			methods.add(m);
		}
		// getDeclaredMethods gives no order, so the table is named explicitly
		String[][] table = {
				{ "getIdFromUsername", "java.lang.String" },
				{ "containsPOType", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType$WithUUID" },
				{ "findAll", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType" },
				{ "findAll", "java.util.List", "com.alvilin.client.persistence.common.POType" },
				{ "findByPrimaryKey", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID" },
				{ "findQuietlyByPrimaryKey", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID" },
				{ "findByPrimaryKeys", "com.alvilin.client.persistence.common.versioning.VersioningContext", "java.util.Collection" },
				{ "findByFilter", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter", "boolean" },
				{ "findByFilter", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter" },
				{ "findSingleByFilter", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter" },
				{ "save", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.AbstractPO" },
				{ "save", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "java.util.List" },
				{ "removePO", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID" },
				{ "removePOs", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "java.util.List" },
				{ "removeByFilter", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.POType", "com.alvilin.server.ejb.persistence.Filter" },
				{ "bulkRemoveAllPOVersions", "java.util.List" },
				{ "removeOrphanedVersionedObjects", "java.util.Set" },
				{ "isLatestVersion", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID", "java.math.BigDecimal", "long" },
				{ "isLatestVersions", "com.alvilin.client.persistence.common.POType", "java.util.List" },
				{ "getName", "com.alvilin.client.persistence.common.AbstractPO" },
				{ "saveMetadata", "com.alvilin.client.persistence.common.versioning.VersioningContext", "java.lang.String", "java.util.Map" },
				{ "addTag", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID", "java.lang.String" },
				{ "getOrAllocateLegacyID", "com.alvilin.client.persistence.common.ID" },
				{ "lookupLegacyID", "long" },
				{ "findListOfObjects", "java.lang.Class", "java.lang.String", "[Ljava.lang.Object;" },
				{ "findObject", "java.lang.Class", "java.lang.String", "[Ljava.lang.Object;" },
				{ "getVersionSummaryId", "com.alvilin.client.persistence.common.versioning.VersioningContext", "com.alvilin.client.persistence.common.ID" } };
		Method[] result = new Method[table.length];
		for (int i = 0; i < table.length; i++) {
			for (Method m : methods) {
				if (m.getName().equals(table[i][0]) && m.getParameterTypes().length == table[i].length - 1) {
					boolean same = true;
					for (int p = 0; p < m.getParameterTypes().length; p++) {
						same &= m.getParameterTypes()[p].getName().equals(table[i][p + 1]);
					}
					if (same) {
						result[i] = m;
					}
				}
			}
			if (result[i] == null) {
				throw new IllegalStateException("PersistenceServicesDelegate has no method " + java.util.Arrays.toString(table[i]));
			}
		}
		return result;
	}
}
