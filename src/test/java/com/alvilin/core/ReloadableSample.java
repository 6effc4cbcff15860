package com.alvilin.core;

/**
 * A class the reloading class loader test puts into a jar.
 */
public class ReloadableSample {
	public String toString() {
		return "reloadable sample";
	}
}
