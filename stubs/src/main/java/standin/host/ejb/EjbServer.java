package standin.host.ejb;

import com.alvilin.client.delegate.CommonServicesDelegate;
import com.alvilin.client.delegate.PKGeneratorDelegate;
import com.alvilin.client.delegate.PerfCommonServicesDelegate;
import com.alvilin.client.delegate.PerfPKGeneratorDelegate;
import com.alvilin.client.delegate.PerfPersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.core.JNDINames;
import com.alvilin.server.ejb.commonservices.CommonServices;
import com.alvilin.server.ejb.commonservices.CommonServicesHome;
import com.alvilin.server.ejb.commonservices.PerfCommonServices;
import com.alvilin.server.ejb.commonservices.PerfCommonServicesHome;
import com.alvilin.server.ejb.persistence.PerfPersistenceServices;
import com.alvilin.server.ejb.persistence.PerfPersistenceServicesHome;
import com.alvilin.server.ejb.persistence.PersistenceServices;
import com.alvilin.server.ejb.persistence.PersistenceServicesHome;
import com.alvilin.server.ejb.pk.PKGeneratorHome;
import com.alvilin.server.ejb.pk.PKGeneratorInterface;
import com.alvilin.server.ejb.pk.PerfPKGeneratorHome;
import com.alvilin.server.ejb.pk.PerfPKGeneratorInterface;

import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import standin.host.rmi.LoopbackServerSocketFactory;

/**
 * The EJB side of the stand-in host: a naming registry (Java RMI) on the host's address whose
 * ejb/* names hold the homes of the six session beans (CoreHome), each bean working on the
 * Registry's ejbCore.* core as the caller its calls are signed in as (CoreBean). The registry and
 * the beans share one port.
 */
public class EjbServer {

	private final java.rmi.registry.Registry naming;
	private final List<Remote> exported = new ArrayList<Remote>();
	private final RMIServerSocketFactory socketFactory;
	private final int port;
	private final Map<String, String> sessions;

	private EjbServer(String address, int port, Map<String, String> sessions) throws RemoteException {
		this.port = port;
		this.sessions = sessions;
		this.socketFactory = new LoopbackServerSocketFactory(address);
		this.naming = LocateRegistry.createRegistry(port, null, socketFactory);
	}

	/**
	 * Starts the naming registry on address:port and binds the homes of the cores found in the
	 * registry; the beans know the callers by the host's login sessions (session -> user).
	 */
	public static EjbServer start(String address, int port, com.alvilin.core.Registry registry, Map<String, String> sessions)
			throws RemoteException {
		EjbServer server = new EjbServer(address, port, sessions);
		try {
			server.bind(JNDINames.EJB_PERSISTENT_SERVICES, PersistenceServicesHome.class, PersistenceServices.class,
					registry.getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class), CoreBean.PERSISTENCE_GENERIC_CALLS);
			server.bind(JNDINames.EJB_PERF_PERSISTENT_SERVICES, PerfPersistenceServicesHome.class, PerfPersistenceServices.class,
					registry.getEjbCore("PerfPersistenceServicesCore", PerfPersistenceServicesDelegate.class), null);
			server.bind(JNDINames.EJB_COMMON_SERVICES, CommonServicesHome.class, CommonServices.class,
					registry.getEjbCore("CommonServicesCore", CommonServicesDelegate.class), null);
			server.bind(JNDINames.EJB_PERF_COMMON_SERVICES, PerfCommonServicesHome.class, PerfCommonServices.class,
					registry.getEjbCore("PerfCommonServicesCore", PerfCommonServicesDelegate.class), null);
			server.bind(JNDINames.EJB_PK, PKGeneratorHome.class, PKGeneratorInterface.class,
					registry.getEjbCore("PKGeneratorCore", PKGeneratorDelegate.class), null);
			server.bind(JNDINames.EJB_PERF_PK, PerfPKGeneratorHome.class, PerfPKGeneratorInterface.class,
					registry.getEjbCore("PerfPKGeneratorCore", PerfPKGeneratorDelegate.class), null);
		} catch (RemoteException e) {
			server.stop();
			throw e;
		} catch (RuntimeException e) {
			server.stop();
			throw e;
		}
		return server;
	}

	public int getPort() {
		return port;
	}

	private void bind(String name, Class<? extends EJBHome> homeInterface, Class<? extends EJBObject> remoteInterface, Object core,
			Method[] genericCalls) throws RemoteException {
		RemoteCore bean = (RemoteCore) export(new CoreBean(core, genericCalls, sessions));
		naming.rebind(name, (Remote) CoreHome.home(homeInterface, remoteInterface, bean, null));
	}

	private Remote export(Remote obj) throws RemoteException {
		Remote stub = UnicastRemoteObject.exportObject(obj, port, null, socketFactory);
		exported.add(obj);
		return stub;
	}

	/** Unbinds and unexports everything, the naming registry last. */
	public void stop() {
		for (Remote obj : exported) {
			try {
				UnicastRemoteObject.unexportObject(obj, true);
			} catch (NoSuchObjectException e) {
				// already gone
			}
		}
		exported.clear();
		try {
			UnicastRemoteObject.unexportObject(naming, true);
		} catch (NoSuchObjectException e) {
			// already gone
		}
	}
}
