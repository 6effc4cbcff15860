// Stand-in for the application server's subject API (com.ibm.websphere.security.auth.WSSubject).
package com.ibm.websphere.security.auth;

import com.ibm.websphere.security.WSSecurityException;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

/**
 * Runs work as a subject through JAAS (Subject.doAs) and keeps, per thread, the run-as subject and
 * the caller subject that the innermost doAs set. Outside any doAs both come from the JAAS
 * subject of the current access control context, if there is one.
 */
public class WSSubject {

	private static final ThreadLocal<Deque<Subject[]>> stack = new ThreadLocal<Deque<Subject[]>>() {
		@Override
		protected Deque<Subject[]> initialValue() {
			return new ArrayDeque<Subject[]>();
		}
	};

	private WSSubject() {
	}

	public static Subject getCallerSubject() throws WSSecurityException {
		Subject[] top = stack.get().peek();
		return top != null ? top[1] : currentJaasSubject();
	}

	public static Subject getRunAsSubject() throws WSSecurityException {
		Subject[] top = stack.get().peek();
		return top != null ? top[0] : currentJaasSubject();
	}

	public static Object doAs(Subject subject, PrivilegedExceptionAction action) throws PrivilegedActionException {
		return doAs(subject, action, false);
	}

	/**
	 * Runs the action as subject. With setCallerSubject the subject also becomes the caller
	 * subject; otherwise the caller subject stays what it was.
	 */
	public static Object doAs(Subject subject, PrivilegedExceptionAction action, boolean setCallerSubject)
			throws PrivilegedActionException {
		push(subject, setCallerSubject);
		try {
			return Subject.doAs(subject, action);
		} finally {
			stack.get().pop();
		}
	}

	public static Object doAs(Subject subject, PrivilegedAction action) {
		return doAs(subject, action, false);
	}

	public static Object doAs(Subject subject, PrivilegedAction action, boolean setCallerSubject) {
		push(subject, setCallerSubject);
		try {
			return Subject.doAs(subject, action);
		} finally {
			stack.get().pop();
		}
	}

	private static void push(Subject subject, boolean setCallerSubject) {
		Subject caller;
		if (setCallerSubject) {
			caller = subject;
		} else {
			Subject[] top = stack.get().peek();
			caller = top != null ? top[1] : currentJaasSubject();
		}
		stack.get().push(new Subject[] { subject, caller });
	}

	private static Subject currentJaasSubject() {
		return Subject.getSubject(AccessController.getContext());
	}
}
