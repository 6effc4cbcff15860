package com.alvilin.server.ejb.persistence;

import java.io.Serializable;

/** 
 * If present on a SimpleParameter, it modifies the statement, converting
 * "smallInt=?" into "smallInt IS NULL".
 *
 * <p> Note that a value must still be given for this parameter in the list
 * of parameters, though it will be ignored.</p>
 */
public class IsNull implements Serializable {
	/**
	 * This class has no fields, so only the presence of an instance matters.
	 */
	private static final long serialVersionUID = 1L;
}
