package com.alvilin.utility.spring.cache;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationListener;

/**
 * Spring AOP advice that caches the results of the methods it is applied to. The cache name is
 * the method's class and name; the key adds the argument values, so a call with equal arguments
 * is answered from the cache. Results that are null or not Serializable are not cached. A
 * {@link CacheRefreshNeededEvent} published in the application context clears the caches.
 * Subclasses decide where results are kept.
 */
public abstract class CacheInterceptor implements MethodInterceptor, InitializingBean, ApplicationListener<CacheRefreshNeededEvent>
{
	/**
	 * Checks the configuration; subclasses that override this call super first.
	 */
	public void afterPropertiesSet() throws Exception
	{
	}

	public Object invoke(MethodInvocation invocation) throws Throwable
	{
		String cacheName = getCacheName(invocation.getMethod());
		String cacheKey = getCacheKey(invocation.getMethod(), invocation.getArguments());
		Serializable cached = getFromCache(cacheName, cacheKey);
		if (cached != null)
		{
			return cached;
		}
		Object result = invocation.proceed();
		if (result instanceof Serializable)
		{
			putInCache(cacheName, cacheKey, (Serializable) result);
		}
		return result;
	}

	/**
	 * "<declaring class>.<method name>".
	 */
	protected String getCacheName(Method method)
	{
		return method.getDeclaringClass().getName() + "." + method.getName();
	}

	/**
	 * The full method signature followed by each argument value, prefixed by its length, e.g.
	 * "public int a.B.f(java.lang.String)3:[x]"; array arguments are written element by element.
	 */
	protected String getCacheKey(Method method, Object[] arguments)
	{
		StringBuilder key = new StringBuilder(method.toString());
		for (Object argument : arguments == null ? new Object[0] : arguments)
		{
			String text = Arrays.deepToString(new Object[] { argument });
			key.append(text.length()).append(':').append(text);
		}
		return key.toString();
	}

	public void onApplicationEvent(CacheRefreshNeededEvent event)
	{
		clearCaches();
	}

	/**
	 * The cached result, or null when there is none.
	 */
	protected abstract Serializable getFromCache(String cacheName, String cacheKey) throws CacheInterceptorException;

	protected abstract void putInCache(String cacheName, String cacheKey, Serializable result) throws CacheInterceptorException;

	protected abstract void clearCaches();
}
