package com.alvilin.utility;

/**
 * The AlraNoMessages texts under the name the utility code uses; see the server core Messages.
 */
public class Messages extends com.alvilin.server.core.Messages {
}
