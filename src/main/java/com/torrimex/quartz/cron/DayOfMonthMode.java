package com.torrimex.quartz.cron;

/**
 * How the days of month are given.
 */
public enum DayOfMonthMode implements Literals {
	/**
	 * The literals are "Every day", "Range" and "Selected day", with values 0 to 2.
	 */
	EVERY_DAY, RANGE, SELECTED_DAY;

	public static DayOfMonthMode get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
