package com.alvilin.core.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Supplies a MessageCache with the message texts of a .properties resource bundle.
 */
public class PropertyMessageConfigurator {
	private final String bundleName;

	public PropertyMessageConfigurator(String bundleName) {
		this.bundleName = bundleName;
	}

	/**
	 * The text of the key for the locale (the bundle's fallbacks apply), or null when no bundle
	 * holds it.
	 */
	public String getPattern(String key, Locale locale) {
		try {
			return ResourceBundle.getBundle(bundleName, locale).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
