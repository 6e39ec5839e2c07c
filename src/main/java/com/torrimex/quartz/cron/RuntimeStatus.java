package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Status of a session run, as the purge filters it; the literal is the menu label. */
public enum RuntimeStatus implements Enumerator {
	DONE, ERROR, KILLED, DEAD;

	public static RuntimeStatus get(int value) {
		return Literals.get(values(), value);
	}

	public static RuntimeStatus get(String literal) {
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
