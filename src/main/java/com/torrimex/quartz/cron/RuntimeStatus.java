package com.torrimex.quartz.cron;

/**
 * Status of a session run, as the purge filters it; the literal is the menu label.
 */
public enum RuntimeStatus implements Literals {
	/**
	 * The literals "Done", "Error", "Killed" and "Dead" are also the menu labels.
	 */
	DONE, ERROR, KILLED, DEAD;

	public static RuntimeStatus get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
