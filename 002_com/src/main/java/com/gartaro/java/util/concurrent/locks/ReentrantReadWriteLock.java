package com.gartaro.java.util.concurrent.locks;

/**
 * The read-write lock the common code uses; the JDK's lock does the work.
 */
public class ReentrantReadWriteLock extends java.util.concurrent.locks.ReentrantReadWriteLock {
	private static final long serialVersionUID = 1L;

	public ReentrantReadWriteLock(boolean fair) {
		super(fair);
	}
}
