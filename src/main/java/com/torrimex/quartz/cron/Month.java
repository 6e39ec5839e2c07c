package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Months, value 0 for January to 11 for December. */
public enum Month implements Enumerator {
	JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER;

	public static Month get(int value) {
		return Literals.get(values(), value);
	}

	public static Month get(String literal) {
		return Literals.get(values(), literal);
	}

	public int getValue() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getLiteral() {
		return Literals.of(this);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
