package com.alvilin.server.ejb;

import com.alvilin.client.delegate.BusinessDelegateException;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoException;
import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.alvilin.utility.WLELoggerUtils;
import com.alvilin.utility.collections.SimpleCache;
import com.alvilin.utility.logging.LoggingLevelUtils;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.ejb.EJBContext;

/**
 * Defines a handler class for EJB calls that has a method for executing the entry and exit points on
 * an EJB call.
 */
public class EjbCallHandler {

	/**
	 * Defines an implementation of an EJB call using a template pattern.
	 *
	 * @param <T>
	 */
	public interface EjbCallExecutor<T> {
		T execute() throws Exception;
	}

	/**
	 * Defines a handler class for EJB calls that has a method for executing the entry and exit points on
	 * an EJB call.
	 */
	public interface IEjbCallHandler {
		/**
		 * <!-- method summary -->
		 * Executes an EJB call. This method wraps EJB calls with standard logging, transaction information,
		 * and AlraNoExceptions.
		 *
		 * @param <T>
		 * @param executor A class that executes the actual logic of the EJB call.
		 * @param logger A logger with which to log exceptions.
		 * @param ctx
		 * @return The return value of the {@link EjbCallExecutor#execute()} method.
		 * @throws AlraNoException if the EJB call fails.
		 */
		<T> T handleEjbCallInDelegateDefault(EjbCallExecutor<T> executor, Logger logger, EJBContext ctx) throws AlraNoException;
	}

	/**
	 * Per-call state kept on a thread-local stack, one entry per nested call. The commit and
	 * rollback work lists are created only when first added to, and removing from a list that was
	 * never created returns false.
	 */
	protected static class EjbCallInfo {
		private EJBContext ejbContext;
		private ID<POType.User> userId;
		private List<PostTransactionWorkUnit> onCommitWork;
		private List<PostTransactionWorkUnit> onRollbackWork;
		EjbCallInfo() { }
		public EJBContext getEJBContext() { return ejbContext; }
		public void setEJBContext(EJBContext ejbContext) { this.ejbContext = ejbContext; }
		public ID<POType.User> getUserId() { return userId; }
		public void setUserId(ID<POType.User> userId) { this.userId = userId; }
		public void addOnCommitWork(PostTransactionWorkUnit work) {
			if (onCommitWork == null) onCommitWork = new LinkedList<PostTransactionWorkUnit>();
			onCommitWork.add(work);
		}
		public boolean removeOnCommitWork(PostTransactionWorkUnit work) {
			return (onCommitWork != null) && onCommitWork.remove(work);
		}
		public void addOnRollbackWork(PostTransactionWorkUnit work) {
			if (onRollbackWork == null) onRollbackWork = new LinkedList<PostTransactionWorkUnit>();
			onRollbackWork.add(work);
		}
		public boolean removeOnRollbackWork(PostTransactionWorkUnit work) {
			return (onRollbackWork != null) && onRollbackWork.remove(work);
		}
	}

	/**
	 * The stack is per thread, so nested calls on one thread push and pop in strict order. It is
	 * cleared to null when it empties.
	 */
	protected static final ThreadLocal<LinkedList<EjbCallInfo>> ejbCallInfo = new ThreadLocal<LinkedList<EjbCallInfo>>();

	// entries expire after one hour
	protected static final Map<String, ID<POType.User>> userIdCache = new SimpleCache<String, ID<POType.User>>(3600000L);

	/**
	 * Pushes call info before running and pops it in finally, so the stack stays balanced even
	 * when the executor throws.
	 */
	public static <T> T handleEjbCall(EjbCallExecutor<T> ex, Logger logger, EJBContext ctx) throws AlraNoException {
		onEntryPoint(ctx);
		try {
			return ex.execute();
		}
		catch (Throwable t) {
			// Throwables flagged to skip are not logged, and reduced-level ones go to finest.
			// Every failure is still rethrown as a AlraNoException, including when logger is
			// null.
			if (logger != null && !LoggingLevelUtils.shouldSkipLogging(t)) {
				if (LoggingLevelUtils.isReduceLoggingLevel(t)) {
					WLELoggerUtils.logThrowableAtFinestLevel(logger, "server.ejb.ejbCallError", 
							new Object[] {
								t.getMessage()
								}, t);
				}
				else {
					WLELoggerUtils.logError(logger, "server.ejb.ejbCallError", 
							new Object[] {
								t.getMessage()
								}, t);
				}
			}
			throw AlraNoException.asAlraNoException(t);
		}
		finally {
			onExitPoint();
		}
	}

	// entry point to the server's EJBs
	private static int onEntryPoint(EJBContext ctx) {
		// The returned depth is the stack size after the push, where 1 means an outermost call.
		return addCallInfo(ctx);
	}

	// exit point from the server's EJBs
	private static void onExitPoint() {
		removeCallInfo();
	}

	private static int addCallInfo(EJBContext ctx) {
		LinkedList<EjbCallInfo> stack = ejbCallInfo.get();
		if (stack == null) {
			stack = new LinkedList<EjbCallInfo>();
			ejbCallInfo.set(stack);
		}
		EjbCallInfo info = new EjbCallInfo();
		info.setEJBContext(ctx);
		stack.addLast(info);
		return stack.size();
	}

	private static void removeCallInfo() {
		LinkedList<EjbCallInfo> stack = ejbCallInfo.get();
		if (stack != null) {
			stack.removeLast();
			if (stack.isEmpty()) {
				// Dropping the empty list keeps the thread from holding the stack after its
				// outermost call returns.
				ejbCallInfo.set(null);
			}
		}
	}

	/**
	 * Executes the call directly when running inside the core, otherwise (or when forced) runs it
	 * as a privileged, instrumented EJB call.
	 *
	 * @param <T>
	 * @param executor
	 * @param logger
	 * @param classifierValue
	 * @param forceEjbCall
	 * @return
	 * @throws AlraNoException
	 */
	public static <T> T handleEjbCallInDelegateDefault(final EjbCallExecutor<T> executor, final Logger logger, String classifierValue, final boolean forceEjbCall) throws AlraNoException {
		try {
			// only execute privileged in remote mode or when forced
			if(!TWEnvironment.isInsideCore() || forceEjbCall){

				// The period is always ended in finally, so a failed call is still measured.
				int _period = CommonServerInstrumentations.ejbCall.begin(classifierValue);
				try {
				    return AccessController.doPrivileged(new PrivilegedExceptionAction<T>() {
				        public T run() throws Exception 
				        {
				            // The call runs with a null EJB context.
				            return EjbCallHandler.handleEjbCall(executor, logger, null);
				        }
				    });
				}
				catch (PrivilegedActionException pae) {
					// Unwraps the privileged-action wrapper so the executor's own exception is
					// what gets converted.
					throw BusinessDelegateException.asBusinessDelegateException(pae.getException());
				}
				catch (Exception e) {
					throw BusinessDelegateException.asBusinessDelegateException(e);
				}
				finally {
					CommonServerInstrumentations.ejbCall.end(_period);
				}
			}
			else{
				return executor.execute();
			}
		}
		catch(Exception ex){
			// Everything, including the business-delegate exceptions thrown above, leaves as a
			// AlraNoException.
			throw AlraNoException.asAlraNoException(ex);
		}
	}

	public interface PostTransactionWorkUnit { public void execute() throws Exception; }

}
