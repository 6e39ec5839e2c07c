package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** How the month field is given. */
public enum MonthCronTypeMode implements Enumerator {
	EVERY_MONTH, SELECTED_MONTH;

	public static MonthCronTypeMode get(int value) {
		return Literals.get(values(), value);
	}

	public static MonthCronTypeMode get(String literal) {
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
