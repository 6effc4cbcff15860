package com.alvilin.utility.richtext;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Localized names of the asset types that links in descriptions point to, from the
 * LinkRelationshipMessages bundle.
 */
public class LinkRelationshipMessages {

    private static final String BUNDLE_NAME = "LinkRelationshipMessages";

    private LinkRelationshipMessages() {
    }

    /**
     * Returns the text for key in the given locale (null means the default locale), or the key
     * itself when the bundle or the key is missing.
     */
    public static String getMessage(String key, Locale locale) {
        if (key == null) {
            return null;
        }
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale == null ? Locale.getDefault() : locale);
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
