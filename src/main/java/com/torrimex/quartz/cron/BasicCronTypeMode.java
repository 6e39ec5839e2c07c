package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** How a second, minute, hour or year field is given. */
public enum BasicCronTypeMode implements Enumerator {
	EVERY, RANGE, SELECTED, LIST_VALUES;

	public static BasicCronTypeMode get(int value) {
		return Literals.get(values(), value);
	}

	public static BasicCronTypeMode get(String literal) {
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
