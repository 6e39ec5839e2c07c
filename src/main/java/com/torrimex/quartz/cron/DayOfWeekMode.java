package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** How the days of week are given. */
public enum DayOfWeekMode implements Enumerator {
	EVERY_DAY, SELECTED_DAY;

	public static DayOfWeekMode get(int value) {
		return Literals.get(values(), value);
	}

	public static DayOfWeekMode get(String literal) {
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
