package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/** How a delivery is executed by the engine. */
public enum ExecType implements Enumerator {
	MEMORY, COMMAND_LINE;

	public static ExecType get(int value) {
		return Literals.get(values(), value);
	}

	public static ExecType get(String literal) {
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
