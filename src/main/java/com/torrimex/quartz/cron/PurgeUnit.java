package com.torrimex.quartz.cron;

/**
 * Unit of a purge's number to keep; the lower-cased literal is sent to the engine.
 */
public enum PurgeUnit implements Literals {
	/**
	 * The literals run from "Day" to "Session"; lower-cased they read "day" to "session".
	 */
	DAY, HOUR, MINUTE, SESSION;

	public static PurgeUnit get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
