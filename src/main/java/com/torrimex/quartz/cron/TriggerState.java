package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** A trigger's state in the engine: Quartz's states, and UNKNOWN for anything else. */
public enum TriggerState implements Enumerator {
	NONE, NORMAL, PAUSED, COMPLETE, ERROR, BLOCKED, UNKNOWN;

	public static TriggerState get(int value) {
		return Literals.get(values(), value);
	}

	public static TriggerState get(String literal) {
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
