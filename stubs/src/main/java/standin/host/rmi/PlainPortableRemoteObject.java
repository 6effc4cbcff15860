package standin.host.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

/**
 * The delegate behind javax.rmi.PortableRemoteObject on the stand-in host and its clients (setting
 * javax.rmi.CORBA.PortableRemoteObjectClass, see jndi.properties). Remote objects travel by Java
 * RMI, whose stubs already implement the remote interfaces, so narrowing is a checked cast.
 */
public class PlainPortableRemoteObject implements PortableRemoteObjectDelegate {

	public void exportObject(Remote obj) throws RemoteException {
		UnicastRemoteObject.exportObject(obj, 0);
	}

	public Remote toStub(Remote obj) throws NoSuchObjectException {
		return RemoteObject.toStub(obj);
	}

	public void unexportObject(Remote obj) throws NoSuchObjectException {
		UnicastRemoteObject.unexportObject(obj, true);
	}

	public Object narrow(Object narrowFrom, Class narrowTo) throws ClassCastException {
		if (narrowFrom == null) {
			return null;
		}
		if (!narrowTo.isInstance(narrowFrom)) {
			throw new ClassCastException(narrowFrom.getClass().getName() + " is not a " + narrowTo.getName());
		}
		return narrowFrom;
	}

	public void connect(Remote target, Remote source) throws RemoteException {
		// RMI stubs need no connecting to an ORB
	}
}
