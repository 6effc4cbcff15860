/*
 * Serializable bean holding two JNDI names, one for a connection factory and one for a topic. Both
 * are stored and returned as given, and no lookup is done here.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class CommonCacheConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String	jndiConnectionFactory;
	private String	jndiTopicName;

	public String getJndiConnectionFactory()
	{
		return this.jndiConnectionFactory;
	}

	public void setJndiConnectionFactory(String jndiConnectionFactory)
	{
		this.jndiConnectionFactory = jndiConnectionFactory;
	}

	public String getJndiTopicName()
	{
		return this.jndiTopicName;
	}

	public void setJndiTopicName(String jndiTopicName)
	{
		this.jndiTopicName = jndiTopicName;
	}
}
