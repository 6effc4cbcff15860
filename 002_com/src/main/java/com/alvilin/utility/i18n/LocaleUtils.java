package com.alvilin.utility.i18n;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IllformedLocaleException;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Locale helpers: parsing locale strings, the locale cookie and the installed locales.
 */
public class LocaleUtils {

	/**
	 * The locale used when the user's locale is not installed; its texts are the base message
	 * bundles.
	 */
	public static final Locale FALLBACK_LOCALE = Locale.ENGLISH;

	/** The bundle whose translations tell which locales are installed. */
	private static final String MESSAGES_BUNDLE = "AlraNoMessages";

	/** The locale cookie lives for a year. */
	private static final int COOKIE_MAX_AGE = 365 * 24 * 60 * 60;

	private static volatile List<Locale> installedLocales;

	private LocaleUtils() {
	}

	/**
	 * Parses "language[_country[_variant]]" (also with '-' separators and an optional four-letter
	 * script after the language, as in "zh_Hant_TW"). Null or blank text gives null.
	 */
	public static Locale parseLocale(String localeString) {
		if (localeString == null || localeString.trim().length() == 0) {
			return null;
		}
		String[] parts = localeString.trim().split("[_-]", 4);
		String language = parts[0];
		int next = 1;
		String script = null;
		if (parts.length > next && parts[next].length() == 4 && isLetters(parts[next])) {
			script = parts[next++];
		}
		String country = parts.length > next ? parts[next++] : "";
		String variant = parts.length > next ? parts[next] : "";
		if (script == null) {
			return new Locale(language, country, variant);
		}
		try {
			return new Locale.Builder().setLanguage(language).setScript(script).setRegion(country)
					.setVariant(variant).build();
		} catch (IllformedLocaleException e) {
			return new Locale(language, country, variant);
		}
	}

	private static boolean isLetters(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isLetter(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the user's locale in the locale cookie of the whole site.
	 */
	public static void saveLocaleToCookies(String userLocale, HttpServletResponse response) {
		if (userLocale == null || response == null) {
			return;
		}
		Cookie cookie = new Cookie(com.alvilin.client.LocaleUtils.LOCALE_NAME_FOR_COOKIES, userLocale);
		cookie.setPath("/");
		cookie.setMaxAge(COOKIE_MAX_AGE);
		response.addCookie(cookie);
	}

	/**
	 * The fallback locale and every locale for which the message bundle has a translation on the
	 * class path. Found once and kept.
	 */
	public static List<Locale> getInstalledLocales() {
		List<Locale> result = installedLocales;
		if (result == null) {
			List<Locale> found = new ArrayList<Locale>();
			found.add(FALLBACK_LOCALE);
			ClassLoader loader = LocaleUtils.class.getClassLoader();
			for (Locale locale : Locale.getAvailableLocales()) {
				String suffix = locale.toString();
				if (suffix.length() == 0 || found.contains(locale)) {
					continue;
				}
				if (loader.getResource(MESSAGES_BUNDLE + "_" + suffix + ".properties") != null) {
					found.add(locale);
				}
			}
			result = Collections.unmodifiableList(found);
			installedLocales = result;
		}
		return result;
	}
}
