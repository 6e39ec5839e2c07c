package com.torrimex.quartz.cron;

/**
 * Whether the days are chosen by day of month or by day of week.
 */
public enum DayCronTypeMode implements Literals {
	/**
	 * The literals are "Day of month" and "Day of week", with values 0 and 1.
	 */
	DAY_OF_MONTH, DAY_OF_WEEK;

	public static DayCronTypeMode get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
