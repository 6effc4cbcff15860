/*
 * Time-based reset schedule for a cache. It holds an interval in milliseconds, never below five
 * minutes, and the time of the last reset. shouldReset becomes true once more than the interval
 * has passed since that time, and doReset restarts the clock. The interval is given either in
 * milliseconds or as a colon-separated time string.
 */
package com.alvilin.core.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class CacheScheduleImpl implements CacheSchedule {

	/** Minimum reset interval: 5 minutes */
	static private final long CACHE_MINIMUM_INTERVAL = 300000;

	private long lastCalledReset;

	private long interval = 4320000L;

	private static Logger logger = Logger.getLogger(CacheScheduleImpl.class.getName(),
			"WLEPIIMessages");

	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}

	public CacheScheduleImpl(String time) {
		setResetInterval(time);
	}

	public CacheScheduleImpl(long time) {
		setResetInterval(time);
	}

	public void setResetInterval(long millis) {
		// Setting the interval in milliseconds also restarts the clock, so the new interval counts
		// from now.
		lastCalledReset = System.currentTimeMillis();
		interval = millis;
		// A value below the minimum, such as 60000, becomes 300000.
		if (interval < CACHE_MINIMUM_INTERVAL)
			interval = CACHE_MINIMUM_INTERVAL;
	}

	/**
	 * Fields separated by ':' are weighted by powers of 60 from the right, as seconds. For example,
	 * "1:02:30" gives 3750 s = 3750000 ms, raised to the minimum if it falls below it.
	 */
	public void setResetInterval(String time) {
		StringTokenizer st = new StringTokenizer(time, ":");
		Vector allWords = new Vector();
		while (st.hasMoreTokens()) {
			allWords.add(st.nextToken());
		}

		int mult = 1;
		long res = 0;
		int i = allWords.size();
		while (--i >= 0) {
			int t = 0;
			try {
				// A field that is not a number is logged and counted as 0, so "1:xx:30" gives 3630
				// s.
				t = Integer.parseInt((String) allWords.get(i));
			} catch (Exception e) {
				Object[] params = new Object[] { time, e };
				WLELoggerUtils.logError(logger, "core.cache.notValidTime", params, e);
			}
			res += (long) (t * mult);
			mult *= 60;
		}
		interval = res * 1000;
		if (interval < CACHE_MINIMUM_INTERVAL)
			interval = CACHE_MINIMUM_INTERVAL;
	}

	public long getInterval() {
		return interval;
	}

	/**
	 * @see com.alvilin.core.cache.CacheSchedule#getTimeNextReset()
	 */
	@Override
	public long getTimeNextReset() {
		long res = System.currentTimeMillis() - lastCalledReset - interval;
		return res > 0 ? res : 0;
	}

	/**
	 * @see com.alvilin.core.cache.CacheSchedule#shouldReset(com.alvilin.core.cache.Cache)
	 */
	@Override
	public boolean shouldReset(Cache cache) {
		// The test is strictly greater than the interval, so exactly one interval after the last
		// reset still returns false.
		if (System.currentTimeMillis() - lastCalledReset > interval) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see com.alvilin.core.cache.CacheSchedule#doReset()
	 */
	@Override
	public void doReset() {
		lastCalledReset = System.currentTimeMillis();
	}

	/**
	 * Each field is padded to two digits and the fields are joined with no separator. Hours appear
	 * only when non-zero, and minutes appear when hours or minutes are non-zero. For example,
	 * 3750000 gives "010230" and 300000 gives "0500".
	 */
	public String msToString(long ms) {
		long seconds = ms / 1000;
		long hours = seconds / 3600;

		seconds = seconds % 3600;
		long minutes = seconds / 60;

		seconds = seconds % 60;

		String ret = "";
		if (hours > 0) {
			ret = ret + (hours >= 10 ? "" : "0") + hours;
		}
		if (hours > 0 || minutes > 0) {
			ret = ret + (minutes >= 10 ? "" : "0") + minutes;
		}
		ret = ret + (seconds >= 10 ? "" : "0") + seconds;

		return ret;
	}

	@Override
	public String toString() {
		return msToString(interval);
	}

}
