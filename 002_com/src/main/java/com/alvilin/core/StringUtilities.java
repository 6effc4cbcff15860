package com.alvilin.core;

/**
 * The common code's string helpers (replaceString, isEmpty).
 */
public class StringUtilities extends com.gartaro.langutil.StringUtilities {
}
