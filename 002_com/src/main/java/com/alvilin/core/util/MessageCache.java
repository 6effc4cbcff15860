package com.alvilin.core.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Formats keyed messages from a configurator's texts, keeping each text once it is read. A
 * message given by major and minor key has the key "major.minor". A key with no text comes back
 * as the key itself.
 */
public class MessageCache {
	private final PropertyMessageConfigurator configurator;
	private final Map<Locale, Map<String, String>> patterns = new ConcurrentHashMap<Locale, Map<String, String>>();

	public MessageCache(PropertyMessageConfigurator configurator) {
		this.configurator = configurator;
	}

	public String getMessage(String key) {
		return getMessage(key, Locale.getDefault(), null);
	}

	public String getMessage(String key, Object[] args) {
		return getMessage(key, Locale.getDefault(), args);
	}

	public String getMessage(String key, Locale locale, Object[] args) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		Map<String, String> forLocale = patterns.get(locale);
		if (forLocale == null) {
			forLocale = new ConcurrentHashMap<String, String>();
			patterns.put(locale, forLocale);
		}
		String pattern = forLocale.get(key);
		if (pattern == null) {
			pattern = configurator.getPattern(key, locale);
			if (pattern == null) {
				return key;
			}
			forLocale.put(key, pattern);
		}
		return args == null || args.length == 0 ? pattern : new MessageFormat(pattern, locale).format(args);
	}

	public String getMessage(String major, String minor) {
		return getMessage(major + "." + minor, Locale.getDefault(), null);
	}

	public String getMessage(String major, String minor, Object[] args) {
		return getMessage(major + "." + minor, Locale.getDefault(), args);
	}

	public String getMessage(Locale locale, String major, String minor, Object[] args) {
		return getMessage(major + "." + minor, locale, args);
	}
}
