/*
 * Puts MemoryCacheInterceptor in front of a target through a ProxyFactory proxy and checks how its
 * cache behaves. Entries are keyed by method and arguments, and a CacheRefreshNeededEvent
 * published in a StaticApplicationContext empties the cache. Past maxSize the oldest entry is
 * evicted, and maxSize 0 is rejected. Each test calls afterPropertiesSet before the interceptor is
 * used.
 */
package com.alvilin.utility.spring.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.context.support.StaticApplicationContext;

/**
 * A Spring-proxied method whose results are cached, until a CacheRefreshNeededEvent.
 */
class MemoryCacheInterceptorTest {

	public interface Greeter {
		String greet(String name);

		String farewell(String name);

		String greetBoth(String first, String second);
	}

	/**
	 * Records each real call, so a cached answer shows up as a missing entry in calls. greetBoth
	 * records nothing, so those checks rest only on the returned text.
	 */
	static class CountingGreeter implements Greeter {
		final List<String> calls = new ArrayList<String>();

		public String greet(String name) {
			calls.add("greet " + name);
			return "hello " + name;
		}

		public String farewell(String name) {
			calls.add("farewell " + name);
			return "bye " + name;
		}

		public String greetBoth(String first, String second) {
			return "hello " + first + " and " + second;
		}
	}

	@Test
	void proxiedMethodIsCachedAndClearedByRefreshEvent() throws Exception {
		MemoryCacheInterceptor interceptor = new MemoryCacheInterceptor();
		interceptor.afterPropertiesSet();
		StaticApplicationContext context = new StaticApplicationContext();
		context.addApplicationListener(interceptor);
		// The interceptor is added as a listener before refresh, and the event is published only
		// after refresh.
		context.refresh();

		CountingGreeter target = new CountingGreeter();
		ProxyFactory proxyFactory = new ProxyFactory(target);
		proxyFactory.addAdvice(interceptor);
		Greeter greeter = (Greeter) proxyFactory.getProxy();

		assertEquals("hello ann", greeter.greet("ann"));
		assertEquals("hello ann", greeter.greet("ann"));
		// another method with the same argument has its own entry
		assertEquals("bye ann", greeter.farewell("ann"));
		assertEquals("hello bob", greeter.greet("bob"));
		// Of the four calls, the second greet("ann") came from the cache, so only three reached
		// the target.
		assertEquals("[greet ann, farewell ann, greet bob]", target.calls.toString());
		// arguments holding the separator text do not share an entry
		assertEquals("hello a, b and c", greeter.greetBoth("a, b", "c"));
		assertEquals("hello a and b, c", greeter.greetBoth("a", "b, c"));

		context.publishEvent(new CacheRefreshNeededEvent(this));
		assertEquals("hello ann", greeter.greet("ann"));
		// The event emptied the cache, so greet("ann") reached the target again, which makes four
		// recorded calls.
		assertEquals(4, target.calls.size());
		context.close();
	}

	@Test
	void oldestResultIsEvictedBeyondMaxSize() throws Exception {
		MemoryCacheInterceptor interceptor = new MemoryCacheInterceptor();
		// Trace with size 2: a and b are stored, and the second a is a hit. Storing c evicts a,
		// the first one stored, even though it was just read. So the last a reaches the target
		// again, which shows eviction goes by insertion order, not by last use.
		interceptor.setMaxSize(2);
		interceptor.afterPropertiesSet();
		CountingGreeter target = new CountingGreeter();
		ProxyFactory proxyFactory = new ProxyFactory(target);
		proxyFactory.addAdvice(interceptor);
		Greeter greeter = (Greeter) proxyFactory.getProxy();

		greeter.greet("a");
		greeter.greet("b");
		greeter.greet("a");
		greeter.greet("c");
		greeter.greet("a");
		assertEquals("[greet a, greet b, greet c, greet a]", target.calls.toString());

		MemoryCacheInterceptor invalid = new MemoryCacheInterceptor();
		invalid.setMaxSize(0);
		// The size is checked in afterPropertiesSet, not in the setter.
		assertThrows(IllegalArgumentException.class, invalid::afterPropertiesSet);
	}
}
