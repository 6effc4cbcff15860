package standin.host.ejb;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Request;
import org.omg.CORBA.portable.Delegate;

/**
 * The ORB delegate of the stand-in's ORB-style stubs: it reports the object as not local (the
 * default of Delegate.is_local), so callers use the remote call forms; everything that would need
 * a real ORB is not implemented.
 */
class RemoteStubDelegate extends Delegate {

	static final RemoteStubDelegate INSTANCE = new RemoteStubDelegate();

	public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) {
		throw new NO_IMPLEMENT();
	}

	public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object obj) {
		return obj;
	}

	public void release(org.omg.CORBA.Object obj) {
	}

	public boolean is_a(org.omg.CORBA.Object obj, String repositoryId) {
		for (String id : ((org.omg.CORBA.portable.ObjectImpl) obj)._ids()) {
			if (id.equals(repositoryId)) {
				return true;
			}
		}
		return false;
	}

	public boolean non_existent(org.omg.CORBA.Object obj) {
		return false;
	}

	public boolean is_equivalent(org.omg.CORBA.Object obj, org.omg.CORBA.Object other) {
		return obj == other;
	}

	public int hash(org.omg.CORBA.Object obj, int max) {
		return (System.identityHashCode(obj) & 0x7fffffff) % (max + 1);
	}

	public Request request(org.omg.CORBA.Object obj, String operation) {
		throw new NO_IMPLEMENT();
	}

	public Request create_request(org.omg.CORBA.Object obj, org.omg.CORBA.Context ctx, String operation, NVList argList, NamedValue result) {
		throw new NO_IMPLEMENT();
	}

	public Request create_request(org.omg.CORBA.Object obj, org.omg.CORBA.Context ctx, String operation, NVList argList, NamedValue result,
			org.omg.CORBA.ExceptionList exclist, org.omg.CORBA.ContextList ctxlist) {
		throw new NO_IMPLEMENT();
	}
}
