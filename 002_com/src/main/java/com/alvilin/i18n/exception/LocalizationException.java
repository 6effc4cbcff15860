/*
 * Base type for localization exceptions; it adds no state and no constructors of its own.
 */
package com.alvilin.i18n.exception;

import com.alvilin.core.AlraNoException;

public class LocalizationException extends AlraNoException
{
    private static final long serialVersionUID = 1L;

}
