package com.torrimex.quartz.cron;

/**
 * Unit of a daily interval trigger's interval.
 */
public enum IntervalUnit implements Literals {
	/**
	 * The literals are "Hour", "Minute" and "Second", and the order fixes values 0 to 2.
	 */
	HOUR, MINUTE, SECOND;

	public static IntervalUnit get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
