/*
 * Months of a cron trigger's month part; the literal of JANUARY is "January", which get(String)
 * matches case-sensitively.
 */
package com.torrimex.quartz.cron;

/**
 * Months, value 0 for January to 11 for December.
 */
public enum Month implements Literals {
	JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

	public static Month get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
