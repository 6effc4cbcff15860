/*
 * Turns the configured JNDI environment key/value pairs into a Hashtable of properties.
 */
package com.alvilin.core.config.eventmanager;

import java.io.Serializable;
import java.util.Hashtable;

public class JNDIConfig implements Serializable {
	 
	private static final long serialVersionUID = 1L;
	private JNDIEnvConfig[] env;

	public JNDIEnvConfig[] getEnv() {
		return env;
	}
	
	public void setEnv(JNDIEnvConfig[] env) {
		this.env = env;
	}
	 
	public Hashtable createEventManagerJNDIProperties() {
		Hashtable jndiProps = new Hashtable();
		// A null env gives an empty table; if a key repeats, the later entry's value wins.
		if (env != null) {
			for( int i = 0; i < env.length; ++i ) {
				jndiProps.put(env[i].getKey(), env[i].getValue());
			}
		}
		
		return jndiProps;
	}

}
