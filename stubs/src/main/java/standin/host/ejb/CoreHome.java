package standin.host.ejb;

import com.alvilin.server.ejb.persistence.PersistenceServices;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.RemoveException;

import standin.host.HostCredential;

/**
 * The home of a stateless session bean; the naming registry holds it and hands it out by value.
 * create() answers the bean's remote interface (the persistence bean through its ORB-style stub),
 * whose business calls go to the host's CoreBean by Java RMI, each with the caller's sign-in: the
 * one the naming checked for the context the home was looked up in, else the one of the current
 * caller subject (HostCredential.currentSignIn), else none.
 */
public class CoreHome implements InvocationHandler, Serializable {

	private static final long serialVersionUID = 1L;

	private final Class<?> homeInterface;
	private final Class<?> remoteInterface;
	private final RemoteCore bean;
	private final String signIn;

	private CoreHome(Class<?> homeInterface, Class<?> remoteInterface, RemoteCore bean, String signIn) {
		this.homeInterface = homeInterface;
		this.remoteInterface = remoteInterface;
		this.bean = bean;
		this.signIn = signIn;
	}

	static Object home(Class<?> homeInterface, Class<?> remoteInterface, RemoteCore bean, String signIn) {
		return Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class<?>[] { homeInterface },
				new CoreHome(homeInterface, remoteInterface, bean, signIn));
	}

	/** The object; when it is such a home, one whose beans' calls carry the given sign-in. */
	public static Object signedIn(Object obj, String signIn) {
		if (obj == null || !Proxy.isProxyClass(obj.getClass()) || !(Proxy.getInvocationHandler(obj) instanceof CoreHome)) {
			return obj;
		}
		CoreHome home = (CoreHome) Proxy.getInvocationHandler(obj);
		return home(home.homeInterface, home.remoteInterface, home.bean, signIn);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			return objectMethod(proxy, name, args, "home of " + bean);
		}
		if ("create".equals(name) && method.getParameterTypes().length == 0) {
			Object created = Proxy.newProxyInstance(remoteInterface.getClassLoader(), new Class<?>[] { remoteInterface }, new Bean(proxy));
			return remoteInterface == PersistenceServices.class ? new PersistenceServicesStub((PersistenceServices) created) : created;
		}
		if (method.getDeclaringClass() == EJBHome.class && "remove".equals(name)) {
			throw new RemoveException("A stateless session bean has no handle or key to remove");
		}
		throw new RemoteException(name + " is not supported by the stand-in home");
	}

	private static Object objectMethod(Object proxy, String name, Object[] args, String text) {
		if ("equals".equals(name)) {
			return Boolean.valueOf(proxy == args[0]);
		}
		if ("hashCode".equals(name)) {
			return Integer.valueOf(System.identityHashCode(proxy));
		}
		return text;
	}

	/** A bean the home created. */
	private class Bean implements InvocationHandler, Serializable {

		private static final long serialVersionUID = 1L;

		private final Object home;

		Bean(Object home) {
			this.home = home;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (method.getDeclaringClass() == Object.class) {
				return objectMethod(proxy, name, args, "bean on " + bean);
			}
			if (method.getDeclaringClass() == EJBObject.class) {
				if ("getEJBHome".equals(name)) {
					return home;
				}
				if ("isIdentical".equals(name)) {
					// the beans of one stateless session home are all identical
					Object other = args[0];
					return Boolean.valueOf(other != null && Proxy.isProxyClass(other.getClass()) && Proxy.getInvocationHandler(other) instanceof Bean
							&& ((Bean) Proxy.getInvocationHandler(other)).bean().equals(bean));
				}
				if ("remove".equals(name)) {
					// a stateless session bean: nothing to remove
					return null;
				}
				throw new RemoteException(name + " is not supported by a stateless session bean");
			}
			return bean.call(signIn != null ? signIn : HostCredential.currentSignIn(), name, method.getParameterTypes(), args);
		}

		private RemoteCore bean() {
			return bean;
		}
	}
}
