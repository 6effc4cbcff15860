package com.alvilin.utility.spring.cache;

import org.springframework.context.ApplicationEvent;

/**
 * {@link ApplicationEvent} signalling that the caches used by a
 * {@link CacheInterceptor} need to be refreshed.
 */
public class CacheRefreshNeededEvent extends ApplicationEvent
{
	private static final long serialVersionUID = 1L;

	/**
	 * Cache Refresh Needed Event
	 * 
	 * @param source
	 *            The object on which the event initially occurred
	 */
	public CacheRefreshNeededEvent(Object source)
	{
		// The source must not be null, because ApplicationEvent, like EventObject, rejects a null
		// source.
		super(source);
	}
}
