package com.torrimex.quartz.cron;

/**
 * How the month field is given.
 */
public enum MonthCronTypeMode implements Literals {
	/**
	 * The literals are "Every month" and "Selected month", with values 0 and 1.
	 */
	EVERY_MONTH, SELECTED_MONTH;

	public static MonthCronTypeMode get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
