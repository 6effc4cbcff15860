/*
 * A serializable principal holding just a user name; two instances are equal when their names are
 * equal, and the hash code follows the name.
 */
package standin.host;

import java.io.Serializable;
import java.security.Principal;

/**
 * A user the stand-in host has authenticated.
 */
public class HostPrincipal implements Principal, Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	public HostPrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof HostPrincipal && ((HostPrincipal) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return "HostPrincipal[" + name + "]";
	}
}
