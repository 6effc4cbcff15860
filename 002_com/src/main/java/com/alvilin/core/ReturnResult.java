/*
 * Carries a numeric return code, an optional message and an optional payload, and renders them as
 * plain text or as three XML-like elements; a new instance starts with code 0 and a null message
 * and payload.
 */
package com.alvilin.core;

import java.io.Serializable;

public class ReturnResult implements Serializable {

private static final long serialVersionUID = 1L;
	
public static final int TASK_NOT_OWNED = 1;
public static final int DAS_EOF = 2;
public static final int TASK_IS_DELETED = 3;
public static final int NO_OR_MAPPER_HANDLE = -2;
public static final int AUTHORIZATION_FAILED = -3;

public int returnCode = 0;
public String returnMsg = null;	
public Object returnObj = null;

	public String toString(){
		StringBuffer sb = new StringBuffer(128);
		sb.append("returnCode ");
		sb.append(returnCode);
		sb.append(" returnMsg ");
		sb.append(returnMsg);
		sb.append(" returnObj ");
		
		if(returnObj!=null){
			sb.append(returnObj);
		}
		else{
			sb.append("null");
		}		
		return sb.toString();
	}
	
	/**
	 * Values are appended unchanged, so a null message or payload prints as null inside its
	 * element.
	 */
	public String toXMLString(){
		StringBuffer sb = new StringBuffer(128);
		
		sb.append("<returnCode>");
		sb.append(returnCode);
		sb.append("</returnCode>");
		
		sb.append("<returnMsg>");
		sb.append(returnMsg);
		sb.append("</returnMsg>");
		
		sb.append("<returnObj>");
		sb.append(returnObj);
		sb.append("</returnObj>");
		
		return sb.toString();
	}	
}
