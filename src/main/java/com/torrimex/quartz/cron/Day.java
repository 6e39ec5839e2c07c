package com.torrimex.quartz.cron;

/**
 * Days of week, value 0 for Monday to 6 for Sunday.
 */
public enum Day implements Literals {
	/**
	 * The ordinal is the value: MONDAY is 0 and SUNDAY is 6. get(7) returns null.
	 */
	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

	public static Day get(int value) {
		return Literals.get(values(), value);
	}

	public static Day get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
