/*
 * Generates string identifiers built from a prefix, the current time divided by a tick, a per-tick
 * counter and random padding, all in a configurable radix and uppercased. There are two default
 * profiles: the plain one in base 36 and the "_N" one in base 10. Both live in public static
 * fields that config and configNumber overwrite. Every overload of next and nextNumber ends in the
 * synchronized next, which gets its counter from getCounter. nextTimerID returns only the scaled
 * time in the given radix.
 */
package com.a261441919.gpn.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ID {
	/**
	 * Defaults for next(): base 36, 8 time chars, 3 counter chars and 12 in total, which leaves 1
	 * random char. A tic of 1 counts milliseconds.
	 */
	public static int BASE = 36;
	public static String DEFAULT_PREFIX = "";
	public static int DEFAULT_LEN = 12;
	public static int DEFAULT_TIME_LEN = 8;
	public static int DEFAULT_COUNT_LEN = 3;
	public static long DEFAULT_TIC = 1L;

	/**
	 * Defaults for nextNumber(): base 10, 10 time digits, 4 counter digits and 16 in total, which
	 * leaves 2 random digits. Time is counted in 500 ms ticks.
	 */
	public static int BASE_N = 10;
	public static String DEFAULT_PREFIX_N = "";
	public static int DEFAULT_LEN_N = 16;
	public static int DEFAULT_TIME_LEN_N = 10;
	public static int DEFAULT_COUNT_LEN_N = 4;
	public static long DEFAULT_TIC_N = 500L;

	/**
	 * Both maps are keyed by "tic_base", so each profile keeps its own counter and its own last
	 * tick.
	 */
	private static Map<String, Long> counters = new HashMap<String, Long>();
	private static Map<String, Long> lastTimes = new HashMap<String, Long>();
	private static Random randomizer = new Random();
	/**
	 * Random padding is drawn in chunks of at most this many characters per nextLong call.
	 */
	private static final int MAX_RND_LEN = 10;

	public static void config(String prefix, int len, int timeLen, int countLen, long tic, int base, String prefixN, int lenN, int timeLenN, int countLenN, long ticN, int baseN) {
		DEFAULT_PREFIX = prefix;
		DEFAULT_LEN = len;
		DEFAULT_TIME_LEN = timeLen;
		DEFAULT_COUNT_LEN = countLen;
		DEFAULT_TIC = tic;
		BASE = base;

		DEFAULT_PREFIX_N = prefixN;
		DEFAULT_LEN_N = lenN;
		DEFAULT_TIME_LEN_N = timeLenN;
		DEFAULT_COUNT_LEN_N = countLenN;
		DEFAULT_TIC_N = ticN;
		BASE_N = baseN;

	}

	public static void configNumber(String prefix, int len) {
		DEFAULT_PREFIX_N = prefix;
		DEFAULT_LEN_N = len;
	}

	public static void config(String prefix, int len) {
		DEFAULT_PREFIX = prefix;
		DEFAULT_LEN = len;
	}

	/**
	 * Long.toString writes number in the given radix, and the result goes to
	 * FormatUtil.formatString with target length len, fill '0' and FormatUtil.LEFT.
	 */
	private static String long2string(long number, int len, int base) {
		return FormatUtil.formatString(Long.toString(number, base), len, '0', FormatUtil.LEFT);
	}

	/**
	 * Returns 0 on the first call in a tick and counts up on repeated calls within that tick. With
	 * tic 1, three calls in the same millisecond T give 0, 1 and 2, and the first call at T+1
	 * gives 0 again.
	 */
	private static long getCounter(long time, long tic, int base) {
		long count = 0;
		String key = tic + "_" + base;

		synchronized (key) {
			Long LtmpCount = counters.get(key);
			long tmpCount = 0;
			if (LtmpCount != null) {
				tmpCount = LtmpCount.longValue();
			}
			Long LlastTime = lastTimes.get(key);
			long lastTime = 0;
			if (LlastTime != null) {
				lastTime = LlastTime.longValue();
			}

			tmpCount = tmpCount + 1;

			// A new tick stores time and leaves count at 0; storing that 0 below restarts the
			// sequence.
			if (lastTime != time) {
				lastTimes.put(key, time);
			} else {
				count = tmpCount;
			}

			counters.put(key, count);
		}

		return count;
	}

	/**
	 * Synchronized on the class, so calls from all threads are serialized through the shared maps
	 * and randomizer.
	 */
	public synchronized static String next(String prefix, int len, int timeLen, int countLen, long tic, int base) {
		if (prefix == null)
			prefix = "";
		int fixedLen = timeLen + countLen + prefix.length();
		// len grows to fit the prefix, time and counter, so a too-small len gives no random part
		// rather than cutting fields.
		if (len < fixedLen)
			len = fixedLen;
		long time = System.currentTimeMillis() / tic;
		long count = getCounter(time, tic, base);
		StringBuffer buf = new StringBuffer(prefix);

		buf.append(long2string(time, timeLen, base));
		buf.append(long2string(count, countLen, base));

		// For example, randLen 23 gives rest 3 and chunks 2: two 10-char random chunks, then one
		// 3-char chunk.
		int randLen = len - fixedLen;
		if (randLen > 0) {
			int rest = randLen % MAX_RND_LEN;
			int chunks = (randLen - rest) / MAX_RND_LEN;
			for (int i = 0; i < chunks; i++) {
				buf.append(long2string(Math.abs(randomizer.nextLong()), MAX_RND_LEN, base));
			}
			if (rest > 0) {
				buf.append(long2string(Math.abs(randomizer.nextLong()), rest, base));
			}
		}

		// Long.toString emits lowercase letters for digits above 9, so this makes base-36 output
		// uppercase. The prefix is uppercased too.
		return buf.toString().toUpperCase();
	}

	public static String next(String prefix, int len) {
		return next(prefix, len, DEFAULT_TIME_LEN, DEFAULT_COUNT_LEN, DEFAULT_TIC, BASE);
	}

	public static String nextNumber(String prefix, int len) {
		return next(prefix, len, DEFAULT_TIME_LEN_N, DEFAULT_COUNT_LEN_N, DEFAULT_TIC_N, BASE_N);
	}

	public static String next(int len) {
		return next(DEFAULT_PREFIX, len);
	}

	public static String nextNumber(int len) {
		return nextNumber(DEFAULT_PREFIX_N, len);
	}

	public static String next() {
		return next(DEFAULT_LEN);
	}

	public static String nextNumber() {
		return nextNumber(DEFAULT_LEN_N);
	}

	/**
	 *
	 * @param tic 毫秒级
	 */
	public static String nextTimerID(long tic, int base) {
		long time = System.currentTimeMillis();
		// A tic of zero or less keeps raw milliseconds. For example, tic 1000 gives whole seconds
		// since the epoch in the given base.
		time = tic > 0 ? time / tic : time;
		return Long.toString(time, base);
	}

	public static String nextTimerID(long tic) {
		return nextTimerID(tic, BASE);
	}

	public static String nextTimerNumber(long tic) {
		return nextTimerID(tic, BASE_N);
	}
}
