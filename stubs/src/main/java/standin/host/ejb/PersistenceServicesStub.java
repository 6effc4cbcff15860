/*
 * Forwards each PersistenceServices and EJBObject call unchanged to the wrapped target, while as
 * an ObjectImpl it answers ORB queries with a fixed repository id and one shared delegate;
 * isIdentical alone adds logic, unwrapping another stub to compare the targets.
 */
package standin.host.ejb;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;
import com.alvilin.server.ejb.persistence.Filter;
import com.alvilin.server.ejb.persistence.PersistenceServices;

import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The client's stub of the PersistenceServices bean, in the shape an ORB gives it: an ObjectImpl
 * that is not local, so the persistence delegates send their calls through genericCall. Every call
 * goes on to the bean by Java RMI.
 */
public class PersistenceServicesStub extends ObjectImpl implements PersistenceServices, Serializable {

	private static final long serialVersionUID = 1L;

	private final PersistenceServices target;

	public PersistenceServicesStub(PersistenceServices target) {
		this.target = target;
	}

	@Override
	public String[] _ids() {
		return new String[] { "RMI:" + PersistenceServices.class.getName() + ":0000000000000000" };
	}

	@Override
	public Delegate _get_delegate() {
		// Always returns the shared delegate and ignores any delegate given through _set_delegate;
		// ObjectImpl's own _get_delegate throws BAD_OPERATION when none has been set, so this stub
		// answers ORB queries without ever being connected to an ORB.
		return RemoteStubDelegate.INSTANCE;
	}

	public Object[] genericCall(int methodIndex, Object[] params) throws RemoteException, AlraNoException {
		return target.genericCall(methodIndex, params);
	}

	public EJBHome getEJBHome() throws RemoteException {
		return target.getEJBHome();
	}

	public Object getPrimaryKey() throws RemoteException {
		return target.getPrimaryKey();
	}

	public void remove() throws RemoteException, RemoveException {
		target.remove();
	}

	public Handle getHandle() throws RemoteException {
		return target.getHandle();
	}

	public boolean isIdentical(EJBObject other) throws RemoteException {
		return other == this || target.isIdentical(other instanceof PersistenceServicesStub ? ((PersistenceServicesStub) other).target : other);
	}

	public BigDecimal getIdFromUsername(String userName) throws RemoteException, AlraNoException {
		return target.getIdFromUsername(userName);
	}

	public boolean containsPOType(VersioningContext vc, POType.WithUUID poType) throws RemoteException, AlraNoException {
		return target.containsPOType(vc, poType);
	}

	public List findAll(VersioningContext vc, POType poType) throws RemoteException, AlraNoException {
		return target.findAll(vc, poType);
	}

	public List findAll(List<VersioningContext> vcs, POType poType) throws RemoteException, AlraNoException {
		return target.findAll(vcs, poType);
	}

	public <T extends POType<T>> AbstractPO<T> findByPrimaryKey(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException {
		return target.findByPrimaryKey(vc, id);
	}

	public <T extends POType<T>> AbstractPO<T> findQuietlyByPrimaryKey(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException {
		return target.findQuietlyByPrimaryKey(vc, id);
	}

	public <T extends POType<T>, P extends AbstractPO<T>> Map<ID<T>, P> findByPrimaryKeys(VersioningContext vc, Collection<ID<T>> idList) throws RemoteException, AlraNoException {
		return target.findByPrimaryKeys(vc, idList);
	}

	public List findByFilter(VersioningContext vc, POType poType, Filter filters, boolean returnPartialListOnOverflow) throws RemoteException, AlraNoException {
		return target.findByFilter(vc, poType, filters, returnPartialListOnOverflow);
	}

	public List findByFilter(VersioningContext vc, POType poType, Filter filters) throws RemoteException, AlraNoException {
		return target.findByFilter(vc, poType, filters);
	}

	public <T extends POType<T>> AbstractPO<T> findSingleByFilter(VersioningContext vc, POType<T> poType, Filter filters) throws RemoteException, AlraNoException {
		return target.findSingleByFilter(vc, poType, filters);
	}

	public Map save(VersioningContext vc, AbstractPO po) throws RemoteException, AlraNoException {
		return target.save(vc, po);
	}

	public <T extends POType<T>> List<Map> save(VersioningContext vc, T poType, List<? extends AbstractPO<T>> pos) throws RemoteException, AlraNoException {
		return target.save(vc, poType, pos);
	}

	public VersioningContext removePO(VersioningContext vc, ID id) throws RemoteException, AlraNoException {
		return target.removePO(vc, id);
	}

	public VersioningContext removePOs(VersioningContext vc, POType poType, List pos) throws RemoteException, AlraNoException {
		return target.removePOs(vc, poType, pos);
	}

	public void removeByFilter(VersioningContext vc, POType poType, Filter filters) throws RemoteException, AlraNoException {
		target.removeByFilter(vc, poType, filters);
	}

	public void bulkRemoveAllPOVersions(List<ID> ids) throws RemoteException, AlraNoException {
		target.bulkRemoveAllPOVersions(ids);
	}

	public void removeOrphanedVersionedObjects(Set<POType> poTypes) throws RemoteException, AlraNoException {
		target.removeOrphanedVersionedObjects(poTypes);
	}

	public UpToDateCheckResult isLatestVersion(VersioningContext vc, ID id, BigDecimal version, long timestamp) throws RemoteException, AlraNoException {
		return target.isLatestVersion(vc, id, version, timestamp);
	}

	public Map isLatestVersions(POType poType, List ids) throws RemoteException, AlraNoException {
		return target.isLatestVersions(poType, ids);
	}

	public String getName(AbstractPO po) throws RemoteException, AlraNoException {
		return target.getName(po);
	}

	public void saveMetadata(VersioningContext vc, String serializedVariable, Map<ID, String> metadata) throws RemoteException, AlraNoException {
		target.saveMetadata(vc, serializedVariable, metadata);
	}

	public void addTag(VersioningContext vc, ID referenceId, String tag) throws RemoteException, AlraNoException {
		target.addTag(vc, referenceId, tag);
	}

	public long getOrAllocateLegacyID(ID id) throws RemoteException, AlraNoException {
		return target.getOrAllocateLegacyID(id);
	}

	public ID lookupLegacyID(long legacyId) throws RemoteException, AlraNoException {
		return target.lookupLegacyID(legacyId);
	}

	public <T> List<T> findListOfObjects(Class<T> clazz, String queryName, Object[] params) throws RemoteException, AlraNoException {
		return target.findListOfObjects(clazz, queryName, params);
	}

	public <T> T findObject(Class<T> clazz, String queryName, Object[] params) throws RemoteException, AlraNoException {
		return target.findObject(clazz, queryName, params);
	}

	public <T extends POType.WithUUID<T>> TWUUID getVersionSummaryId(VersioningContext vc, ID<T> id) throws RemoteException, AlraNoException {
		return target.getVersionSummaryId(vc, id);
	}
}
