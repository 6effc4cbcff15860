package com.alvilin.client.persistence.common;

import java.io.Serializable;

/**
 * A dependency of a library PO on an object outside it.
 */
public class PODependency implements Serializable {
   private static final long serialVersionUID = 1L;
}
