package com.alvilin.core.config.common;

/**
 * The ways a JavaScript engine may run scripts: interpreted, or compiled to bytecode. CommonConfig
 * holds the configured modes as an array, which Spring fills from the constant names.
 */
public enum JavascriptRunmode
{
   INTERPRETED,
   COMPILED
}
