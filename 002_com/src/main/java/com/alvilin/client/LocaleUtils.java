/*
 * Resolves the locale for the current user and caches it at two levels. getCurrentUserLocale
 * returns the JVM default in the authoring environment. Elsewhere it keeps one locale per thread,
 * filled on first use from UserLocaleUtils.getUserLocalePreferences. That method reads the current
 * user's Locale attribute through a JdbcTemplate and keeps the result in an LRU cache keyed by
 * user ID. When no usable value is found, setFallbackLocale picks the JVM default or its nearest
 * installed match, else the library fallback locale; resetPerThreadUserLocale and
 * clearUserLocaleCache discard the two cached levels.
 */
package com.alvilin.client;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.delegate.CommonServicesDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.Registry;
import com.alvilin.core.StringUtils;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.UserAttributesConfig;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.collections.SimpleLRUCache;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class LocaleUtils {

	// Per-thread user locale; null until it is first looked up
	private static final ThreadLocal<Locale> perThreadLocale = new ThreadLocal<Locale>();
	
	/**
	 * Messages come from the WLEPIIMessages resource bundle, and the static block below adds this
	 * logger to the shared WLE logger group.
	 */
	private static Logger log = Logger.getLogger(LocaleUtils.class.getName(), "WLEPIIMessages");

	/**
	 * Locale cookie
	 */
	public static final String LOCALE_NAME_FOR_COOKIES = "lombardi.locale.name";

	/**
	 * Struts locale attribute
	 */
	public static final String STRUTS_LOCALE_ATTR = "org.apache.struts.action.LOCALE";

	private static final String CLASS_NAME = LocaleUtils.class.getName();

	static {
		LoggerHelper.addLoggerToGroup(log, WLELoggerConstants.WLE_LOGGER);
	}

	/**
	 * Returns the locale that DateFormatUtils builds its formatters with. Any exception, such as a
	 * failed user or database lookup, is logged at FINEST and the JVM default is returned without
	 * being stored for the thread.
	 */
	public static Locale getCurrentUserLocale() {
	    final String METHOD_NAME = "getCurrentUserLocale";
	    Locale locale = null;
		try {
			if (TWEnvironment.isAuthoringEnvironment()) {
				return getLocalLocale();
			} else {

				// The stored value lasts for the thread's life and changes only after
				// resetPerThreadUserLocale clears it, which makes the next call repeat the lookup.
				if (null == perThreadLocale.get()) {
					perThreadLocale.set(getServerLocale());
				}

				locale = perThreadLocale.get();
			}
		} catch (Exception e) {
            if (log .isLoggable(Level.FINEST)) {
                log.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, e.getMessage());
            }
			locale = getLocalLocale();
		}
		return locale;
	}
	
	/**
	 * Setting null makes the next getCurrentUserLocale call on this thread reload the locale from
	 * the user preferences.
	 */
	public static void resetPerThreadUserLocale() {	
		perThreadLocale.set(null);		
	}

	private static Locale getServerLocale() {
		// A null ID means the current user; the stored locale string is then parsed into a Locale.
		UserLocalePreferences localePrefs = UserLocaleUtils.getUserLocalePreferences(null);
		return com.alvilin.utility.i18n.LocaleUtils.parseLocale(localePrefs.getLocale());
	}

	private static Locale getLocalLocale() {
		return Locale.getDefault();
	}

	public static Locale parseLocale(String localeStr) {
		return com.alvilin.utility.i18n.LocaleUtils.parseLocale(localeStr);
	}

	public static void saveLocaleToCookies(String userLocale, HttpServletResponse response) {
		com.alvilin.utility.i18n.LocaleUtils.saveLocaleToCookies(userLocale, response);
	}

	public static class UserLocaleUtils {

		private static final Registry.Key<JdbcTemplate> JDBC_TEMPLATE = 
			Registry.Key.create("jdbcTemplate", JdbcTemplate.class);

		public static final String ATTR_LOCALE = "Locale";

		/**
		 * Created lazily by init on the first lookup, with expiry time and maximum size taken from
		 * the user attributes configuration.
		 */
		private static SimpleLRUCache<ID<POType.User>, UserLocalePreferences> userLocaleCache;

		/**
		 * A cached entry is returned as is. Otherwise the configured find-user-attribute query
		 * runs with the numeric user ID and the attribute name Locale, and the result, whether
		 * real or fallback, is cached.
		 */
		public static UserLocalePreferences getUserLocalePreferences(ID<POType.User> userId) {

			if (userLocaleCache == null)
				init();

			UserLocalePreferences localePreferences = new UserLocalePreferences();

			if (userId == null) {
				try {
					userId = CommonServicesDelegateFactory.getInstance().newInstance().getCurrentUserId();
				} catch (AlraNoException e) {
					// Application exceptions are rethrown unchecked; any other failure returns the
					// fallback, and that result is not cached.
					throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
				} catch (Exception e) {
					// the current user could not be determined; use the fallback locale
					setFallbackLocale(localePreferences);
					return localePreferences;
				}
			}
			UserLocalePreferences cachedLocalePreferences = userLocaleCache.get(userId);
			if (cachedLocalePreferences != null) {
				return cachedLocalePreferences;
			}
			// If getCurrentUserId returned null, the query is skipped and the fallback below is
			// used.
			if (userId != null) {
				JdbcTemplate jdbc = Registry.getInstance().getObject(JDBC_TEMPLATE);
				String sql = TWConfiguration.getInstance().getServer().getUserAttributes().getFindUserAttributeQuery();

				List<Pair<String, String>> userAttributes = jdbc.query(sql, new RowMapper<Pair<String, String>>() {

							public Pair<String, String> mapRow(ResultSet resultset, int i) throws SQLException {
								String name = resultset.getString("name");
								String value = resultset.getString("value");
								String defaultValue = resultset.getString("defvalue");
								// A non-null stored value takes precedence over the default value:
								// value "fr" with defvalue "de" yields "fr".
								return Pair.create(name, value == null ? defaultValue : value);
							}
						}, ID.getBigDecimal(userId).longValue(), ATTR_LOCALE);
				
				// With no locale attribute the locale stays unset and the fallback is applied below
				if (userAttributes.size() != 0) {
					// Only the first row is read; any further rows are ignored.
					String locale = userAttributes.get(0).getSecond();
					if (!StringUtils.hasLength(locale)) {
						// Empty locale value: use the fallback locale
						setFallbackLocale(localePreferences);
					} else {
						localePreferences.setLocale(locale);
					}
				}
			}
			// Reached when the query returned no rows or the user ID was null.
			if (localePreferences.getLocale() == null) {
				setFallbackLocale(localePreferences);
			}

			userLocaleCache.put(userId, localePreferences);
			return localePreferences;
		}

		/**
		 * Creates the user locale cache from the user attributes configuration.
		 */
		private static void init() {
			UserAttributesConfig uaConfig = TWConfiguration.getInstance().getServer().getUserAttributes();
			int cacheExpirationTime = uaConfig.getCacheExpirationTime();
			int cacheSize = uaConfig.getCacheMaxSize();
			userLocaleCache = new SimpleLRUCache<ID<POType.User>, UserLocalePreferences>(cacheExpirationTime, cacheSize);
		}
		
		/**
		 * Starts from the JVM default locale and tries installed matches in order: the exact
		 * locale, then language plus country alone, then language alone. For example, a default of
		 * de_CH with only de installed fails the first two checks and settles on de. With no
		 * match, or a null installed list, FALLBACK_LOCALE is used.
		 */
		private static void setFallbackLocale(UserLocalePreferences localePreferences) {
		    final String METHOD_NAME = "setFallbackLocale";
            if (log .isLoggable(Level.FINEST)) {
                log.entering(CLASS_NAME, METHOD_NAME);
            }		    
			
			Locale userLocale = null;
			
            if (userLocale == null) {
                userLocale = Locale.getDefault();
                String language = userLocale.getLanguage();
                String country = userLocale.getCountry();
                
                boolean localeSupported = false;
                boolean isCountrySet = !("".equals(country)); 
                                               
                if (log.isLoggable(Level.FINE)) {
                    log.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "User language/country setting " + language + ", " + country);
                }                
                
                List<Locale> installedLocales = com.alvilin.utility.i18n.LocaleUtils.getInstalledLocales();
                                    
                if (installedLocales != null) {
                    if (installedLocales.contains(userLocale)) {
                        localeSupported = true;
                    } else {
                        // Rebuilding from language and country drops any variant, so en_US_POSIX
                        // becomes en_US for the second check.
                        userLocale = isCountrySet ? new Locale(language, country) : new Locale(language);
                        if (installedLocales.contains(userLocale)) {
                            localeSupported = true;
                        } else if (isCountrySet){
                            userLocale = new Locale(language);
                            if (installedLocales.contains(userLocale)) {
                                localeSupported = true;
                            }
                        }
                    }                
                } 
                
                if (!localeSupported) {
                    //use default (fallback) locale if user's locale is not supported
                    userLocale = com.alvilin.utility.i18n.LocaleUtils.FALLBACK_LOCALE;
                    localePreferences.setFallback(true);
                    if (log.isLoggable(Level.FINE)) {
                        log.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Using fallback locale " + userLocale);
                    }        
                }

            }

			String locale = userLocale.toString();
			localePreferences.setLocale(locale);
			// The fallback flag ends up true on every path, even when the default locale itself
			// was installed.
			localePreferences.setFallback(true);
            if (log .isLoggable(Level.FINE)) {
                log.exiting(CLASS_NAME, METHOD_NAME, "userLocale: " + locale);
            }

		}
	
		/**
		 * Does nothing before the first lookup, because the cache does not exist yet.
		 */
		public static void clearUserLocaleCache() {
			if (userLocaleCache != null)
				userLocaleCache.clear();
		}
	}
}
