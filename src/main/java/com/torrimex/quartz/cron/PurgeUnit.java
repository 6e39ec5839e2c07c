package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** Unit of a purge's number to keep; the lower-cased literal is sent to the engine. */
public enum PurgeUnit implements Enumerator {
	DAY, HOUR, MINUTE, SESSION;

	public static PurgeUnit get(int value) {
		return Literals.get(values(), value);
	}

	public static PurgeUnit get(String literal) {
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
