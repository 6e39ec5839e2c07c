package com.torrimex.quartz.cron;

/**
 * How a delivery is executed by the engine.
 */
public enum ExecType implements Literals {
	/**
	 * The literals are "Memory" and "Command line", with values 0 and 1.
	 */
	MEMORY, COMMAND_LINE;

	public static ExecType get(String literal) {
		return Literals.get(values(), literal);
	}

	@Override
	public String toString() {
		return getLiteral();
	}
}
