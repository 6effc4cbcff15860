package standin.host.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.RemoveException;

/**
 * The home of a stateless session bean: create() answers the bean's remote object (through a
 * wrapper when one is given, e.g. the ORB-style stub of PersistenceServices).
 */
class CoreHome implements InvocationHandler {

	interface Wrapper {
		Object wrap(Object beanStub);
	}

	private final Object beanStub;
	private final Wrapper wrapper;

	CoreHome(Object beanStub, Wrapper wrapper) {
		this.beanStub = beanStub;
		this.wrapper = wrapper;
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
			return "home of " + beanStub;
		}
		if ("create".equals(name) && method.getParameterTypes().length == 0) {
			return wrapper == null ? beanStub : wrapper.wrap(beanStub);
		}
		if (method.getDeclaringClass() == EJBHome.class && "remove".equals(name)) {
			throw new RemoveException("A stateless session bean has no handle or key to remove");
		}
		throw new RemoteException(name + " is not supported by the stand-in home");
	}
}
