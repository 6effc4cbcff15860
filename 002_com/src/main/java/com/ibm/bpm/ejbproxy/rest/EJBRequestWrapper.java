/*
 * Serializable holder for one proxied call: delegate class name, method name, parameter type names
 * and argument values. EJBProxyRestHelper builds and posts it. Every argument must itself be
 * serializable, or writing the wrapper fails. The arrays are stored and returned by reference, so
 * later changes to them are visible through the getters.
 */
package com.ibm.bpm.ejbproxy.rest;

import java.io.Serializable;

public class EJBRequestWrapper implements Serializable {

    /**
     * Fixed so the server can deserialize instances written by matching client builds.
     */
    private static final long serialVersionUID = -7413066617138519945L;

    private final String ejbDelegateClass; 
    private final String methodName; 
    private final String[] parameterTypes; 
    private final Object[] parameters;
    
    public EJBRequestWrapper(String ejbDelegateClass, String methodName,
            String[] parameterTypes, Object[] parameters) {
        super();
        this.ejbDelegateClass = ejbDelegateClass;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.parameters = parameters;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getEjbDelegateClass() {
        return ejbDelegateClass;
    }

    public String getMethodName() {
        return methodName;
    }

    public String[] getParameterTypes() {
        return parameterTypes;
    }

    public Object[] getParameters() {
        return parameters;
    }
    
    
}
