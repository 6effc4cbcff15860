package standin.host.ejb;

import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.utility.SerializationUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

/**
 * The session bean behind a remote interface (an EJBObject): each business method is passed to
 * the core method of the same name and parameter types. genericCall(index, params) is passed to
 * the index-th method of the generic call table, on arguments and result carried as serialized
 * bytes.
 */
public class CoreBean implements InvocationHandler {

	/**
	 * The methods genericCall numbers, in PersistenceServicesDelegate's declared order: index i is
	 * the i-th entry. The clients use the same numbering.
	 */
	static final Method[] PERSISTENCE_GENERIC_CALLS = persistenceGenericCalls();

	private final Object core;
	private final Method[] genericCalls;
	private EJBHome home;

	CoreBean(Object core, Method[] genericCalls) {
		this.core = core;
		this.genericCalls = genericCalls;
	}

	void setHome(EJBHome home) {
		this.home = home;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if ("equals".equals(name)) {
				return Boolean.valueOf(proxy == args[0]);
			}
			if ("hashCode".equals(name)) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			return "bean on " + core.getClass().getName();
		}
		if (method.getDeclaringClass() == EJBObject.class) {
			return ejbObjectMethod(proxy, name, args);
		}
		if ("genericCall".equals(name) && genericCalls != null) {
			return genericCall(((Integer) args[0]).intValue(), (Object[]) args[1]);
		}
		Method target;
		try {
			target = core.getClass().getMethod(name, method.getParameterTypes());
		} catch (NoSuchMethodException e) {
			throw new RemoteException("The core " + core.getClass().getName() + " has no method " + name);
		}
		return call(target, args);
	}

	private Object genericCall(int index, Object[] params) throws Throwable {
		if (index < 0 || index >= genericCalls.length) {
			throw new RemoteException("No method with index " + index);
		}
		Object result = call(genericCalls[index], SerializationUtils.deserializeParams(params));
		return SerializationUtils.serializeReturn(result);
	}

	private Object call(Method target, Object[] args) throws Throwable {
		try {
			return target.invoke(core, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}

	private Object ejbObjectMethod(Object proxy, String name, Object[] args) throws RemoteException, RemoveException {
		if ("getEJBHome".equals(name)) {
			return home;
		}
		if ("isIdentical".equals(name)) {
			Object other = args[0];
			return Boolean.valueOf(other != null && (other == proxy || RemoteObject.toStub((java.rmi.Remote) proxy).equals(other)));
		}
		if ("remove".equals(name)) {
			// a stateless session bean: nothing to remove
			return null;
		}
		throw new RemoteException(name + " is not supported by a stateless session bean");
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
