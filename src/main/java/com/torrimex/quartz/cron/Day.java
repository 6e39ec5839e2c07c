package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Days of week, value 0 for Monday to 6 for Sunday. */
public enum Day implements Enumerator {
	MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

	public static Day get(int value) {
		return Literals.get(values(), value);
	}

	public static Day get(String literal) {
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
