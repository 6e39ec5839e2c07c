package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/**
 * What the model's enums share: each one's value is its ordinal and its literal is its name in
 * capitalised words ("COMMAND_LINE" is "Command line"), as declared in model/cron.ecore.
 * Each enum keeps a static get(String): EMF calls it when the package loads to put the enum's
 * constants behind the model's literals (EPackageImpl.fixEEnumLiterals).
 */
interface Literals extends Enumerator {

	/**
	 * Declared so that the defaults can call them. Every enum already supplies both.
	 */
	String name();

	int ordinal();

	default int getValue() {
		return ordinal();
	}

	default String getName() {
		return name();
	}

	default String getLiteral() {
		// The first letter is kept and the rest lower-cased, with spaces for underscores:
		// "LIST_VALUES" gives "List values".
		return name().charAt(0) + name().substring(1).toLowerCase().replace('_', ' ');
	}

	static <E extends Enumerator> E get(E[] values, int value) {
		// A value out of range, negative included, gives null rather than an exception.
		return value >= 0 && value < values.length ? values[value] : null;
	}

	/**
	 * Matching is exact and case-sensitive against getLiteral, so an enum that overrides it is
	 * matched in its own form. A null or unknown literal gives null.
	 */
	static <E extends Enumerator> E get(E[] values, String literal) {
		for (E e : values) {
			if (e.getLiteral().equals(literal)) {
				return e;
			}
		}
		return null;
	}
}
