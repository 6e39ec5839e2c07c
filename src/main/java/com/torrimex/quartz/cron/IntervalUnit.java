package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Unit of a daily interval trigger's interval. */
public enum IntervalUnit implements Enumerator {
	HOUR, MINUTE, SECOND;

	public static IntervalUnit get(int value) {
		return Literals.get(values(), value);
	}

	public static IntervalUnit get(String literal) {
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
