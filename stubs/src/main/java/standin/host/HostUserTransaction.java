package standin.host;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Stand-in for the application server's user transaction (the object named
 * java:comp/UserTransaction): it keeps only the transaction's state, per thread as the server
 * associates a transaction with a thread. There are no resources to enlist, so commit and rollback
 * only end the transaction. One begun with a timeout (setTransactionTimeout, in seconds; 0: none)
 * that has run longer is rolled back at commit.
 */
public class HostUserTransaction implements UserTransaction {

	private static class State {
		int status = Status.STATUS_NO_TRANSACTION;
		int timeout;
		long deadline;
	}

	private final ThreadLocal<State> state = new ThreadLocal<State>() {
		@Override
		protected State initialValue() {
			return new State();
		}
	};

	public void begin() throws NotSupportedException {
		State s = state.get();
		if (s.status != Status.STATUS_NO_TRANSACTION) {
			throw new NotSupportedException("The thread already has a transaction; nested transactions are not supported");
		}
		s.status = Status.STATUS_ACTIVE;
		s.deadline = s.timeout == 0 ? Long.MAX_VALUE : System.currentTimeMillis() + s.timeout * 1000L;
	}

	public void commit() throws RollbackException {
		State s = active();
		boolean rolledBack = s.status == Status.STATUS_MARKED_ROLLBACK || System.currentTimeMillis() > s.deadline;
		s.status = Status.STATUS_NO_TRANSACTION;
		if (rolledBack) {
			throw new RollbackException("The transaction was marked for rollback or timed out, and is rolled back");
		}
	}

	public void rollback() {
		active().status = Status.STATUS_NO_TRANSACTION;
	}

	public void setRollbackOnly() {
		active().status = Status.STATUS_MARKED_ROLLBACK;
	}

	public int getStatus() {
		return state.get().status;
	}

	public void setTransactionTimeout(int seconds) throws SystemException {
		if (seconds < 0) {
			throw new SystemException("A transaction timeout cannot be negative: " + seconds);
		}
		state.get().timeout = seconds;
	}

	private State active() {
		State s = state.get();
		if (s.status == Status.STATUS_NO_TRANSACTION) {
			throw new IllegalStateException("The thread has no transaction");
		}
		return s;
	}
}
