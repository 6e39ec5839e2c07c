package com.torrimex.quartz.cron;

/**
 * How the days of week are given.
 */
public enum DayOfWeekMode implements Literals {
	/**
	 * The literals are "Every day" and "Selected day". get(String) is case-sensitive.
	 */
	EVERY_DAY, SELECTED_DAY;

	public static DayOfWeekMode get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
