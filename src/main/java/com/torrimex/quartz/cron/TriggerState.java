package com.torrimex.quartz.cron;

/**
 * A trigger's state in the engine: Quartz's states, and UNKNOWN for anything else.
 */
public enum TriggerState implements Literals {
	/**
	 * The ordinal is the value: NONE is 0 and UNKNOWN is 6. Adding constants at the end keeps the
	 * existing values.
	 */
	NONE, NORMAL, PAUSED, COMPLETE, ERROR, BLOCKED, UNKNOWN;

	public static TriggerState get(int value) {
		return Literals.get(values(), value);
	}

	public static TriggerState get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
