package com.torrimex.quartz.cron;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Lookups shared by the model's enums. Each enum's value is its ordinal and its literal is its
 * name in capitalised words ("COMMAND_LINE" is "Command line"), as declared in model/cron.ecore.
 */
final class Literals {

	private Literals() {
	}

	static <E extends Enumerator> E get(E[] values, int value) {
		return value >= 0 && value < values.length ? values[value] : null;
	}

	static <E extends Enumerator> E get(E[] values, String literal) {
		for (E e : values) {
			if (e.getLiteral().equals(literal)) {
				return e;
			}
		}
		return null;
	}

	static String of(Enum<?> e) {
		String name = e.name();
		return name.charAt(0) + name.substring(1).toLowerCase().replace('_', ' ');
	}
}
