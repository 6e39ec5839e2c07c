package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Whether the days are chosen by day of month or by day of week. */
public enum DayCronTypeMode implements Enumerator {
	DAY_OF_MONTH, DAY_OF_WEEK;

	public static DayCronTypeMode get(int value) {
		return Literals.get(values(), value);
	}

	public static DayCronTypeMode get(String literal) {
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
