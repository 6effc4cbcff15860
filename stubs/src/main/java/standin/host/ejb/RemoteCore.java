package standin.host.ejb;

import java.rmi.Remote;

/**
 * A session bean on the host (CoreBean) as the beans of its home (CoreHome) reach it by Java RMI.
 */
public interface RemoteCore extends Remote {

	/**
	 * Calls the bean's method name(types) on args as the user the host knows the sign-in of (null:
	 * no caller).
	 */
	Object call(String signIn, String name, Class<?>[] types, Object[] args) throws Exception;
}
