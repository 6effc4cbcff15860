/*
 * Opens RMI server sockets, backlog 50, on one address resolved anew for each socket.
 */
package standin.host.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Server sockets bound to the host's address only. Equal factories share one listening port.
 */
public class LoopbackServerSocketFactory implements RMIServerSocketFactory, Serializable {

	private static final long serialVersionUID = 1L;

	private final String address;

	public LoopbackServerSocketFactory(String address) {
		this.address = address;
	}

	public ServerSocket createServerSocket(int port) throws IOException {
		return new ServerSocket(port, 50, InetAddress.getByName(address));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LoopbackServerSocketFactory && ((LoopbackServerSocketFactory) o).address.equals(address);
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}
}
