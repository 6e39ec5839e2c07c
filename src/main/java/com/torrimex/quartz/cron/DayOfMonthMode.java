package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** How the days of month are given. */
public enum DayOfMonthMode implements Enumerator {
	EVERY_DAY, RANGE, SELECTED_DAY;

	public static DayOfMonthMode get(int value) {
		return Literals.get(values(), value);
	}

	public static DayOfMonthMode get(String literal) {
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
